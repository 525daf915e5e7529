/*
 * Throws the looper-quit exception once on a thread whose quit flag is set, clearing the flag
 * first so repeats do nothing.
 */
package com.ss.union.game.sdk.report;

class QuitLooperTask implements Runnable
{
    @Override
    public void run()
    {
        Boolean flag = SafeLooperThread.SafeLooperControl.quitFlag.get();

        if (flag != null && flag)
        {
            SafeLooperThread.SafeLooperControl.quitFlag.set(false);
            throw new SafeLooperThread.LooperQuitException("Quit TeaSafeLooper.....");
        }
    }
}
