/* Stand-in (stubs/), not the Firebase SDK: What DatabaseReference.onDisconnect() returns; the app calls nothing on it. */
package com.google.firebase.database;

/**
 * Has no methods, unlike the SDK's, which queues writes for disconnect.
 */
public class OnDisconnect {
    OnDisconnect() {
    }
}
