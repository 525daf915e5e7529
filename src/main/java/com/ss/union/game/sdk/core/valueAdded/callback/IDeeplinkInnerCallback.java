package com.ss.union.game.sdk.core.valueAdded.callback;

/**
 * Receives the deeplinks that a page in the SDK's browser opens.
 */
public interface IDeeplinkInnerCallback {

    /**
     * Receives the deeplink string exactly as the page opened it.
     */
    void deeplinkFromInner(String deeplink);
}
