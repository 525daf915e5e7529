package com.ss.union.game.sdk.report;

import android.os.Looper;

/**
 * Runs a nested Looper.loop() inside a task so exceptions in later tasks are caught and the loop
 * restarts.
 */
class SafeLooperLoopTask implements Runnable
{
    final SafeLooperThread.UncaughtExceptionListener handler;

    SafeLooperLoopTask(SafeLooperThread.UncaughtExceptionListener handler)
    {
        this.handler = handler;
    }

    @Override
    public void run()
    {
        // Marks this thread as running the guarded loop so QuitLooperTask knows it may throw.
        SafeLooperThread.SafeLooperControl.quitFlag.set(true);

        while (true)
        {
            try
            {
                Looper.loop();
                // The looper has quit, so the loop cannot be restarted.
                return;
            }
            catch (Throwable e)
            {
                if (e instanceof SafeLooperThread.LooperQuitException)
                {
                    // The quit task ends the loop before the looper has quit.
                    return;
                }

                if (handler != null)
                {
                    // With no listener the exception is swallowed and the loop simply restarts.
                    handler.onUncaughtException(Thread.currentThread(), e);
                }
            }
        }
    }
}
