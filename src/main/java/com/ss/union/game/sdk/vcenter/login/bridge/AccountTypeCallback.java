/*
 * Turns a fetched JSON result received over IPC into a yes/no answer for an InterceptChecker
 * callback. The answer is true only when accountType is present and is neither "none" nor "guest".
 */
package com.ss.union.game.sdk.vcenter.login.bridge;

import android.os.RemoteException;
import android.text.TextUtils;

import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.vcenter.IFetchCallback;
import com.ss.union.game.sdk.vcenter.login.intercept.InterceptChecker;

import org.json.JSONException;
import org.json.JSONObject;

class AccountTypeCallback extends IFetchCallback.Stub {
    final LoginBridge loader;
    final InterceptChecker.Callback callback;

    AccountTypeCallback(LoginBridge loader, InterceptChecker.Callback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void onFetchSuccess(String result) throws RemoteException {
        try {
            Logger.log("onFetchSuccess: " + result);
            JSONObject json = new JSONObject(result);
            // A missing accountType key yields the default "", which goes to the false branch
            // below. For example {"accountType":"guest"} gives false, while any other non-empty
            // value gives true.
            String accountType = json.optString("accountType", "");
            if (TextUtils.isEmpty(accountType)) {
                Logger.log("invalid accountType: " + result);
                callback.onResult(false);
                return;
            }
            // "none" and "guest" both count as no real account
            if (TextUtils.equals(accountType, "none")) {
                callback.onResult(false);
                return;
            }
            if (TextUtils.equals(accountType, "guest")) {
                callback.onResult(false);
                return;
            }
            callback.onResult(true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
