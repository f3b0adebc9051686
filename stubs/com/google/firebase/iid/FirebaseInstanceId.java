/*
 * Stand-in (stubs/), not the Firebase SDK: one random token per install (see FirebaseApp).
 */
package com.google.firebase.iid;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    private static Context instanceApp;

    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId getInstance() {
        Context app = FirebaseApp.applicationContext();
        if (instance == null || instanceApp != app) {
            instance = new FirebaseInstanceId();
            instanceApp = app;
        }
        return instance;
    }

    /**
     * Never null here, whereas the SDK's getToken returns null until a token exists.
     */
    public String getToken() {
        return token;
    }
}
