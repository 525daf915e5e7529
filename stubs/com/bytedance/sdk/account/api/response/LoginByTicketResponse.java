// Stands in for the account SDK's result of a carrier ticket login (the SDK is not served by a registry).
package com.bytedance.sdk.account.api.response;

import com.bytedance.sdk.account.api.call.BaseApiResponse;

public class LoginByTicketResponse extends BaseApiResponse {
    public LoginByTicketResponse(boolean success, int error, String errorMsg) {
        super(success, error, errorMsg);
    }
}
