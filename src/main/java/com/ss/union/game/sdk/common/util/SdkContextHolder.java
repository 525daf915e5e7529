package com.ss.union.game.sdk.common.util;

import android.content.Context;

/**
 * Holds the application context for the whole SDK; set once by ActivityCallbacks.init.
 */
public final class SdkContextHolder {

    private static Context context;

    public static void setContext(Context context) {
        // The application context is kept when there is one, so this static field does not hold an
        // Activity alive.
        SdkContextHolder.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        // Null until setContext has run; both getters return the same context.
        return context;
    }

    public static Context getApplicationContext() {
        return context;
    }
}
