/*
 * Carries a failed event's name, time and retain flag to the main thread. The listener is read at
 * run time, so one set after posting still receives it; if none is set the failure is dropped.
 */
package com.ss.union.game.sdk.report;

/**
 * Delivers a per-event failure to the listener.
 */
class EventErrorTask implements Runnable
{
    final boolean shouldRetain;
    final String eventName;
    final long timestamp;

    EventErrorTask(boolean retain, String name, long ts)
    {
        shouldRetain = retain;
        eventName = name;
        timestamp = ts;
    }

    @Override
    public void run()
    {
        ReportManager.ReportListener listener = ReportManager.listener;

        if (listener != null)
        {
            listener.onFailure(shouldRetain, eventName, timestamp);
        }
    }
}
