/*
 * Stand-in (stubs/): not the real Firebase SDK. One random token per install, i.e. per application
 * (see com.google.firebase.FirebaseApp): the same on every call within one app start / test.
 */
package com.google.firebase.iid;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    private static Context instanceApp;

    private final String token = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        Context app = FirebaseApp.applicationContext();
        if (instance == null || instanceApp != app) {
            instance = new FirebaseInstanceId();
            instanceApp = app;
        }
        return instance;
    }

    public String getToken() {
        return token;
    }
}
