/*
 * Process-wide report thread, created and started on first getInstance, that keeps running when a
 * posted task throws. setUncaughtHandler posts a task that marks the thread in quitFlag and runs
 * Looper.loop inside a message; exceptions from later tasks unwind to that task, which passes them
 * to the listener and re-enters the loop. quit and quitSafely first post a task that throws
 * LooperQuitException out of the nested loop, then quit the looper itself.
 */
package com.ss.union.game.sdk.report;

/**
 * 事件上报子线程，执行上报等操作
 * 1. 继承 {@link TaskThread}
 * 2. 捕获 Looper 中的异常并交给监听处理
 */
public class SafeLooperThread extends TaskThread
{
    private static final String THREAD_NAME = "TeaSafeThread";
    private static volatile SafeLooperThread instance;

    private SafeLooperThread()
    {
        super(THREAD_NAME);
    }

    /**
     * Double-checked locking on the volatile field makes sure only one thread is created and
     * started.
     */
    public static SafeLooperThread getInstance()
    {
        if (instance == null)
        {
            synchronized (SafeLooperThread.class)
            {
                if (instance == null)
                {
                    instance = new SafeLooperThread();
                    instance.start();
                }
            }
        }
        return instance;
    }

    public void setUncaughtHandler(SafeLooperThread.UncaughtExceptionListener handler)
    {
        SafeLooperControl.installHandler(this, handler);
    }

    public interface UncaughtExceptionListener
    {
        public void onUncaughtException(Thread thread, Throwable error);
    }

    static final class SafeLooperControl
    {
        /**
         * Set true only on the thread running the nested loop, which lets the quit task tell
         * whether it is inside it.
         */
        static ThreadLocal<Boolean> quitFlag = new ThreadLocal<Boolean>();

        private SafeLooperControl()
        {
        }

        /**
         * Each call posts another nested loop, and the innermost one's listener receives later
         * exceptions.
         */
        public static synchronized void installHandler(TaskThread thread, SafeLooperThread.UncaughtExceptionListener handler)
        {
            thread.postNow(new SafeLooperLoopTask(handler));
        }

        public static synchronized void requestQuit(TaskThread thread)
        {
            thread.postNow(new QuitLooperTask());
        }
    }

    static class LooperQuitException extends RuntimeException
    {
        LooperQuitException(String s)
        {
            super(s);
        }
    }

    @Override
    protected void onLooperPrepared()
    {
        super.onLooperPrepared();
    }

    @Override
    public boolean quit()
    {
        SafeLooperControl.requestQuit(this);
        return super.quit();
    }

    @Override
    public boolean quitSafely()
    {
        SafeLooperControl.requestQuit(this);
        return super.quitSafely();
    }

    private SafeLooperThread(String name)
    {
        super(name);
    }

}
