/*
 * Builds the two mail network calls. fetchMail sends a GET with the app id, os, version code and
 * the user's open id and login token, and hands the JSON reply to FetchMailRequest. ackMail first
 * rejects a null or empty id array with code 5. It then POSTs the same identity fields plus the
 * ids as a JSON array, and AckMailRequest handles the reply.
 */
package com.ss.union.game.sdk.mail.request;

import com.ss.union.game.sdk.net.NetFacade;
import com.ss.union.game.sdk.c.d.request.GetRequest;
import com.ss.union.game.sdk.c.d.request.PostRequest;
import com.ss.union.game.sdk.common.utils.AppInfo;
import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.d.c.appid.AppIdManager;
import com.ss.union.game.sdk.mail.callback.LGMailAckCallBack;
import com.ss.union.game.sdk.mail.callback.LGMailFetchCallBack;

import org.json.JSONArray;

public class MailApi {

    public static void fetchMail(LGMailFetchCallBack callBack) {
        String appId = AppIdManager.getAppId();
        String osType = "android";
        // The version code is sent as text; for example, 12 becomes "12".
        String appVersion = AppInfo.getVersionCode() + "";
        String uid = AccountManager.getOpenId();
        String loginToken = AccountManager.getLoginToken();
        GetRequest request = NetFacade.get(MailUrls.mailPath)
                .addParam("app_id", appId)
                .addParam("os", osType)
                .addParam("version", appVersion)
                .addParam("open_id", uid)
                .addParam("login_token", loginToken);
        FetchMailRequest requestCallback = new FetchMailRequest(callBack);
        request.enqueueJsonObjectForced(requestCallback);
    }


    public static void ackMail(int[] mailIds, LGMailAckCallBack callBack) {
        // Rejected before any request is built; callBack must not be null here.
        if (mailIds == null || mailIds.length <= 0) {
            callBack.onFail(5, "参数错误，确认的邮件数量需要大于0");
            return;
        }
        // Ids {3, 7} are sent as the form field mail_ids=[3,7].
        JSONArray array = new JSONArray();
        for (int i = 0; i < mailIds.length; i++) {
            array.put(mailIds[i]);
        }
        String appId = AppIdManager.getAppId();
        String osType = "android";
        String uid = AccountManager.getOpenId();
        String loginToken = AccountManager.getLoginToken();
        PostRequest request = NetFacade.post(MailUrls.mailAckPath)
                .addFormField("app_id", appId)
                .addFormField("os", osType)
                .addFormField("open_id", uid)
                .addFormField("login_token", loginToken)
                .addFormField("mail_ids", array.toString());
        AckMailRequest requestCallback = new AckMailRequest(callBack);
        request.enqueueJsonObjectForced(requestCallback);
    }
}
