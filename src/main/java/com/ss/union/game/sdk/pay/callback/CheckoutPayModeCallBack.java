package com.ss.union.game.sdk.pay.callback;

/**
 * The pay mode the user chose on the galaxy pay screen.
 */
public interface CheckoutPayModeCallBack {
    /**
     * The user picked the galaxy pay mode.
     */
    void onCheckoutGalaxyPayMode();

    /**
     * The user picked the native pay mode instead of galaxy pay.
     */
    void onCheckoutNativePayMode();
}
