/*
 * Stand-in (stubs/), not the Firebase SDK: the signed-in user of FirebaseAuth, with a uid made from
 * the address and no photo.
 */
package com.google.firebase.auth;

import android.net.Uri;

import java.util.UUID;

public class FirebaseUser {
    private final String email;

    FirebaseUser(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Made from the lowercased address; the SDK's uid is assigned by the service.
     */
    public String getUid() {
        return UUID.nameUUIDFromBytes(email.toLowerCase().getBytes()).toString();
    }

    public Uri getPhotoUrl() {
        return null;
    }
}
