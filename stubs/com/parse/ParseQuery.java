/*
 * Stand-in for the Parse Android SDK's ParseQuery (see Parse.java): finds the saved objects of one
 * class whose keys equal every whereEqualTo value.
 */
package com.parse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParseQuery<T extends ParseObject> {

    final String className;
    final Map<String, Object> conditions = new HashMap<>();

    ParseQuery(String className) {
        this.className = className;
    }

    public static <T extends ParseObject> ParseQuery<T> getQuery(String className) {
        return new ParseQuery<>(className);
    }

    public ParseQuery<T> whereEqualTo(String key, Object value) {
        conditions.put(key, value);
        return this;
    }

    /** The callback gets fresh copies of the matches, an empty list when there are none. */
    public void findInBackground(final FindCallback<T> callback) {
        Parse.inBackground(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                List<T> found = new ArrayList<>();
                Map<String, Map<String, Object>> objects = ParseObject.cloud.get(className);
                if (objects != null) {
                    // Every match is returned, unlike SDK queries, which give at most 100 objects
                    // unless a limit is set.
                    for (Map.Entry<String, Map<String, Object>> saved : objects.entrySet()) {
                        if (saved.getValue().entrySet().containsAll(conditions.entrySet())) {
                            ParseObject match = new ParseObject(className);
                            match.objectId = saved.getKey();
                            match.data.putAll(saved.getValue());
                            found.add((T) match);
                        }
                    }
                }
                callback.done(found, null);
            }
        });
    }
}
