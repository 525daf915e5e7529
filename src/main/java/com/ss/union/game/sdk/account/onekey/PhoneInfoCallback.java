/*
 * The answer and the timeout share the owner's loginTimedOut flag and meet on the same main
 * handler.
 */
package com.ss.union.game.sdk.account.onekey;

import android.os.Handler;

import com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse;
import com.bytedance.sdk.account.platform.onekey.PhoneInfoListener;
import com.ss.union.game.sdk.account.callback.IAuthorizeCallBack;

/**
 * The carrier's answer to the phone-info query: keeps the number and token on the manager, cancels
 * the timeout and tells the caller on the main thread, unless the timeout already answered.
 */
class PhoneInfoCallback implements PhoneInfoListener {
    final OneKeyLoginManager owner;
    final Handler mainHandler;
    final IAuthorizeCallBack callBack;

    PhoneInfoCallback(OneKeyLoginManager owner, Handler mainHandler, IAuthorizeCallBack callBack) {
        this.owner = owner;
        this.mainHandler = mainHandler;
        this.callBack = callBack;
    }

    @Override
    public void onSuccess(final String maskedPhone, String token, final String netType) {
        // These are stored before any check and even after a timeout, so the manager holds the
        // latest number and token whoever wins.
        owner.phoneNumber = maskedPhone;
        owner.token = token;
        // With null, every pending task and message on this handler is dropped, so a timeout still
        // waiting here never runs; the flag check below covers one that already ran.
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!owner.loginTimedOut) {
                    callBack.onSuccess(maskedPhone, netType);
                }
            }
        });
    }

    @Override
    public void onError(final AuthorizeErrorResponse error) {
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!owner.loginTimedOut) {
                    // The platform's own code and message go to the caller unchanged.
                    callBack.onFail(error.platformErrorCode, error.platformErrorMsg);
                }
            }
        });
    }
}
