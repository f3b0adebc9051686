/*
 * Stand-in (stubs/): not the real Firebase SDK. The signed-in user of the plain sign-in service in
 * FirebaseAuth: an email, a uid derived from it (the same for the same address, any case), no photo.
 */
package com.google.firebase.auth;

import android.net.Uri;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

public class FirebaseUser {
    private final String email;
    private final String uid;

    FirebaseUser(String email) {
        this.email = email;
        this.uid = UUID.nameUUIDFromBytes(email.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "");
    }

    public String getEmail() {
        return email;
    }

    public String getUid() {
        return uid;
    }

    /** Always null: this sign-in service keeps no photos. */
    public Uri getPhotoUrl() {
        return null;
    }
}
