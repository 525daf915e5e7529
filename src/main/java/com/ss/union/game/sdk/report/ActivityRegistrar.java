/*
 * Registers a fresh ActivityTracker for activity lifecycle callbacks on the context's Application;
 * calling it twice registers two trackers.
 */
package com.ss.union.game.sdk.report;

import android.app.Application;
import android.content.Context;

/**
 * 注册 Activity 生命周期监听
 */
class ActivityRegistrar
{

    public static void registerCallbacks(Context context)
    {
        Context application = context.getApplicationContext();
        ((Application) application).registerActivityLifecycleCallbacks(new ActivityTracker());
    }
}
