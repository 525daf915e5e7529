/*
 * Stateless entry points for the keep-alive binding. Each call resolves the shared
 * KeepAliveManager singleton, so a throwaway instance from newInstance behaves the same as any
 * other.
 */
package com.ss.union.game.sdk.v.core.keepalive;

import android.content.Context;

public class KeepAliveHelper
{
    public static KeepAliveHelper newInstance()
    {
        return new KeepAliveHelper();
    }

    public boolean tryBind(Context context)
    {
        // Binds, and if that fails, falls back to launching the companion's activity. True can
        // therefore mean an activity was started and no binder exists.
        boolean bind = KeepAliveManager.getInstance(context).tryBind();
        KeepAliveLog.log("bind service result " + bind);
        return bind;
    }

    public boolean tryBindService(Context context)
    {
        // Binds only, with no activity fallback.
        boolean bind = KeepAliveManager.getInstance(context).startBindService();
        return bind;
    }

    public boolean isBinderAlive(Context context)
    {
        return KeepAliveManager.getInstance(context).isBinderAlive();
    }
}
