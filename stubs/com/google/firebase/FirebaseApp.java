/*
 * Stand-in (stubs/): not the real Firebase SDK. One shared helper for the other stand-ins: it tells
 * which application ("install") is running now, so that FirebaseDatabase, FirebaseAuth,
 * FirebaseStorage and FirebaseInstanceId can keep one instance per application. Robolectric makes a
 * new Application for every test, so every test starts with an empty database and signed out.
 */
package com.google.firebase;

import android.content.Context;

import java.lang.reflect.Method;

public final class FirebaseApp {
    private FirebaseApp() {
    }

    /** The running application (android.app.ActivityThread.currentApplication()), or null outside Android. */
    public static Context applicationContext() {
        try {
            Method current = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
            return (Context) current.invoke(null);
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            return null;
        }
    }
}
