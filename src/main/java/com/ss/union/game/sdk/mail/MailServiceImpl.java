/*
 * Single entry point for the mail feature, and both calls pass the same gate. A null callback
 * makes the call return silently, an unfinished SDK init fails with -204, and a missing login or
 * empty open id fails with 0. Only then is the request passed to MailApi, with a wrapper that logs
 * the result before the caller sees it.
 */
package com.ss.union.game.sdk.mail;

import android.content.Context;
import android.text.TextUtils;

import com.ss.union.game.sdk.feedback.service.FeedbackServiceImpl;
import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.mail.callback.LGMailAckCallBack;
import com.ss.union.game.sdk.mail.callback.LGMailFetchCallBack;
import com.ss.union.game.sdk.mail.request.MailApi;
import com.ss.union.game.sdk.v.core.VGameCore;

public class MailServiceImpl implements ILGMailService {
    private static MailServiceImpl instance;

    private MailServiceImpl() {

    }

    /**
     * Created lazily on first use, with a second null check inside the lock so concurrent first
     * calls build only one instance.
     */
    public static MailServiceImpl getInstance() {
        if (instance == null) {
            synchronized (FeedbackServiceImpl.class) {
                if (instance == null) {
                    instance = new MailServiceImpl();
                }
            }
        }
        return instance;
    }
    
    @Override
    public void ackMail(Context ctx, int[] mailIds, LGMailAckCallBack callback) {
        if (callback == null) {
            return;
        }
        if (!VGameCore.isSdkInitSuccess()) {
            callback.onFail(-204, "SDK还未初始化完成");
            return;
        }

        if (!AccountManager.isLoggedIn() || TextUtils.isEmpty(AccountManager.getOpenId())) {
            callback.onFail(0, "当前用户信息为null");
            return;
        }
        MailApi.ackMail(mailIds, new AckMailCallbackWrapper(this, callback));
    }

    @Override
    public void fetchMail(Context ctx, LGMailFetchCallBack callback) {
        if (callback == null) {
            return;
        }
        
        if(!VGameCore.isSdkInitSuccess()){
            callback.onFail(-204, "SDK还未初始化完成");
            return;
        }

        if ( !AccountManager.isLoggedIn() || TextUtils.isEmpty(AccountManager.getOpenId())) {
            callback.onFail(0, "当前用户信息为null");
            return;
        }
        MailApi.fetchMail(new FetchMailCallbackWrapper(this, callback));
    }
}
