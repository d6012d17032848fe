package com.renmeria.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Provides single-instance access to the app's private "config" shared preferences, which
 * currently holds one flag. setContext must be called before any read, because getPreferences uses
 * that context.
 */
public final class AppPreferences {
    private static AppPreferences INSTANCE = new AppPreferences();
    private static final String REMEMBER_NET_KEY = "is_remember_net";

    private AppPreferences() {}

    public static AppPreferences getInstance() {
        return INSTANCE;
    }

    public Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    public boolean isRememberNet() {
        // Returns false when the key has never been written.
        return getPreferences().getBoolean(REMEMBER_NET_KEY, false);
    }

    public SharedPreferences getPreferences() {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }
}
