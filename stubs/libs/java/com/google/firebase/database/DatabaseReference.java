// Stand-in for Firebase Realtime Database (com.google.firebase.database.DatabaseReference), which
// no reachable registry serves: a path into FirebaseDatabase's in-memory tree.
package com.google.firebase.database;

import java.util.List;
import java.util.Objects;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, FirebaseDatabase.segments(path, pathString));
    }

    /** Replaces the value here; a Map becomes child nodes, null removes the node. */
    public void setValue(Object value) {
        // Returns void, not a Task; lists and beans stay one leaf, which the SDK splits into
        // children.
        database.setValue(path, value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        Objects.requireNonNull(listener, "listener must not be null");
        database.removeListener(path, listener);
    }
}
