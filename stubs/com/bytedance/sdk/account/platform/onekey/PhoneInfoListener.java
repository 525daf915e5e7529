// Stands in for the carrier one-key login SDK's callback of the phone-info query (the SDK is not served by a
// registry).
package com.bytedance.sdk.account.platform.onekey;

import com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse;

public interface PhoneInfoListener {
    /** The carrier named the SIM's masked number, a token for the later login and the network type. */
    void onSuccess(String maskedPhone, String token, String netType);

    void onError(AuthorizeErrorResponse error);
}
