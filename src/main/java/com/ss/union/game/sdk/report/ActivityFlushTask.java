/*
 * Runnable that calls ReportDispatcher.flushOnActivity when run; the stored tracker reference is
 * not read.
 */
package com.ss.union.game.sdk.report;

class ActivityFlushTask implements Runnable
{
    final ActivityTracker owner;

    ActivityFlushTask(ActivityTracker tracker)
    {
        owner = tracker;
    }

    @Override
    public void run()
    {
        ReportDispatcher.flushOnActivity();
    }
}
