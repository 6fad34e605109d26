/*
 * Stand-in for the Firebase Realtime Database client: a reference to a path of the tree read from
 * the data file (see FirebaseDatabase).
 */
package com.google.firebase.database;

public class DatabaseReference extends Query {

    DatabaseReference(String path) {
        super(path, null);
    }
}
