// Stands in for the account SDK's result of a mobile (SMS) call, carrying the call's query object (the SDK
// is not served by a registry).
package com.bytedance.sdk.account.api.call;

public class MobileApiResponse<T> extends BaseApiResponse {
    public T mobileObj;

    public MobileApiResponse(boolean success, int error, String errorMsg, T mobileObj) {
        super(success, error, errorMsg);
        this.mobileObj = mobileObj;
    }
}
