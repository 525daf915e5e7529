package com.ss.union.game.sdk.c.d.callback;

/**
 * 回调接口
 */
public interface ResultCallback<T> {
    /**
     * 请求成功回调
     *
     * @param data 请求的数据
     */
    void onSuccess(T data);

    /**
     * 请求失败回调
     *
     * @param code    错误码
     * @param message 错误消息
     */
    void onError(int code, String message);

}
