package com.ss.union.game.sdk.common.callback;

/**
 * The failure side of a service's callback: an error code and a message.
 */
public interface IFailCallback {
    /**
     * The meaning of code is set by each service; this interface fixes no values.
     */
    void onFail(int code, String message);
}
