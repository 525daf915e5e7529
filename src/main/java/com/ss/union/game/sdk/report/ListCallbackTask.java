/*
 * Main-thread task passing a batch result and its event id list, as given, to the listener read at
 * run time; nothing happens if none is set.
 */
package com.ss.union.game.sdk.report;

import java.util.List;

class ListCallbackTask implements Runnable
{
    final boolean success;
    final List eventIds;

    ListCallbackTask(boolean isSuccess, List ids)
    {
        success = isSuccess;
        eventIds = ids;
    }

    @Override
    public void run()
    {
        ReportManager.ReportListener listener = ReportManager.listener;

        if (listener != null)
        {
            listener.onBatchSuccess(success, eventIds);
        }
    }
}
