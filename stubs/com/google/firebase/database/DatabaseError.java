/*
 * Stand-in (stubs/): not the real Firebase SDK. The in-memory database never cancels a listener,
 * so it never hands one of these out.
 */
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
