// Stands in for the account SDK's result of a user login call (the SDK is not served by a registry).
package com.bytedance.sdk.account.api.call;

public class UserApiResponse extends BaseApiResponse {
    public UserApiResponse(boolean success, int error, String errorMsg) {
        super(success, error, errorMsg);
    }
}
