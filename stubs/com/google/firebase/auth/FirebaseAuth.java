/*
 * Stand-in (stubs/): not the real Firebase SDK. A plain sign-in service, one per application (see
 * com.google.firebase.FirebaseApp), so each app start / Robolectric test begins signed out.
 * Sign-in succeeds for an address containing '@' and a password of 6 or more characters; a reset
 * email "is sent" to any address containing '@'. Otherwise the Task fails with a message saying why.
 * Tasks are already complete when returned; their listeners run later on the main thread.
 */
package com.google.firebase.auth;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private static Context instanceApp;

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        Context app = FirebaseApp.applicationContext();
        if (instance == null || instanceApp != app) {
            instance = new FirebaseAuth();
            instanceApp = app;
        }
        return instance;
    }

    /** The signed-in user, or null. */
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        TaskCompletionSource<AuthResult> result = new TaskCompletionSource<>();
        String problem = emailProblem(email);
        if (problem == null && (password == null || password.length() < 6)) {
            problem = "The password is invalid: it must have at least 6 characters.";
        }
        if (problem != null) {
            result.setException(new Exception(problem));
        } else {
            currentUser = new FirebaseUser(email.trim());
            result.setResult(new AuthResult() {
            });
        }
        return result.getTask();
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        TaskCompletionSource<Void> result = new TaskCompletionSource<>();
        String problem = emailProblem(email);
        if (problem != null) {
            result.setException(new Exception(problem));
        } else {
            result.setResult(null);
        }
        return result.getTask();
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    private static String emailProblem(String email) {
        if (email == null || email.trim().isEmpty()) {
            return "An email address is required.";
        }
        if (!email.contains("@")) {
            return "The email address is badly formatted: it has no '@'.";
        }
        return null;
    }
}
