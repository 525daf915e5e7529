/*
 * Callback reached from NativeLib.java_bridge, which returns whatever this returns.
 */
package com.bytedance.game.antiplugin;

public interface RiskListener {

    int ACTION_DO_NOTHING = 0;
    int ACTION_ADB_LOG = 1000;
    int ACTION_KILLING = 2000;

    int receive(int action, int param1, int param2, int param3);

}
