/* Stand-in for Firebase Realtime Database (see FirebaseDatabase): the in-process tree never refuses a listener. */
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
