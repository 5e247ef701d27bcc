package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the analytics hit builders: b sets a hit's fields and builds it. */
public class d {

    public static class b {
        private final Map<String, String> hit = new HashMap<>();

        public b a(String key, String value) {
            hit.put(key, value);
            return this;
        }

        public Map<String, String> a() {
            return new HashMap<>(hit);
        }
    }
}
