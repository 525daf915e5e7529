/*
 * Registered on the service binder when the connection opens. When the remote process dies, it
 * logs the event and resets the manager, so the next request binds again.
 */
package com.ss.union.game.sdk.vcenter;

import android.os.IBinder;

class ServiceDeathRecipient implements IBinder.DeathRecipient {

    final CenterServiceManager manager;

    ServiceDeathRecipient(CenterServiceManager manager) {
        this.manager = manager;
    }

    @Override
    public void binderDied() {
        com.ss.union.game.sdk.module.center.log.CenterLog.log("监听摸摸鱼app 挂了，binderDied = true");
        manager.resetConnection();
    }
}
