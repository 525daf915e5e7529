/*
 * Gives the process one shared entry point for the anti-addiction checks; start() runs the
 * device-based flow only when no login mode has been set.
 */
package com.ss.union.game.sdk.antiaddiction;

import com.ss.union.game.sdk.antiaddiction.device.DeviceAntiAddiction;
import com.ss.union.game.sdk.d.c.appid.SdkConfig;

public class AntiAddictionManager {
    private volatile static AntiAddictionManager instance;

    private DeviceAntiAddiction deviceAntiAddiction = new DeviceAntiAddiction();

    public static AntiAddictionManager getInstance() {
        // Double-checked locking; because the field is volatile, threads that skip the lock still
        // see the fully built instance.
        if (instance == null) {
            synchronized (AntiAddictionManager.class) {
                if (instance == null) {
                    instance = new AntiAddictionManager();
                }
            }
        }
        return instance;
    }

    private AntiAddictionManager() {
    }

    public void start() {
        if (SdkConfig.AccountConfig.isLoginModeUnset()) {
            deviceAntiAddiction.begin();
        }
    }
}
