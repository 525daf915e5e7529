package com.ss.union.game.sdk.pay.callback;

/**
 * The answer to the galaxy-coin query: onSupport with the balance and the cost when the coins are
 * enough, onResponse otherwise.
 */
public interface LGPayGalaxySupportCallback {
    void onResponse(int code, String msg);

    /**
     * money is the galaxy-coin balance and cost the price; money covers cost.
     */
    void onSupport(int money, int cost);
}
