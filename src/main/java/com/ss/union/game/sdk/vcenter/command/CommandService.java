package com.ss.union.game.sdk.vcenter.command;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ss.union.game.sdk.vcenter.impl.AccountChangeCommandHandler;

/**
 * The game's command service (declared in the SDK's manifest), which the game center binds to send
 * the game commands; it takes the game center's notice that its account changed.
 */
public class CommandService extends Service {
    private final UniversalCmdService commands = new UniversalCmdService();

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered in onCreate, before onBind hands out the binder, so the first command already
        // finds its handler.
        commands.registerHandler(new AccountChangeCommandHandler());
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets the same command service instance.
        return commands;
    }
}
