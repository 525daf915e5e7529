package com.ss.union.game.sdk.report;

/**
 * Delivers a per-event failure; the flag is passed through as shouldRetain.
 */
class EventErrorTask implements Runnable
{
    final boolean success;
    final String eventName;
    final long timestamp;

    EventErrorTask(boolean isSuccess, String name, long ts)
    {
        success = isSuccess;
        eventName = name;
        timestamp = ts;
    }

    @Override
    public void run()
    {
        ReportManager.ReportListener listener = ReportManager.listener;

        // Without a listener the failure is not reported anywhere.
        if (listener != null)
        {
            listener.onFailure(success, eventName, timestamp);
        }
    }
}
