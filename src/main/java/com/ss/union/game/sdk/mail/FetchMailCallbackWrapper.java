/*
 * Logging layer for fetch results: a failure with its code and message, or a success with the full
 * mail data text, is written to the log. It is then handed unchanged to the caller's callback.
 * MailServiceImpl.fetchMail creates one for every request.
 */
package com.ss.union.game.sdk.mail;

import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.mail.callback.LGMailFetchCallBack;

class FetchMailCallbackWrapper implements LGMailFetchCallBack {
    final LGMailFetchCallBack callback;
    final MailServiceImpl manager;

    FetchMailCallbackWrapper(MailServiceImpl manager, LGMailFetchCallBack callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onFail(final int code, final String msg) {
        Logger.log("fetchMail fail: code= " + code + " msg= " + msg);
        callback.onFail(code, msg);
    }

    @Override
    public void onSuccess(String data) {
        Logger.log("fetchMail success: " + data);
        callback.onSuccess(data);
    }
}
