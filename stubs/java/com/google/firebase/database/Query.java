/* Stand-in for Firebase Realtime Database (see FirebaseDatabase): a listenable path. */
package com.google.firebase.database;

import java.util.List;

/**
 * Unlike Firebase's Query, no ordering, filtering, single reads or child listeners.
 */
public class Query {
    final FirebaseDatabase database;
    final List<String> path;

    Query(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /** The listener gets the current value, then one event per change; both on the main thread. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(path, listener);
    }
}
