/*
 * Holds the outcome of one request: parsed data, HTTP status, headers, timing and an internal
 * result code taken from RequestCallback. That code decides where getMessage and getErrorCode read
 * from: the server fields for 10007, the HTTP fields for 10006, and fixed messages for other
 * codes. setServerError switches a response into the server-error state after construction, so it
 * must run before getMessage or getErrorCode are read.
 */
package com.ss.union.game.sdk.c.d.response;

import android.text.TextUtils;

import com.ss.union.game.sdk.c.d.request.RequestBuilder;
import com.ss.union.game.sdk.c.d.request.RequestCallback;

import java.util.Map;

public class ApiResponse<T,R extends RequestBuilder> {
    public String extraInfo;
    public int serverCode;
    public String serverMessage;
    public long costTime;
    public T data;
    /**
     * Private result code; after construction, only setServerError changes it.
     */
    private int code;
    /**
     * getMessage returns this when the code matches none of the known statuses.
     */
    private String fallbackMessage;
    public int httpCode;
    public String errorMessage;
    public String requestUrl;
    public Throwable exception;
    public Map<String, String> headers;
    public R request;

    public ApiResponse(T response, int httpCode, String errorMessage, String requestUrl, int code, String fallbackMessage, Throwable exception, Map<String, String> headers, R request) {
        this.data = response;
        this.code = code;
        this.fallbackMessage = fallbackMessage;
        this.httpCode = httpCode;
        this.errorMessage = errorMessage;
        this.requestUrl = requestUrl;
        this.exception = exception;
        this.headers = headers;
        this.request = request;
    }

    public String getHeader(String key) {
        // A null or empty key and a missing header map both yield null.
        if(TextUtils.isEmpty(key)) {
            return null;
        }
        if (headers != null) {
            return headers.get(key);
        }
        return null;
    }

    public boolean isHttpError() {
        return code == RequestCallback.CODE_REQUEST_FAILED_10006;
    }

    public boolean isServerError() {
        return code == RequestCallback.CODE_REQUEST_FAILED_10007;
    }

    public boolean isSuccess() {
        return code == RequestCallback.CODE_SUCCESS;
    }

    /**
     * Example: code 10007 with an empty serverMessage yields the fixed 10007 text, while code
     * 10006 with errorMessage set returns that errorMessage.
     */
    public String getMessage() {
        String message = null;
        if (code == RequestCallback.CODE_SUCCESS) {
            message = "success";
        } else if (code == RequestCallback.CODE_REQUEST_FAILED_10007) {
         //if server has return message, use it. or use fallback message. different with http error
            if(TextUtils.isEmpty(serverMessage)) {
                message = RequestCallback.MESSAGE_REQUEST_FAILED_10007;
            } else {
                message = serverMessage;
            }
        } else if (code == RequestCallback.CODE_REQUEST_FAILED_10006) {
         //if there is an error message, use it, or use fallback message.
            if(TextUtils.isEmpty(errorMessage)) {
                message = RequestCallback.MESSAGE_REQUEST_FAILED_10006;
            } else {
                message = errorMessage;
            }
        } else if (code == RequestCallback.CODE_NETWORK_EXCEPTION) {
            message = RequestCallback.MESSAGE_NETWORK_EXCEPTION;
        } else if (code == RequestCallback.CODE_REQUEST_FAILED) {
            message = RequestCallback.MESSAGE_REQUEST_FAILED;
        } else if (code == RequestCallback.CODE_REQUEST_FAILED_10003) {
            message = RequestCallback.MESSAGE_REQUEST_FAILED_10003;
        } else if (code == RequestCallback.CODE_REQUEST_FAILED_10004) {
            message = RequestCallback.MESSAGE_REQUEST_FAILED_10004;
        } else if (code == RequestCallback.CODE_REQUEST_FAILED_10005) {
            message = RequestCallback.MESSAGE_REQUEST_FAILED_10005;
        }
        // Only codes outside the listed ones leave message null, so an unknown code such as 10008
        // reports fallbackMessage.
        return TextUtils.isEmpty(message) ? fallbackMessage : message;
    }

    public ApiResponse setServerError(int serverCode, String serverMessage, String extraInfo) {
        // Forces the server-error state whatever the previous code was, and returns this so the
        // call can be chained.
        this.code = RequestCallback.CODE_REQUEST_FAILED_10007;
        this.serverCode = serverCode;
        this.serverMessage = serverMessage;
        this.extraInfo = extraInfo;
        return this;
    }

    /**
     * Code 10007 returns serverCode and code 10006 returns httpCode, such as 404. Any other code
     * is returned unchanged, so a successful response yields 10000.
     */
    public int getErrorCode() {
        //server code
        if (code == RequestCallback.CODE_REQUEST_FAILED_10007) {
            return serverCode;
        //http code
        } else if (code == RequestCallback.CODE_REQUEST_FAILED_10006) {
            return httpCode;
        }
        return code;
    }
}
