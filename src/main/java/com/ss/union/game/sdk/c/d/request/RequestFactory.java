package com.ss.union.game.sdk.c.d.request;

import android.content.Context;

import java.util.Map;

/**
 * RequestFactory, 请求工厂
 */

public abstract class RequestFactory {
    /**
     * 初始化
     *
     * @param context context
     * @param aid     aid
     */
    abstract public void init(Context context, String aid);

    /**
     * 设置全局请求头
     *
     * @param key   请求头key
     * @param value 请求头value
     */
    abstract public void setGlobalHeader(String key, String value);

    /**
     * 设置全局请求参数
     *
     * @param key   请求参数key
     * @param value 请求参数value
     */
    abstract public void setGlobalParam(String key, String value);

    /**
     * 获取 get 请求
     *
     * @param url 请求链接
     * @return GetRequest
     */
    abstract public GetRequest newGet(String url);

    /**
     * 获取实例 post 请求
     *
     * @param url 请求链接
     * @return PostRequest
     */
    abstract public PostRequest newPost(String url);

    /**
     * 获取实例 head 请求
     *
     * @param url 请求链接
     * @return HeadRequest
     */
    abstract public HeadRequest newHead(String url);

    /**
     * 获取实例 trace 请求
     *
     * @param url 请求链接
     * @return TraceRequest
     */
    abstract public TraceRequest newTrace(String url);

    /**
     * 获取实例 下载 请求
     *
     * @param url 请求链接
     * @return DownloadRequest
     */
    abstract public DownloadRequest newDownload(String url);

    /**
     * Headers applied to every request built by this factory, as set through setGlobalHeader.
     */
    public abstract Map<String, String> getGlobalHeaders();

    /**
     * Parameters applied to every request built by this factory, as set through setGlobalParam.
     */
    public abstract Map<String, String> getGlobalParams();

    /**
     * 取消
     *
     * @param url 请求链接
     */
    public abstract void cancel(String url);

    /**
     * 释放资源
     */
    public abstract void release();
}
