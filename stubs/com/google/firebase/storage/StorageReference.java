/*
 * Stand-in (stubs/), not the Firebase SDK: a path in FirebaseStorage.
 */
package com.google.firebase.storage;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(path + "/" + pathString);
    }

    /** Copies the bytes the Uri names later, on the main looper (see UploadTask). */
    public UploadTask putFile(final Uri uri) {
        final UploadTask task = new UploadTask();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                task.copy(FirebaseApp.applicationContext(), uri, new File(FirebaseApp.applicationContext().getFilesDir(), path));
            }
        });
        return task;
    }
}
