/*
 * Stand-in for the Firebase Realtime Database client: answers listeners on the main thread with
 * the node read from the data file (see FirebaseDatabase), or with onCancelled when the file
 * can't be read.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class Query {

    private final String path;
    private final String orderByChild;
    private final Set<ValueEventListener> listening = new HashSet<>();

    Query(String path, String orderByChild) {
        this.path = path;
        this.orderByChild = orderByChild;
    }

    public Query orderByChild(String child) {
        return new Query(path, child);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        answer(listener, false);
    }

    /**
     * The data file does not change while the app runs, so the listener is answered once, unless
     * it is removed first.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        listening.add(listener);
        answer(listener, true);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listening.remove(listener);
    }

    private void answer(final ValueEventListener listener, final boolean kept) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (kept && !listening.contains(listener)) {
                    return;
                }
                DataSnapshot root;
                try {
                    root = new DataSnapshot(null, FirebaseDatabase.read(), null);
                } catch (Exception e) {
                    listener.onCancelled(new DatabaseError("Can't read the database: " + e));
                    return;
                }
                // A leading or doubled "/" gives an empty key and so no data here; the real client
                // skips empty segments.
                listener.onDataChange((path.isEmpty() ? root : root.child(path)).orderedBy(orderByChild));
            }
        });
    }
}
