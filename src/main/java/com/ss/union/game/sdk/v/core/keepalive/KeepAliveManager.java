/*
 * Process-wide singleton that owns the one keep-alive connection and the application context. It
 * offers a plain bind, a fallback that launches the companion app's keep-alive activity, and
 * tryBind, which tries the bind first and then the activity. The connection is a
 * RestartingConnection, so a later service disconnect also calls back into launchActivity on this
 * same instance.
 */
package com.ss.union.game.sdk.v.core.keepalive;

import android.content.Context;
import android.content.Intent;

class KeepAliveManager
{
    private final Context context;

    private KeepAliveConnection connection;

    private static KeepAliveManager instance;

    private KeepAliveManager(Context context)
    {
        // Using the subclass ties disconnect handling to this manager. The connection lives as
        // long as the singleton, so every bind reuses the same ServiceConnection.
        this.connection = new RestartingConnection(this);
        this.context = context;
    }

    public static KeepAliveManager getInstance(Context context) {
        if (instance == null) {
            synchronized (KeepAliveManager.class) {
                if (instance == null) {
                    // Only the application context is kept, so the long-lived singleton does not
                    // hold on to an Activity. The context from the first call wins, and later
                    // calls ignore theirs.
                    instance = new KeepAliveManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private boolean bindInternal()
    {
        KeepAliveLog.log("start bind Service");
        boolean bindService = false;
        try
        {
            // Any Throwable from the bind, for example a SecurityException, is turned into false
            // so callers only ever see a boolean.
            bindService = connection.bindService(context);
        }
        catch (Throwable throwable)
        {
            bindService = false;
        }

        return bindService;
    }

    public boolean startBindService() {
        return bindInternal();
    }

    public boolean isBinderAlive()
    {
        if (connection != null)
        {
            return connection.isBinderAlive();
        }

        return false;
    }

    public boolean launchActivity()
    {
        KeepAliveLog.log("start launch Activity");
        boolean isPackage32 = KeepAlivePackages.isPackage32(context.getPackageName());
        // The target package is chosen the same way as in KeepAliveConnection.bindService: the 64
        // package when this app is the 32 one, otherwise the 32 package.
        String packageName = isPackage32 ? KeepAlivePackages.getPackage64Name() : KeepAlivePackages.getPackage32Name();

        Intent intent = new Intent();
        intent.setPackage(packageName);
        intent.setAction("com.sample.server.action.KEEPALIVE_ACTIVITY");
        // NEW_TASK is needed because the stored context is the application context, not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try
        {
            // The resolve check returns false when no activity handles the action, instead of
            // letting startActivity throw.
            if (intent.resolveActivity(context.getPackageManager()) != null)
            {
                context.startActivity(intent);
                return true;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return false;
    }

    public boolean tryBind()
    {
        boolean status = bindInternal();

        if (!status)
        {
            // The activity is launched only when the bind failed, and its result replaces the bind
            // result.
            status = launchActivity();
        }

        return status;
    }
}
