/*
 * Stand-in for the Firebase Realtime Database client: no server is reached. The tree is read from
 * the JSON file named by the system property firebase.database.file (default
 * stubs/firebase-database.json) each time a listener is answered.
 */
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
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

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }

    /**
     * Returns the node at path ('/' separated; "" is the root), JsonNull where there is none.
     */
    static JsonElement read(String path) throws IOException {
        String file = System.getProperty(DATA_FILE_PROPERTY, "stubs/firebase-database.json");
        JsonElement node;
        try (Reader reader = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            node = JsonParser.parseReader(reader);
        }
        for (String key : path.split("/")) {
            if (key.isEmpty()) {
                continue;
            }
            node = node.isJsonObject() && node.getAsJsonObject().has(key)
                    ? node.getAsJsonObject().get(key) : JsonNull.INSTANCE;
        }
        return node;
    }
}
