/*
 * Stand-in for the Firebase Realtime Database client: no server is reached. The tree is read from
 * the JSON file named by the system property firebase.database.file (default
 * stubs/firebase-database.json) each time a listener is answered.
 */
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FirebaseDatabase {

    public static final String DATA_FILE_PROPERTY = "firebase.database.file";

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }

    /**
     * No path check here; the real client throws DatabaseException on '.', '#', '$', '[' or ']'.
     */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }

    /**
     * Returns the whole tree read from the data file.
     */
    static JsonElement read() throws IOException {
        String file = System.getProperty(DATA_FILE_PROPERTY, "stubs/firebase-database.json");
        try (Reader reader = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }
}
