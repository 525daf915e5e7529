/*
 * Of the activity lifecycle events, only a pause acts; the other callbacks have empty bodies.
 */
package com.ss.union.game.sdk.report;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Flushes the cached events when an Activity is paused, on the reporting thread.
 */
class ActivityTracker implements Application.ActivityLifecycleCallbacks
{
    @Override
    public void onActivityPaused(Activity activity)
    {
        // Each pause posts a new ActivityFlushTask, built with this tracker, to the
        // SafeLooperThread instance instead of doing the flush inside the callback.
        SafeLooperThread.getInstance().postNow(new ActivityFlushTask(this));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {
    }

    @Override
    public void onActivityStarted(Activity activity)
    {
    }

    @Override
    public void onActivityResumed(Activity activity)
    {
    }

    @Override
    public void onActivityStopped(Activity activity)
    {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState)
    {
    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {
    }
}
