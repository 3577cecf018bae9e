// Stand-in for Firebase Realtime Database (com.google.firebase.database.DatabaseError), which no
// reachable registry serves. The in-memory database refuses no read, so nothing reports one.
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    /**
     * Lacks the SDK's getCode, getDetails and toException.
     */
    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
