/*
 * Runnable that always throws a NullPointerException, used for a test crash.
 */
package com.ss.union.game.sdk.v.core;

class CrashTask implements Runnable
{
    @Override
    public void run()
    {
        throw new NullPointerException("test crash");
    }
}
