/* Stand-in for Firebase Realtime Database (see FirebaseDatabase): a writable path. */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path);
    }

    public DatabaseReference child(String pathString) {
        // Accepts any characters; the SDK rejects paths containing '.', '#', '$', '[' or ']'.
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(FirebaseDatabase.split(pathString));
        return new DatabaseReference(database, childPath);
    }

    /** Replaces the node; null removes it. Applied at once; the task has already succeeded. */
    public Task<Void> setValue(Object value) {
        database.write(Collections.singletonMap(path, value));
        return Tasks.forResult(null);
    }

    /** Replaces each listed path (a key may hold several segments) in one change. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        Map<List<String>, Object> changes = new LinkedHashMap<>();
        // Overlapping keys are applied in order here; the SDK refuses an update where one path is
        // an ancestor of another.
        for (Map.Entry<String, Object> e : update.entrySet()) changes.put(child(e.getKey()).path, e.getValue());
        database.write(changes);
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public OnDisconnect onDisconnect() {
        return new OnDisconnect();
    }
}
