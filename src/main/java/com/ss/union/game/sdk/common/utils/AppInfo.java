/*
 * Reads facts about the host app and its device, all through the SDK's stored context. The package
 * manager gives the package name, label and version. Build constants give the device and OS
 * fields. A private preferences file keeps a random id across launches. A sysfs file gives the
 * CPU's top frequency and ActivityManager gives total memory. The version getters share one
 * package lookup and fall back to 0 or "" when it fails.
 */
package com.ss.union.game.sdk.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ss.union.game.sdk.common.util.SdkContextHolder;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.UUID;

/**
 * Facts about the host app and the device it runs on.
 */
public final class AppInfo {

    private static Context context() {
        return SdkContextHolder.getContext();
    }

    /**
     * Looks up the host's own package with flags 0; NameNotFoundException turns into null, which
     * each version getter checks.
     */
    private static PackageInfo packageInfo() {
        try {
            return context().getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getPackageName() {
        return context().getPackageName();
    }

    public static String getRequestInfo() { return getPackageName(); }

    public static String getAppDisplayName() {
        ApplicationInfo info = context().getApplicationInfo();
        // getApplicationLabel returns a CharSequence, so String.valueOf is needed to get a String.
        return String.valueOf(context().getPackageManager().getApplicationLabel(info));
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        // The empty string only stands for a failed lookup; a package whose versionName is unset
        // still yields null here.
        return info == null ? "" : info.versionName;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static int getOsApi() {
        return Build.VERSION.SDK_INT;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * A random id made on first use and kept in the app's preferences.
     */
    public static synchronized String getUuid() {
        // synchronized keeps two first calls in this process from making two different ids. apply
        // writes to disk later, but the in-memory preferences hold the new value at once, so the
        // next call reads it back.
        SharedPreferences sp = context().getSharedPreferences("lg_app_info", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    /**
     * The first CPU's top frequency in kHz, 0 when the system does not say.
     */
    public static int getCpuFrequency() {
        // The file holds one line such as 2208000. An empty file makes readLine return null, and a
        // non-numeric line fails parseInt; both exceptions are caught, so the result is 0. The
        // reader is closed in every case.
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"))) {
            return Integer.parseInt(reader.readLine().trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The device's memory in bytes.
     */
    public static long getTotalMemory() {
        ActivityManager am = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills the object passed in, so it must be created before the call.
        am.getMemoryInfo(info);
        return info.totalMem;
    }
}
