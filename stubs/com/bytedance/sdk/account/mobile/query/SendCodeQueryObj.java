// Stands in for the account SDK's query object of an SMS code request (the SDK is not served by a registry).
package com.bytedance.sdk.account.mobile.query;

public class SendCodeQueryObj {
    public int mError;
    public String mErrorMsg;
    /** Seconds until another code may be asked for; 0 when the server named none. */
    public int mResendTime;
}
