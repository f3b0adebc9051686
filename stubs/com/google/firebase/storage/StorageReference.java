/*
 * Stand-in (stubs/): not the real Firebase SDK. A path in FirebaseStorage. putFile copies the bytes
 * the Uri names (through the application's ContentResolver) to <filesDir>/storage/<path>, later on
 * the main looper, reporting progress, then succeeds with the copy's file Uri as download URL; an
 * unreadable Uri fails the task with the exception it raised.
 */
package com.google.firebase.storage;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path; // "" or "a/b/c", no leading or trailing '/'

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    /** A reference to a child path; the path may contain '/'. */
    public StorageReference child(String pathString) {
        StringBuilder full = new StringBuilder(path);
        for (String part : pathString.split("/")) {
            if (!part.isEmpty()) {
                if (full.length() > 0) {
                    full.append('/');
                }
                full.append(part);
            }
        }
        return new StorageReference(storage, full.toString());
    }

    public UploadTask putFile(final Uri uri) {
        final UploadTask task = new UploadTask();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                task.copy(storage.context, uri, path);
            }
        });
        return task;
    }

    @Override
    public String toString() {
        return "/" + path;
    }
}
