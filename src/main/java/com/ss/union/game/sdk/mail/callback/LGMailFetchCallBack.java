package com.ss.union.game.sdk.mail.callback;

/**
 * Fetched mail: the signed JSON array text of the mails.
 */
public interface LGMailFetchCallBack {
    void onSuccess(String mails);

    /**
     * Called instead of onSuccess, with the failure's code and message.
     */
    void onFail(int code, String message);
}
