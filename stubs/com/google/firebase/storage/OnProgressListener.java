/* Stand-in (stubs/): not the real Firebase SDK. Progress callback of StorageTask.addOnProgressListener. */
package com.google.firebase.storage;

public interface OnProgressListener<T> {
    void onProgress(T snapshot);
}
