/*
 * Stand-in (stubs/): not the real Firebase SDK. The result of FirebaseAuth.signInWithEmailAndPassword;
 * the app calls nothing on it (it reads FirebaseAuth.getCurrentUser() instead).
 */
package com.google.firebase.auth;

public interface AuthResult {
}
