/*
 * Each factory call makes a new wrapper on the app context's preferences file of that name.
 * getInstance() uses lg_sdk_prefs, getInstance and of use private mode, and open takes any mode.
 * SdkContextHolder must already hold a context, because the constructor reads it at once.
 */
package com.ss.union.game.sdk.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.union.game.sdk.common.util.SdkContextHolder;

/**
 * One SharedPreferences file of the app; writes are applied in the background.
 */
public final class SharedPrefs {

    private static final String DEFAULT_NAME = "lg_sdk_prefs";

    /**
     * Android keeps one shared object per file name, so wrappers on the same name read and write
     * the same data.
     */
    private final SharedPreferences sp;

    private SharedPrefs(String name, int mode) {
        sp = SdkContextHolder.getContext().getSharedPreferences(name, mode);
    }

    public static SharedPrefs getInstance() {
        return getInstance(DEFAULT_NAME);
    }

    public static SharedPrefs getInstance(String name) {
        return open(name, Context.MODE_PRIVATE);
    }

    public static SharedPrefs of(String name) { return getInstance(name); }

    public static SharedPrefs open(String name, int mode) {
        return new SharedPrefs(name, mode);
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public void putString(String key, String value) {
        // apply changes memory now and the disk later, so a read right away sees the value, but a
        // crash before the write can lose it; the other put methods work the same way.
        sp.edit().putString(key, value).apply();
    }

    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long def) {
        return sp.getLong(key, def);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * Without an argument the clear is written in the background.
     */
    public void clear() {
        clear(false);
    }

    /**
     * Empties the file; with commit the write is done before this returns.
     */
    public void clear(boolean commit) {
        SharedPreferences.Editor editor = sp.edit().clear();
        if (commit) {
            // commit blocks the calling thread until the file is written.
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
