// Stands in for the captcha SDK's entry point (the SDK is not served by a registry; its names are the
// obfuscated ones the callers use). The slider captcha is a page of the captcha service, which is not
// here: a(Activity, int, h) answers h.a(error) on the main thread (ERROR_NOT_CONFIGURED before a(j),
// else ERROR_SERVICE_UNAVAILABLE).
package com.bytedance.bdturing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class g_2 {
    public static final int ERROR_SERVICE_UNAVAILABLE = -19;
    public static final int ERROR_NOT_CONFIGURED = -20;

    private static final g_2 INSTANCE = new g_2();

    private volatile j config;

    public static g_2 a() {
        return INSTANCE;
    }

    public g_2 a(j config) {
        this.config = config;
        return this;
    }

    /** Shows the captcha of the given type over the activity; the result goes to callback. */
    public void a(Activity activity, int type, final h callback) {
        final int error = config == null ? ERROR_NOT_CONFIGURED : ERROR_SERVICE_UNAVAILABLE;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.a(error);
            }
        });
    }
}
