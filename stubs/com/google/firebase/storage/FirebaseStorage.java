/*
 * Stand-in (stubs/): not the real Firebase SDK. File storage kept in the application's own files
 * folder, <filesDir>/storage/<path>; one instance per application (see com.google.firebase.FirebaseApp).
 */
package com.google.firebase.storage;

import android.content.Context;

import com.google.firebase.FirebaseApp;

public class FirebaseStorage {
    private static FirebaseStorage instance;
    private static Context instanceApp;

    final Context context;

    private FirebaseStorage(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseStorage getInstance() {
        Context app = FirebaseApp.applicationContext();
        if (instance == null || instanceApp != app) {
            instance = new FirebaseStorage(app);
            instanceApp = app;
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }
}
