/*
 * Native entry points for the module, which load the library when the class initialises.
 */
package com.bytedance.game.antiplugin;

import android.content.Context;

public class NativeLib {

    static {
        try {
            System.loadLibrary("antiplugin");
        } catch (Throwable p) {
        }
    }

    /**
     * Called with an action and three parameters and passed to the registered RiskListener, whose
     * result it returns, or -1 when there is none; it needs APManager.init to have run first.
     */
    public static int java_bridge(int act, int param1, int param2, int param3) {
        int res = -1;
        APConfig config = APManager.getInstance().getAPConfig();
        if (config.risk != null) {
            res = config.risk.receive(act, param1, param2, param3);
        }
        return res;
    }


    public static final void Falcon() {

    }

    private static final void Hawk() {

    }

    public static final void Kite() {

    }

    public strictfp void Eagle() {

    }

    public static native Object native_bridge(int op, Context ctx, Object obj);

}
