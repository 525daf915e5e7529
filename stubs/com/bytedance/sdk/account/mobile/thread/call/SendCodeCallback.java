// Stands in for the account SDK's callback of an SMS code request (the SDK is not served by a registry).
package com.bytedance.sdk.account.mobile.thread.call;

import com.bytedance.sdk.account.api.call.BaseApiResponse;
import com.bytedance.sdk.account.api.call.MobileApiResponse;
import com.bytedance.sdk.account.mobile.query.SendCodeQueryObj;

public abstract class SendCodeCallback {
    public abstract void onSuccess(MobileApiResponse<SendCodeQueryObj> response);

    public abstract void onError(MobileApiResponse<SendCodeQueryObj> response, int error);

    /** The server asks for a captcha before it sends a code. */
    public abstract void onNeedSecureCaptcha(BaseApiResponse response);
}
