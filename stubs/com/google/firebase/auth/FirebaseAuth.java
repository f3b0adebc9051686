/*
 * Stand-in (stubs/), not the Firebase SDK: a plain sign-in service, one per install (see
 * FirebaseApp). Signing in succeeds for an address with '@' and a password of 6 or more characters;
 * a reset email "is sent" to any address with '@'. Otherwise the task fails with the reason.
 */
package com.google.firebase.auth;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private static Context instanceApp;

    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        Context app = FirebaseApp.applicationContext();
        if (instance == null || instanceApp != app) {
            instance = new FirebaseAuth();
            instanceApp = app;
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Any address with '@' and any password of six or more characters signs in, with no account
     * checked, and the task is already done; the SDK checks the account and finishes later.
     */
    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (!email.contains("@")) {
            return Tasks.forException(new Exception("The email address is badly formatted."));
        }
        if (password.length() < 6) {
            return Tasks.forException(new Exception("The password is invalid: it must have at least 6 characters."));
        }
        currentUser = new FirebaseUser(email);
        return Tasks.forResult(new AuthResult());
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        if (!email.contains("@")) {
            return Tasks.forException(new Exception("The email address is badly formatted."));
        }
        return Tasks.forResult(null);
    }

    public void signOut() {
        currentUser = null;
    }
}
