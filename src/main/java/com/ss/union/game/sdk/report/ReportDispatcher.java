package com.ss.union.game.sdk.report;

/**
 * 事件分发：事件先存入 EventCache，攒够一批或定时/切后台时交给 ReportEndpoint 上报。
 * Everything here runs on the reporting thread (SafeLooperThread).
 */
class ReportDispatcher
{
    /**
     * Cached events that trigger an upload at once.
     */
    static final int BATCH_SIZE = 20;

    /**
     * An Activity pause uploads at most once in this many milliseconds.
     */
    static final long ACTIVITY_FLUSH_INTERVAL_MS = 10000L;

    /**
     * While off, events are neither cached nor sent, and the failure listener hears about each
     * one.
     */
    static volatile boolean reportEnabled = true;

    static volatile boolean fallbackRunning = false;

    static final Runnable scheduledTask = new ScheduledReportTask();

    /**
     * Touched only on the reporting thread, so it needs no lock. Starting at 0, it lets the first
     * pause flush.
     */
    private static long lastActivityFlush;

    static void dispatch(EventRecord record)
    {
        if (!reportEnabled)
        {
            ReportManager.notifyFailure(false, record.getEventName(), record.getTimestamp());
            return;
        }

        EventCache cache = EventCache.getInstance();
        // A negative row id means the cache could not store the event.
        if (cache.insert(record) < 0)
        {
            ReportManager.notifyFailure(true, record.getEventName(), record.getTimestamp());
            return;
        }
        ReportManager.notifySuccess(true, record.getEventName(), record.getTimestamp());

        // With 20 or more waiting, the upload runs at once; smaller counts wait for the timer or a
        // pause.
        if (cache.count() >= BATCH_SIZE)
        {
            flushPending();
        }
    }

    static void flushPending()
    {
        if (reportEnabled)
        {
            // One synchronous pass on this thread; its result is not used here.
            ReportManager.getEndpoint().getReportType();
        }
    }

    static void flushOnActivity()
    {
        long now = System.currentTimeMillis();
        // Example: pauses at 0 s and 4 s upload once; the first pause after 10 s uploads again.
        if (now - lastActivityFlush < ACTIVITY_FLUSH_INTERVAL_MS)
        {
            return;
        }
        lastActivityFlush = now;
        flushPending();
    }

    /**
     * Starts the 60 s report cycle; a cycle already waiting is replaced, so only one runs.
     */
    static void startScheduled()
    {
        if (reportEnabled)
        {
            SafeLooperThread.getInstance().replace(scheduledTask);
        }
    }

    /**
     * Starts the cycle after delaySeconds, unless such a start is already waiting.
     */
    static void scheduleFlush(long delaySeconds)
    {
        if (fallbackRunning)
        {
            return;
        }
        // Set before posting, so repeated calls within the delay add no second start.
        fallbackRunning = true;
        // Seconds to milliseconds: 5 becomes 5000.
        SafeLooperThread.getInstance().postOrQueue(new FallbackReportTask(), delaySeconds * 1000L);
    }
}
