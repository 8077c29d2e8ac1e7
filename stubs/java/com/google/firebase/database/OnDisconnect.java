/*
 * Stand-in for Firebase Realtime Database (see FirebaseDatabase): a client of this process never
 * loses its connection, so the writes it asks for on a disconnect are never made.
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class OnDisconnect {
    public Task<Void> removeValue() {
        return Tasks.forResult(null);
    }

    public Task<Void> cancel() {
        return Tasks.forResult(null);
    }
}
