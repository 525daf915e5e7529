/*
 * Holds the age level read from the app config in a lazily created, process-wide singleton. The
 * level is read only when the instance is created, so later calls to getInstance return that first
 * value.
 */
package com.ss.union.game.sdk.core.age_tips;

import android.content.Context;

import com.ss.union.game.sdk.d.c.appid.SdkConfig;

public class AgeTipsState {
    public int level;
    private static AgeTipsState instance = null;

    private AgeTipsState(Context context) {
        level = SdkConfig.AppConfig.getAgeTipsType();
    }

    public static AgeTipsState getInstance(Context context) {
        // The outer check avoids locking once the instance exists. The inner check stops two
        // racing threads from each creating an instance.
        if (instance == null) {
            synchronized (AgeTipsState.class) {
                if (instance == null) {
                    instance = new AgeTipsState(context);
                }
            }
        }
        return instance;
    }

    public boolean isValidLevel() {
        // Only 8, 12 and 16 are valid; UNKNOWN (-1) and any other config value are rejected.
        return level == AgeLevel.EIGHT || level == AgeLevel.TWELVE || level == AgeLevel.SIXTEEN;
    }

    public interface AgeLevel {
        int UNKNOWN = -1;
        int EIGHT = 8;
        int TWELVE = 12;
        int SIXTEEN = 16;
    }
}
