package com.ss.union.game.sdk.task.queue;

/**
 * A piece of work kept until the SDK can do it.
 */
public interface PendingTask {
    /**
     * Runs the kept work; it returns nothing, so a failure must be reported some other way.
     */
    void execute();
}
