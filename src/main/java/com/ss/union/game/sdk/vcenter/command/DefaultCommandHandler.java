package com.ss.union.game.sdk.vcenter.command;

import android.content.Intent;

/**
 * Answers a command of a type no handler takes: the api is not supported.
 */
class DefaultCommandHandler implements CommandHandler {

    @Override
    public int getType() {
        // -1 is this handler's own type. It answers whatever request it is given.
        return -1;
    }

    @Override
    public CommandProtocol.CommandResponse handle(CommandProtocol.CommandRequest request, Intent intent) {
        return CommandProtocol.CommandResult.UNSUPPORTED_API.toResponse(request);
    }

    @Override
    public void handleAsync(CommandProtocol.CommandRequest request, Intent intent, CommandCallback callback) {
        // Answers on the calling thread, before handleAsync returns.
        callback.onResponse(handle(request, intent));
    }
}
