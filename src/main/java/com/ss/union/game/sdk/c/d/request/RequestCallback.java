/*
 * Defines result codes and user-facing messages shared with ApiResponse, plus lifecycle hooks that
 * subclasses override as needed. ApiResponse.getMessage maps its code to these messages and treats
 * 10006 as an HTTP error and 10007 as a server error.
 */
package com.ss.union.game.sdk.c.d.request;

import com.ss.union.game.sdk.c.d.response.ApiResponse;

/**
 * 网络请求回调
 *
 */
public abstract class RequestCallback<T,R extends RequestBuilder> {

    /**
     * 成功
     */
    public static final int CODE_SUCCESS = 10000;
    /**
     * 成功
     */
    public static final String MESSAGE_SUCCESS = "网络请求成功";

    public static final int CODE_REQUEST_FAILED = 10001;
    public static final String MESSAGE_REQUEST_FAILED = "网络请求失败，请重试(10001)";

    /**
     * 网络错误
     */
    public static final int CODE_NETWORK_EXCEPTION = 10002;
    public static final String MESSAGE_NETWORK_EXCEPTION = "网络异常，请保持网络连接畅通，再重新操作";

    public static final int CODE_REQUEST_FAILED_10003 = 10003;
    public static final String MESSAGE_REQUEST_FAILED_10003 = "网络请求失败，请重试(10003)";

    public static final int CODE_REQUEST_FAILED_10004 = 10004;
    public static final String MESSAGE_REQUEST_FAILED_10004 = "网络请求失败，请重试(10004)";

    public static final int CODE_REQUEST_FAILED_10005 = 10005;
    public static final String MESSAGE_REQUEST_FAILED_10005 = "网络请求失败，请重试(10005)";


    /**
     * 10006 marks an HTTP-level failure; ApiResponse then reports httpCode as the error code and
     * prefers its own errorMessage over this text.
     */
    public static final int CODE_REQUEST_FAILED_10006 = 10006;
    public static final String MESSAGE_REQUEST_FAILED_10006 = "网络请求失败，请重试(10006)";

    /**
     * 服务错误
     */
    public static final int CODE_REQUEST_FAILED_10007 = 10007;
    public static final String MESSAGE_REQUEST_FAILED_10007 = "网络请求失败，请重试(100017)";

    /**
     * Every hook has an empty body, so a subclass overrides only the events it needs.
     */
    public void onSuccess(R request, ApiResponse<T,R> response) {
    }

    public void onFailure(R request, ApiResponse<T,R> response){
    };

    public void onStart(R request) {

    }

    public void onProgress(R request, float progress, float upload, float total) {

    }

    public void onEnd(R request) {

    }
}
