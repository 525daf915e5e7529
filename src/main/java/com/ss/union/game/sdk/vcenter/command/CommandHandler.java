package com.ss.union.game.sdk.vcenter.command;

import android.content.Intent;

/**
 * Runs the commands of one type that the game center sends to the game.
 */
public interface CommandHandler {
    /**
     * Each handler answers for one type, and requests are routed by this value.
     */
    int getType();

    CommandProtocol.CommandResponse handle(CommandProtocol.CommandRequest request, Intent intent);

    void handleAsync(CommandProtocol.CommandRequest request, Intent intent, CommandCallback callback);
}
