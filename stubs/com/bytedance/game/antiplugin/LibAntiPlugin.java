/*
 * Stand-in for the native anti-plugin library (libantiplugin), which can't be had and doesn't load
 * here: NativeLib's native bridge reaches it (under Robolectric through the shadow of NativeLib that
 * src/test/resources/robolectric.properties names). Op 2 gives it the config and starts its check of
 * where the game runs; the result goes back through NativeLib.java_bridge on the main thread, as the
 * library calls back once the game has set its listener: act 100 when the game does not run inside
 * the companion app's container (which marks the game with the manifest meta-data
 * danjuan_virtual_machine_mark), 0 when it does; the last value is the reason (1: no container mark).
 */
package com.bytedance.game.antiplugin;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public final class LibAntiPlugin {
    public static final int OP_SET_CONFIG = 2;
    public static final int ACT_NOT_IN_COMPANION = 100;
    static final String CONTAINER_MARK = "com.bd.ad.v.game.center";

    public static Object bridge(int op, Context context, Object obj) {
        if (op != OP_SET_CONFIG) {
            return null;
        }
        final boolean inCompanion = runsInCompanion(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                NativeLib.java_bridge(inCompanion ? 0 : ACT_NOT_IN_COMPANION, 0, 0, inCompanion ? 0 : 1);
            }
        });
        return 0;
    }

    private static boolean runsInCompanion(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null && CONTAINER_MARK.equals(info.metaData.getString("danjuan_virtual_machine_mark"));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private LibAntiPlugin() {
    }
}
