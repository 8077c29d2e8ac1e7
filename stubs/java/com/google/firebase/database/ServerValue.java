/* Stand-in for Firebase Realtime Database (see FirebaseDatabase): written, it becomes the time in ms. */
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

/**
 * Lacks Firebase's increment methods.
 */
public class ServerValue {
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");
}
