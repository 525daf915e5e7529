/*
 * Listener that logs exceptions escaping report tasks as warnings without rethrowing, so the safe
 * loop keeps running.
 */
package com.ss.union.game.sdk.report;

/**
 * 事件上报异常处理
 */
class CrashEventHandler implements SafeLooperThread.UncaughtExceptionListener
{

    @Override
    public void onUncaughtException(Thread t, Throwable e)
    {
        ReportLogger.warn("catchEventException", e);
    }
}
