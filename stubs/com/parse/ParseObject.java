/*
 * Stand-in for the Parse Android SDK's ParseObject (see Parse.java): saved objects are kept in the
 * process, by class name and object id.
 */
package com.parse;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ParseObject {

    /** The cloud: class name -> object id -> the keys and values saved last. */
    static Map<String, Map<String, Map<String, Object>>> cloud = new HashMap<>();
    private static int lastId;

    final String className;
    final Map<String, Object> data = new HashMap<>();
    String objectId;

    public ParseObject(String className) {
        this.className = className;
    }

    public void put(String key, Object value) {
        data.put(key, value);
    }

    public int getInt(String key) {
        Object value = data.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public String getString(String key) {
        Object value = data.get(key);
        return value instanceof String ? (String) value : null;
    }

    /** The first save gives the object an id; later saves of it replace what was saved. */
    public void saveInBackground() {
        final Map<String, Object> saved = new HashMap<>(data);
        Parse.inBackground(new Runnable() {
            @Override
            public void run() {
                if (objectId == null)
                    objectId = String.valueOf(++lastId);
                Map<String, Map<String, Object>> objects = cloud.get(className);
                if (objects == null) {
                    objects = new LinkedHashMap<>();
                    cloud.put(className, objects);
                }
                objects.put(objectId, saved);
            }
        });
    }

    public void deleteInBackground() {
        Parse.inBackground(new Runnable() {
            @Override
            public void run() {
                Map<String, Map<String, Object>> objects = cloud.get(className);
                if (objects != null && objectId != null)
                    objects.remove(objectId);
            }
        });
    }
}
