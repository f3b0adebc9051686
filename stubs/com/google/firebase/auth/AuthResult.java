/* Stand-in (stubs/): not the real Firebase SDK. The result of FirebaseAuth.signInWithEmailAndPassword. */
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
