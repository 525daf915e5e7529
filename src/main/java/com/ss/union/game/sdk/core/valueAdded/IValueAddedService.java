package com.ss.union.game.sdk.core.valueAdded;

import com.ss.union.game.sdk.core.valueAdded.callback.IDeeplinkInnerCallback;

/**
 * Value-added service the game reaches through VGameCore.getAddedService().
 */
public interface IValueAddedService {

    void registerDeeplinkInnerCallback(IDeeplinkInnerCallback callback);

    /**
     * Opens the given URL in the SDK's browser.
     */
    void startBrowser(String startUrl);
}
