/*
 * Declares two mail calls: fetchMail hands the mail list to its callback, and ackMail acknowledges
 * the given mail ids.
 */
package com.ss.union.game.sdk.mail;

import android.content.Context;

import com.ss.union.game.sdk.mail.callback.LGMailAckCallBack;
import com.ss.union.game.sdk.mail.callback.LGMailFetchCallBack;

/**
 * The mail service a game reaches through LGAccountManager.getMailService().
 */
public interface ILGMailService {
    void fetchMail(Context context, LGMailFetchCallBack callback);

    void ackMail(Context context, int[] mailIds, LGMailAckCallBack callback);
}
