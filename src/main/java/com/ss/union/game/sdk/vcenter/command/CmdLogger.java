package com.ss.union.game.sdk.vcenter.command;

/**
 * Where the command service writes its log.
 */
public interface CmdLogger {
    void debug(String tag, String message);

    void error(String tag, String message);

    /**
     * Overload for failures that carry an exception to log along with the message.
     */
    void error(String tag, String message, Throwable throwable);
}
