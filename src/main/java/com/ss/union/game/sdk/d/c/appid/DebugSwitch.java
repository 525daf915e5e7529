/*
 * Reads an optional JSON switch file from the root of external storage on a background thread,
 * then posts the text to DelayedTaskRunner, which calls parseConfig to set triggerCrashSwitch. A
 * missing or empty file, or any error, leaves the switch unchanged.
 */
package com.ss.union.game.sdk.d.c.appid;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Process;
import android.text.TextUtils;

import com.ss.union.game.sdk.base.utils.DelayedTaskRunner;
import com.ss.union.game.sdk.common.util.SdkContextHolder;

import java.io.File;
import java.io.FileInputStream;

import org.json.JSONObject;

public class DebugSwitch {
    /**
     * Written only by parseConfig and stays false unless the file sets it.
     */
    public static boolean triggerCrashSwitch = false;
    /** The switch file in the external storage's root. */
    public static final String SWITCH_FILE = "ohayooSdkDebugSwitch";

    public static void startLoading() {
        Context context = SdkContextHolder.getContext();
        // Without a context or read permission, nothing is loaded.
        if (context != null && context.checkPermission(
                Manifest.permission.READ_EXTERNAL_STORAGE,  Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED) {

            // Reads the file on its own thread, not on the caller's thread.
            new DebugSwitchThread().start();
        }
    }

    // 从外部存储根目录读取调试开关配置文件
    static void loadFromFile() {
        try {
            File file = new File(Environment.getExternalStorageDirectory(), SWITCH_FILE);
            if (!file.exists()) {
                return;
            }

            FileInputStream in = new FileInputStream(file);
            byte[] bytes = new byte[in.available()];
            in.read(bytes);
            String text = new String(bytes);
            in.close();
            if (TextUtils.isEmpty(text)) {
                return;
            }

            // Parsing is posted, so the field is written when that task runs, not on the reader
            // thread.
            DelayedTaskRunner.post(new DebugSwitchRunnable(text));

        } catch (Throwable ignore) {}
    }

    static void parseConfig(String text) {
        try {
            JSONObject object = new JSONObject(text);
            // The current value is the fallback, so a file without this key keeps it;
            // {"switch_trigger_crash": true} turns it on.
            triggerCrashSwitch = object.optBoolean("switch_trigger_crash", triggerCrashSwitch);

        } catch (Throwable ignore) {}
    }

}
