// Stands in for the account SDK's callback of a platform call (the SDK is not served by a registry).
package com.bytedance.sdk.account.api.call;

public abstract class AbsApiCall<T extends BaseApiResponse> {
    public abstract void onResponse(T response);
}
