/*
 * Sits between MailApi and the caller's ack callback: it logs each failure with its code and
 * message, or the success, then passes the same result on unchanged. MailServiceImpl.ackMail
 * creates one for every request.
 */
package com.ss.union.game.sdk.mail;

import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.mail.callback.LGMailAckCallBack;

class AckMailCallbackWrapper implements LGMailAckCallBack {
    final LGMailAckCallBack callback;
    final MailServiceImpl manager;

    AckMailCallbackWrapper(MailServiceImpl manager, LGMailAckCallBack callback) {
        this.manager = manager;
        this.callback = callback;
    }
    @Override
    public void onFail(int code, String msg) {
        Logger.log("ackMail fail: code= " + code + " msg= " + msg);
        callback.onFail(code, msg);
    }

    @Override
    public void onSuccess() {
        Logger.log("ackMail success");
        callback.onSuccess();
    }
}
