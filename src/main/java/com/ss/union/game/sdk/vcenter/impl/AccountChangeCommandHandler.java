package com.ss.union.game.sdk.vcenter.impl;

import android.content.Intent;

import com.ss.union.game.sdk.vcenter.command.CommandCallback;
import com.ss.union.game.sdk.vcenter.command.CommandHandler;
import com.ss.union.game.sdk.vcenter.command.CommandProtocol;

/**
 * The game center's notice that its account changed: params {"from_game": whether the game asked for
 * it}. The game follows on its next resume (AccountChangeDispatcher).
 */
public class AccountChangeCommandHandler implements CommandHandler {
    public static final int TYPE_ACCOUNT_CHANGED = 1;

    @Override
    public int getType() {
        return TYPE_ACCOUNT_CHANGED;
    }

    @Override
    public CommandProtocol.CommandResponse handle(CommandProtocol.CommandRequest request, Intent intent) {
        // Missing params, or a missing from_game, count as a change the game did not ask for.
        boolean fromGame = request.getParams() != null && request.getParams().optBoolean("from_game");
        AccountChangeDispatcher.getInstance().onAccountChanged(fromGame);
        // Answers at once with an empty response; the game follows the change later through the
        // dispatcher.
        return CommandProtocol.CommandResponse.empty(request);
    }

    @Override
    public void handleAsync(CommandProtocol.CommandRequest request, Intent intent, CommandCallback callback) {
        // Synchronous: the callback runs before handleAsync returns.
        callback.onResponse(handle(request, intent));
    }
}
