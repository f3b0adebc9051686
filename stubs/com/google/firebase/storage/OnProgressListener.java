/* Stand-in (stubs/), not the Firebase SDK: the progress callback of an UploadTask. */
package com.google.firebase.storage;

public interface OnProgressListener<T> {
    void onProgress(T snapshot);
}
