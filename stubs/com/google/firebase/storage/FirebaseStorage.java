/*
 * Stand-in (stubs/), not the Firebase SDK: file storage in the app's own files folder,
 * <filesDir>/storage/<path>.
 */
package com.google.firebase.storage;

public class FirebaseStorage {
    /**
     * A new object every call, unlike the SDK's shared default instance.
     */
    public static FirebaseStorage getInstance() {
        return new FirebaseStorage();
    }

    public StorageReference getReference() {
        return new StorageReference("storage");
    }
}
