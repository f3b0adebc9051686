/*
 * Stand-in (stubs/), not the Firebase SDK: tells the other stand-ins which application (install) is
 * running, so that each keeps one instance per application. Robolectric makes a new application for
 * every test, so every test starts with an empty database and signed out.
 */
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
    private FirebaseApp() {
    }

    /** The running application: android.app.ActivityThread.currentApplication(). */
    public static Context applicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
