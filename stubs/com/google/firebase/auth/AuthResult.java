/* Stand-in (stubs/), not the Firebase SDK: the result of a sign-in; the app reads nothing from it. */
package com.google.firebase.auth;

/**
 * Has no getUser(), which the SDK's AuthResult offers.
 */
public class AuthResult {
    AuthResult() {
    }
}
