package com.ss.union.game.sdk.c.d.request;

import com.ss.union.game.sdk.c.d.response.ApiResponse;
import com.ss.union.game.sdk.c.d.response.ResponseWrapper;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 请求构建
 *
 */
public interface RequestBuilder<T extends RequestBuilder> {

    /**
     * 设置是否debug
     * @param debug 是否debug
     */
    public T setDebug(boolean debug);

    /**
     * 是否debug
     */
    public boolean isDebug();

    /**
     * 设置是否支持重定向
     * @param enabled 是否支持
     */
    public T setFollowRedirect(boolean enabled);

    /**
     * 设置是否压缩请求体
     * @param enabled 是否压缩
     */
    public T setGzip(boolean enabled);

    /**
     * 设置是否使用缓存
     * @param enabled 是否使用
     */
    public T setCache(boolean enabled);

    /**
     * 设置超时时间
     * @param milliseconds 毫秒
     */
    public T setTimeout(int milliseconds);

    /**
     * 设置最大重试次数
     * @param count 重试的次数
     */
    public T setMaxRetry(int count);

    /**
     * 设置优先级
     * @param priority 优先级
     */
    public T setPriority(int priority);

    /**
     * 设置请求URL
     * @param url 请求链接
     */
    public T setUrl(String url);

    /**
     * 添加 Url Param
     * @param key   key
     * @param value value
     */
    public T addParam(String key, String value);

    /**
     * 设置请求消息体
     * @param body 请求消息体
     */
    public T setBody(Object body);

    /**
     * 添加请求头
     * @param key   key
     * @param value value
     * @return 请求
     */
    public T header(String key, String value);

    /**
     * The getters below expose the state that the setters above build up.
     */
    public String getUrl();

    public Map<String, String> getHeaders();

    /**
     * The map type allows one value per key.
     */
    public Map<String, String> getParams();

    public Object getBody();

    /**
     * No setter here sets the method, so the implementing class decides what this reports.
     */
    public String getMethod();

    /**
     * The execute methods return an ApiResponse typed by how the body is read: raw string,
     * ResponseWrapper, JSONArray or JSONObject. Each response also carries the builder type T.
     */
    public ApiResponse<String, T> executeString();

    public ApiResponse<ResponseWrapper, T> executeResponse();

    public ApiResponse<JSONArray, T> executeJsonArray();

    public ApiResponse<JSONObject, T> executeJsonObject();

    /**
     * The enqueue methods take a RequestCallback with the same body and builder types instead of
     * returning a response.
     */
    public void enqueueString(RequestCallback<String, T> callback);

    public void enqueueResponse(RequestCallback<ResponseWrapper, T> callback);

    public void enqueueJsonArray(RequestCallback<JSONArray, T> callback);

    public void enqueueJsonObject(RequestCallback<JSONObject, T> callback);

    /**
     * Forced variant of enqueueJsonObject; how it differs is up to the implementing class.
     */
    public void enqueueJsonObjectForced(RequestCallback<JSONObject, T> callback);

    public boolean isCacheEnabled();

}
