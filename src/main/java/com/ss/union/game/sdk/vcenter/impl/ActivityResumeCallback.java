/*
 * One-shot lifecycle hook that turns the next activity resume into the account-change
 * notification. It works directly on the dispatcher's package-private fields: it clears switching,
 * calls defaultListener, then calls each added listener. Every other lifecycle event is ignored.
 */
package com.ss.union.game.sdk.vcenter.impl;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ss.union.game.sdk.vcenter.account.callback.IGameCenterAccountChangeListener;

class ActivityResumeCallback implements Application.ActivityLifecycleCallbacks {
    final AccountChangeDispatcher owner;

    final Application application;

    ActivityResumeCallback(AccountChangeDispatcher owner, Application application) {
        this.owner = owner;
        this.application = application;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        try {
            // Unregistering first keeps the callback one-shot, and lets a later change register a
            // fresh one even if a listener below throws.
            application.unregisterActivityLifecycleCallbacks(this);
            owner.switching = false;
            owner.defaultListener.onAccountChange();
            // Iterating over an array copy lets a listener add or remove listeners inside
            // onAccountChange without disturbing this loop.
            IGameCenterAccountChangeListener[] listeners = owner.listeners.toArray(new IGameCenterAccountChangeListener[0]);
            for (IGameCenterAccountChangeListener listener : listeners) {
                listener.onAccountChange();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
