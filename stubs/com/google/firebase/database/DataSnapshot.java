/*
 * Stand-in for the Firebase Realtime Database client: one node of the tree read from the data
 * file (see FirebaseDatabase). Children come in the query's order, as the real database gives
 * them: by the ordering child's value (none, false, true, numbers, strings, objects), ties and
 * unordered queries by key (integer keys first, numerically).
 */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.ToNumberPolicy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private static final Gson GSON = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    private final String key;
    private final JsonElement node;
    private final String orderByChild;

    DataSnapshot(String key, JsonElement node, String orderByChild) {
        this.key = key;
        this.node = node;
        this.orderByChild = orderByChild;
    }

    public String getKey() {
        return key;
    }

    public DataSnapshot child(String path) {
        JsonElement child = node;
        String childKey = key;
        for (String part : path.split("/")) {
            childKey = part;
            child = child.isJsonObject() && child.getAsJsonObject().has(part)
                    ? child.getAsJsonObject().get(part) : JsonNull.INSTANCE;
        }
        return new DataSnapshot(childKey, child, null);
    }

    DataSnapshot orderedBy(String child) {
        return new DataSnapshot(key, node, child);
    }

    /**
     * A JSON array counts as childless here, so getChildren gives nothing for it either, while
     * Firebase stores an array as an object keyed 0, 1, 2 and counts its elements.
     */
    public long getChildrenCount() {
        return node.isJsonObject() ? node.getAsJsonObject().size() : 0;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : node.getAsJsonObject().entrySet()) {
                children.add(new DataSnapshot(entry.getKey(), entry.getValue(), null));
            }
        }
        Collections.sort(children, new Comparator<DataSnapshot>() {
            @Override
            public int compare(DataSnapshot a, DataSnapshot b) {
                int order = orderByChild == null ? 0
                        : compareValues(a.child(orderByChild).node, b.child(orderByChild).node);
                return order != 0 ? order : compareKeys(a.key, b.key);
            }
        });
        return children;
    }

    /**
     * A map, list, String, Long, Double or Boolean, or null where the node has no value.
     */
    public Object getValue() {
        return GSON.fromJson(node, Object.class);
    }

    public <T> T getValue(Class<T> valueType) {
        return GSON.fromJson(node, valueType);
    }

    private static int rank(JsonElement value) {
        if (value.isJsonNull()) {
            return 0;
        }
        if (!value.isJsonPrimitive()) {
            return 4;
        }
        return value.getAsJsonPrimitive().isBoolean() ? 1 : value.getAsJsonPrimitive().isNumber() ? 2 : 3;
    }

    private static int compareValues(JsonElement a, JsonElement b) {
        int rank = rank(a);
        if (rank != rank(b)) {
            return Integer.compare(rank, rank(b));
        }
        switch (rank) {
            case 1:
                return Boolean.compare(a.getAsBoolean(), b.getAsBoolean());
            case 2:
                return Double.compare(a.getAsDouble(), b.getAsDouble());
            case 3:
                return a.getAsString().compareTo(b.getAsString());
            default:
                return 0;
        }
    }

    private static int compareKeys(String a, String b) {
        Long x = asInteger(a);
        Long y = asInteger(b);
        if (x != null && y != null) {
            return x.compareTo(y);
        }
        if (x != null || y != null) {
            return x != null ? -1 : 1;
        }
        return a.compareTo(b);
    }

    /**
     * Any key Long.parseLong accepts counts as an integer here, 64-bit ones included, while
     * Firebase sorts as integers only keys that fit in 32 bits.
     */
    private static Long asInteger(String key) {
        try {
            return Long.parseLong(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
