/*
 * Stand-in (stubs/): not the real Firebase SDK. The task StorageReference.putFile returns: it copies
 * the Uri's bytes in chunks into <filesDir>/storage/<path> on the main looper, calling progress
 * listeners after each chunk, then succeeds with a TaskSnapshot whose download URL is the copy's
 * file Uri, or fails with the exception reading or writing raised.
 */
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    private static final int CHUNK = 256 * 1024;

    UploadTask() {
    }

    public static class TaskSnapshot {
        private final Uri downloadUrl;
        private final long bytesTransferred;
        private final long totalByteCount;

        TaskSnapshot(Uri downloadUrl, long bytesTransferred, long totalByteCount) {
            this.downloadUrl = downloadUrl;
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
        }

        /** file:// Uri of the stored copy. */
        public Uri getDownloadUrl() {
            return downloadUrl;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }
    }

    /** Wraps what a progress listener threw, so that it escapes instead of failing the upload. */
    private static final class ListenerError extends RuntimeException {
        private static final long serialVersionUID = 1L;

        ListenerError(RuntimeException cause) {
            super(cause);
        }
    }

    void copy(Context context, Uri uri, String path) {
        File target = null;
        boolean writing = false;
        try {
            if (path.isEmpty()) {
                throw new IllegalArgumentException("Cannot upload to the storage root: give a file path");
            }
            File base = new File(context.getFilesDir(), "storage").getCanonicalFile();
            target = new File(base, path).getCanonicalFile();
            if (!target.getPath().startsWith(base.getPath() + File.separator)) {
                throw new IllegalArgumentException("Storage path leaves the storage folder: " + path);
            }
            byte[] bytes;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                if (in == null) {
                    throw new FileNotFoundException("Cannot open " + uri);
                }
                ByteArrayOutputStream all = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    all.write(buffer, 0, n);
                }
                bytes = all.toByteArray();
            }
            File folder = target.getParentFile();
            if (!folder.isDirectory() && !folder.mkdirs()) {
                throw new IOException("Cannot make folder " + folder);
            }
            Uri stored = Uri.fromFile(target);
            writing = true;
            try (OutputStream out = new FileOutputStream(target)) {
                for (int sent = 0; sent < bytes.length; ) {
                    int n = Math.min(CHUNK, bytes.length - sent);
                    out.write(bytes, sent, n);
                    sent += n;
                    try {
                        notifyProgress(new TaskSnapshot(stored, sent, bytes.length));
                    } catch (RuntimeException e) {
                        throw new ListenerError(e);
                    }
                }
            }
            succeed(new TaskSnapshot(stored, bytes.length, bytes.length));
        } catch (ListenerError e) {
            throw (RuntimeException) e.getCause();
        } catch (Exception e) {
            if (writing) {
                target.delete();
            }
            fail(e);
        }
    }
}
