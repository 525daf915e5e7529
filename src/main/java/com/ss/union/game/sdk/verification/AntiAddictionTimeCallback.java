/*
 * Receives the anti-addiction query result for AntiAddictionAccount, saves the resulting state and
 * hands it back to the account's handleAntiAddictionState, whichever way the request ends.
 */
package com.ss.union.game.sdk.verification;

import org.json.JSONObject;

import com.ss.union.game.sdk.core.antiAddiction.bean.AntiAddictionBean;
import com.ss.union.game.sdk.c.d.request.PostRequest;
import com.ss.union.game.sdk.c.d.request.RequestCallback;
import com.ss.union.game.sdk.c.d.response.ApiResponse;
import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.antiaddiction.storage.AntiAddictionState;
import com.ss.union.game.sdk.account.login.AccountManager;

class AntiAddictionTimeCallback extends RequestCallback<JSONObject, PostRequest> {
    final AntiAddictionAccount account;

    AntiAddictionTimeCallback(AntiAddictionAccount antiAddictionAccount) {
        this.account = antiAddictionAccount;
    }

    @Override
    public void onFailure(PostRequest postRequest, ApiResponse<JSONObject, PostRequest> result) {
        super.onFailure(postRequest, result);
        Logger.log("AntiAddictionAccount", "updateAntiAddictionTime error code = " + result.getErrorCode() + " msg = " + result.getMessage());
        // Fall back to the locally cached state when the request fails
        AntiAddictionBean localBean = AntiAddictionState.StateHolder.getCachedBean();
        // The cached bean is re-stamped with the current time in whole seconds and the current
        // user id before saving, so the saved copy carries both even though no fresh data arrived.
        localBean.updateTime = (System.currentTimeMillis() / 1000L);
        localBean.userId = AccountManager.getUserId();
        AntiAddictionState.StateHolder.save(localBean);
        this.account.handleAntiAddictionState(localBean);
    }

    @Override
    public void onSuccess(PostRequest postRequest, ApiResponse<JSONObject, PostRequest> baseApiResponse) {
        super.onSuccess(postRequest, baseApiResponse);
        // A new bean is filled from the response data, the request's cost time and the current
        // user id, and replaces the stored state before the account acts on it.
        AntiAddictionBean localBean = new AntiAddictionBean();
        localBean.update(baseApiResponse.data, baseApiResponse.costTime, AccountManager.getUserId());
        AntiAddictionState.StateHolder.save(localBean);
        Logger.log("AntiAddictionAccount", "updateAntiAddictionTime success remainingTime = " + localBean.remainTime);
        this.account.handleAntiAddictionState(localBean);
    }
}
