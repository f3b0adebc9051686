/*
 * Stand-in (stubs/): not the real Firebase SDK. The in-memory database never cancels a listener,
 * so it never makes one of these itself; fromException lets a test build one.
 */
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    private DatabaseError(String message) {
        this.message = message;
    }

    public static DatabaseError fromException(Throwable e) {
        return new DatabaseError(e.getMessage() != null ? e.getMessage() : e.toString());
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
