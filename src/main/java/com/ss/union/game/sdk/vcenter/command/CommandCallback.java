package com.ss.union.game.sdk.vcenter.command;

/**
 * The answer of a command handled asynchronously.
 */
public interface CommandCallback {
    /**
     * The handlers here call this once per request, with its response.
     */
    void onResponse(CommandProtocol.CommandResponse response);
}
