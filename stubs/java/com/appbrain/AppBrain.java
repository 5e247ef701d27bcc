package com.appbrain;

import android.content.Context;

/**
 * Stand-in for the ad SDK: init(Context) starts it and getSettings() gives its remote settings.
 * No setting is fetched; only a test puts one in.
 */
public class AppBrain {
    public static Context started;
    private static final RemoteSettings settings = new RemoteSettings();

    public static void init(Context context) {
        started = context;
    }

    public static RemoteSettings getSettings() {
        return settings;
    }
}
