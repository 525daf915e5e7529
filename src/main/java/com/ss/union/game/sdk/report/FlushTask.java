/*
 * Runs ReportDispatcher's pending flush on the report thread when posted.
 */
package com.ss.union.game.sdk.report;

class FlushTask implements Runnable
{
    @Override
    public void run()
    {
        ReportDispatcher.flushPending();
    }
}
