/*
 * Starts identity verification. Each method calls showLoading and then sends the request, by
 * timestamp or by user ID, with a callback object built around this presenter. RealNameFragment
 * picks the path from AccountManager.isUseUserId.
 */
package com.ss.union.game.sdk.core.realName.presenter;

import com.ss.union.game.sdk.core.realName.network.RealNameRequests;
import com.ss.union.game.sdk.presenter.BaseFragmentPresenter;

public class RealNamePresenter extends BaseFragmentPresenter<RealNameContract.View> implements RealNameContract.Presenter {

    @Override
    public void verifyIdentity(String identity, String name) {
        showLoading();
        RealNameRequests.identifyByTimestamp(identity, name, new TimestampCallback(this));
    }

    @Override
    public void verifyIdentityFallback(String identity, String name) {
        showLoading();
        RealNameRequests.identifyByUserId(identity, name, new UserIdCallback(this));
    }

}
