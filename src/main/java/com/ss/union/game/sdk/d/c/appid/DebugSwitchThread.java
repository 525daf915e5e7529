/*
 * Background thread that runs DebugSwitch.loadFromFile once.
 */
package com.ss.union.game.sdk.d.c.appid;

class DebugSwitchThread extends Thread {

    @Override
    public void run() {
        super.run();
        DebugSwitch.loadFromFile();
    }
}
