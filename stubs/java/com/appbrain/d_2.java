package com.appbrain;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad SDK: a(Context) starts it, a() gives its remote settings and a(key) a
 * setting's value or null. No setting is fetched; only a test puts one in.
 */
public class d_2 {
    public static final Map<String, String> settings = new HashMap<>();
    public static Context started;
    private static final d_2 instance = new d_2();

    public static void a(Context context) {
        started = context;
    }

    public static d_2 a() {
        return instance;
    }

    public String a(String key) {
        return settings.get(key);
    }
}
