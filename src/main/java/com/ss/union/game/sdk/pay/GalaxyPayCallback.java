/*
 * Logs a payment result and forwards it unchanged to the callback held by the
 * GalaxySupportCallback it was built with.
 */
package com.ss.union.game.sdk.pay;

import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.pay.callback.LGPayCallback;

class GalaxyPayCallback implements LGPayCallback {
    final GalaxySupportCallback fragment;

    GalaxyPayCallback(GalaxySupportCallback galaxySupportCallback) {
        this.fragment = galaxySupportCallback;
    }

    @Override
    public void onPayResult(int code, String msg) {
        Logger.log("pay GalaxyPayFragment onPayResult code " + code + " msg " + msg);
        this.fragment.callback.onPayResult(code, msg);
    }
}
