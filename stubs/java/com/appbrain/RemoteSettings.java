package com.appbrain;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the ad SDK's remote settings: get(key) gives a setting's value or null. */
public class RemoteSettings {
    public final Map<String, String> values = new HashMap<>();

    public String get(String key) {
        return values.get(key);
    }
}
