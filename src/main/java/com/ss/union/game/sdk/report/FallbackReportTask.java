/*
 * Logs the start, clears ReportDispatcher's fallback flag, then restarts scheduled reporting.
 */
package com.ss.union.game.sdk.report;

class FallbackReportTask implements Runnable
{
    @Override
    public void run()
    {
        ReportLogger.info("兜底上报事件开始>>>>>");
        ReportDispatcher.fallbackRunning = false;
        ReportDispatcher.startScheduled();
    }
}
