// Stand-in for Firebase Realtime Database (com.google.firebase.database.DataSnapshot), which no
// reachable registry serves: the value of a node at the time of a change.
package com.google.firebase.database;

public class DataSnapshot {

    private final Object value;

    /**
     * Lacks the SDK's getKey, getChildren and typed getValue.
     */
    DataSnapshot(Object value) {
        this.value = value;
    }

    /** A Map<String, Object> for a node with children, the leaf value otherwise, null when missing. */
    public Object getValue() {
        return value;
    }
}
