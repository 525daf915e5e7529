/*
 * Binds to a keep-alive service in a companion package and tracks the resulting binder.
 * bindService first starts the service and then binds with auto-create. The binder arrives
 * asynchronously in onServiceConnected and is cleared on disconnect or unbind. isBinderAlive reads
 * that shared field to report whether the link is currently usable.
 */
package com.ss.union.game.sdk.v.core.keepalive;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public class KeepAliveConnection implements ServiceConnection
{

    /**
     * The field is null until onServiceConnected runs, and null again after a disconnect or an
     * unbind.
     */
    private IBinder iBinderService;

    public boolean bindService(Context context)
    {
        // The target is the other package of the pair. If this app's package equals the 32
        // constant, it binds to the 64 package; for any other package, including the 64 one
        // itself, it binds to the 32 package.
        boolean isPackage32 = KeepAlivePackages.isPackage32(context.getPackageName());

        String packageName = isPackage32 ? KeepAlivePackages.getPackage64Name() : KeepAlivePackages.getPackage32Name();
        ComponentName keepAliveComponent = new ComponentName(packageName, "com.bd.ad.mira.keepalive.KeepAliveService");
        Intent intent = new Intent();
        intent.setComponent(keepAliveComponent);

        try
        {
            // Starting the service first keeps it running on its own start, not only while bound.
            // If the start is refused, the exception is printed and binding is still tried.
            context.startService(intent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // True means only that the bind request was accepted; the binder comes later through
        // onServiceConnected, so isBinderAlive can still be false right after this returns true.
        return context.bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    public boolean isBinderAlive()
    {
        // The field is copied to a local so that a concurrent disconnect callback setting it to
        // null cannot cause a null dereference between the check and the call.
        IBinder binder = iBinderService;
        if (binder == null)
        {
            return false;
        }

        try
        {
            return binder.isBinderAlive();
        }
        catch (Throwable throwable)
        {
        }

        // Any failure while querying the binder counts as not alive.
        return false;
    }

    public void unBindService(Context context, boolean isUnBindServiceConnection) {
        // Android rejects unbinding a connection that is not registered, so pass true only after a
        // successful bindService.
        if (isUnBindServiceConnection) {
            context.unbindService(this);
            iBinderService = null;
        }
    }

    @Override
    public void onBindingDied(ComponentName name)
    {
        // Only logs; the stored binder is kept until onServiceDisconnected or unbind clears it.
        KeepAliveLog.log("onBindingDied");
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service)
    {
        iBinderService = service;
        KeepAliveLog.log("onServiceConnected");
    }

    @Override
    public void onServiceDisconnected(ComponentName name)
    {
        iBinderService = null;
        KeepAliveLog.log("onServiceDisconnected");
    }
}
