package com.ss.union.game.sdk.core.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.ss.union.game.sdk.common.util.SdkContextHolder;

/**
 * Looks up installed apps and opens links outside the game.
 */
public final class AppInstallChecker {

    public static boolean isInstalled(String packageName) {
        try {
            // Flags 0 because only presence matters; a missing package throws
            // NameNotFoundException, which reads as not installed.
            SdkContextHolder.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the url in the app that handles it (a browser for web links).
     */
    public static void open(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed because the SDK context may not be an activity, and starting an activity from one
        // needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SdkContextHolder.getContext().startActivity(intent);
    }

    /**
     * Whether the app of the context is a debuggable build.
     */
    public static boolean check(Context context) {
        // A null context counts as not debuggable.
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
