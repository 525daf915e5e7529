/*
 * Main-thread task passing a per-event success result to ReportManager's listener; the listener is
 * read when the task runs, so if it is null then the result is dropped.
 */
package com.ss.union.game.sdk.report;

class EventCallbackTask implements Runnable
{
    final boolean success;
    final String eventName;
    final long timestamp;

    EventCallbackTask(boolean isSuccess, String name, long ts)
    {
        success = isSuccess;
        eventName = name;
        timestamp = ts;
    }

    @Override
    public void run()
    {
        ReportManager.ReportListener listener = ReportManager.listener;

        if (listener != null)
        {
            listener.onSuccess(success, eventName, timestamp);
        }
    }
}
