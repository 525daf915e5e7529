// Stands in for the Douyin open SDK's authorisation request and answer (the SDK is not served by a registry).
package com.bytedance.sdk.open.aweme.authorize.model;

public final class Authorization {
    private Authorization() {
    }

    public static class Request {
        public String scope;
        public String state;
        /** Class name of the caller's activity that receives the answer. */
        public String callerLocalEntry;
    }

    public static class Response {
        /** 0 = authorised. */
        public int errorCode;
        public String errorMsg;
        public String authCode;
        public String state;
    }
}
