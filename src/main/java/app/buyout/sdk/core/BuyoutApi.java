package app.buyout.sdk.core;

import app.buyout.sdk.BuyoutSdk;

/**
 * The callbacks a game hands to {@link BuyoutSdk}.
 */
public final class BuyoutApi {

    /**
     * Not instantiable: the class only groups the callback interfaces.
     */
    private BuyoutApi() {
    }

    /**
     * The result of {@link BuyoutSdk#init}: 0 ready, -2 the companion app could not be started, -3 the
     * companion app gave no ad config; any other code is a failure that may pass on a retry.
     */
    public interface InitCallback {
        void onResult(int code, String msg);
    }

    /**
     * The result of {@link BuyoutSdk#showAd}, as the companion app reports it: 200 the ad was watched
     * and the reward is granted; any other code is a failure.
     */
    public interface PlayResultCallback {
        void onResult(int code, String msg);
    }
}
