/*
 * Carries the file text from the reader thread to DebugSwitch.parseConfig.
 */
package com.ss.union.game.sdk.d.c.appid;

class DebugSwitchRunnable implements Runnable {

    final String text;

    DebugSwitchRunnable(String text) {
        this.text = text;
    }

    @Override
    public void run() {
        DebugSwitch.parseConfig(text);
    }
}
