/*
 * HandlerThread that accepts tasks before its looper exists. postOrQueue and postNow hold tasks in
 * a bounded list until onLooperPrepared sets started and posts them in order; after that they go
 * straight to the shared Handler. The direct post, postDelayed, cancel and replace methods use
 * that Handler, which getHandler creates lazily from getLooper.
 */
package com.ss.union.game.sdk.report;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 上报任务子线程，Looper 就绪前提交的任务先缓存，就绪后统一投递
 */
public class TaskThread extends HandlerThread
{
    private static final String DEFAULT_NAME = "TeaThread";

    private static volatile TaskThread instance;

    protected TaskThread()
    {
        super(DEFAULT_NAME);
    }

    protected TaskThread(String name)
    {
        super(name);
    }

    /**
     * Returns an unstarted thread; the caller must start it before its queued tasks can run.
     */
    public static TaskThread create(String name)
    {
        return new TaskThread(name);
    }

    public static TaskThread getInstance()
    {
        if (instance == null)
        {
            synchronized (TaskThread.class)
            {
                if (instance == null)
                {
                    instance = new TaskThread();
                    instance.start();
                }
            }
        }
        return instance;
    }

    public void postNow(Runnable r)
    {
        postOrQueue(r, 0);
    }

    /**
     * Unlike postNow this does not queue: getHandler calls getLooper, which waits for the looper
     * of a started thread.
     */
    public void post(Runnable r)
    {
        if (r != null)
        {
            getHandler().post(r);
        }
    }

    public void postImmediately(Runnable r)
    {
        postNow(r);
    }

    public void postDelayed(Runnable r, long delayMillis)
    {
        if (r != null)
        {
            getHandler().postDelayed(r, delayMillis);
        }
    }

    /**
     * Only removes tasks already on the shared Handler; tasks still in the pending list, or posted
     * through createHandler, are untouched.
     */
    public void cancel(Runnable r)
    {
        getHandler().removeCallbacks(r);
    }

    /**
     * Removing every pending copy before posting leaves one fresh copy of r in place of any
     * earlier ones.
     */
    public void replace(Runnable r)
    {
        if (r != null)
        {
            cancel(r);
            post(r);
        }
    }

    public void replaceDelayed(Runnable r, long delayMillis)
    {
        if (r != null)
        {
            cancel(r);
            postDelayed(r, delayMillis);
        }
    }

    public Handler getHandler()
    {
        if (handler == null)
        {
            synchronized (this)
            {
                if (handler == null)
                {
                    handler = new Handler(getLooper());
                }
            }
        }
        return handler;
    }

    /**
     * Returns a new Handler on each call, separate from the shared one.
     */
    public Handler createHandler()
    {
        return new Handler(getLooper());
    }

    @Override
    protected void onLooperPrepared()
    {
        super.onLooperPrepared();
        // started is set inside the lock, so postOrQueue's locked re-check cannot add a task after
        // the list is drained; drained tasks are posted in arrival order with no delay, so a delay
        // given while queued is dropped.
        synchronized (lock)
        {
            started = true;
            List<Runnable> pending = new ArrayList<Runnable>(pendingTasks);
            pendingTasks.clear();
            if (!pending.isEmpty())
            {
                for (Runnable r : pending)
                {
                    post(r);
                }
            }
        }
    }

    public void postOrQueue(Runnable r, long delayMillis)
    {
        if (r == null) return;
        if (started)
        {
            postDelayed(r, delayMillis);
            return;
        }
        synchronized (lock)
        {
            if (started)
            {
                postDelayed(r, delayMillis);
            }
            else
            {
                // When full the oldest task is discarded; size must exceed 1000 first, so the list
                // holds at most 1001 tasks.
                if (pendingTasks.size() > MAX_PENDING)
                {
                    pendingTasks.poll();
                }
                pendingTasks.add(r);
            }
        }
    }

    private Handler handler;
    private static final int MAX_PENDING = 1000;
    private final Object lock = new Object();
    private final LinkedList<Runnable> pendingTasks = new LinkedList<Runnable>();
    /**
     * volatile so the unlocked fast path in postOrQueue sees the flag once the looper is prepared.
     */
    private volatile boolean started = false;
}
