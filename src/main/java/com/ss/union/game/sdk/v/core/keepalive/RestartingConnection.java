/*
 * Keep-alive connection that tries to bring the companion app back whenever its service
 * disconnects, by launching its activity through the owning manager.
 */
package com.ss.union.game.sdk.v.core.keepalive;

import android.content.ComponentName;

class RestartingConnection extends KeepAliveConnection
{

    final KeepAliveManager helper;

    RestartingConnection(KeepAliveManager helper)
    {
        this.helper = helper;
    }

    @Override
    public void onServiceDisconnected(ComponentName name)
    {
        // The super call runs first, so the binder is already cleared and isBinderAlive reports
        // false before the activity launch is attempted.
        super.onServiceDisconnected(name);

        helper.launchActivity();
    }
}
