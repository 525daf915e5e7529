package com.ss.union.game.sdk.c.d.request;

import java.io.File;
import java.util.List;
import java.util.Map;

import com.ss.union.game.sdk.c.d.response.ContentTypes;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request type that carries a body, such as POST; T is the concrete type, so chained calls keep
 * it.
 */
public interface BodyRequest<T extends BodyRequest> extends RequestBuilder<T> {

    /**
     * 设置消息体
     *
     * @param object 消息体
     */
    public T setJsonBody(JSONObject object);

    /**
     * 设置消息体
     *
     * @param array 消息体
     */
    public T setJsonArrayBody(JSONArray array);

    /**
     * 设置消息体
     *
     * @param data 消息体
     */
    public T setBytesBody(byte[] data);

    /**
     * 设置消息体
     *
     * @param data 消息体
     * @param type 类型
     */
    public T setBytesBody(byte[] data, ContentTypes.ContentType type);

    /**
     * 删除表单参数
     *
     * @param key
     * @return 请求
     */
    public T removeParam(String key);

    /**
     * 添加表单参数
     *
     * @param key   key
     * @param value value
     * @return 请求
     */
    public T addFormField(String key, String value);

    /**
     * Fields added with addFormField and not removed with removeField.
     */
    public Map<String, String> getFormFields();

    /**
     * 删除表单字段
     *
     * @param key key
     * @return 请求
     */
    public T removeField(String key);

    /**
     * Multipart and streaming are independent flags; getters isMultipart and isStreaming report
     * them.
     */
    public T setMultipart(boolean multipart);

    public T setStreaming(boolean streaming);

    /**
     * 添加本地文件，相当于表单提交
     *
     * @param file 文件路径
     */
    public T setFile(File file);

    /**
     * 添加本地文件，相当于表单提交
     *
     * @param file 文件路径
     */
    public T setFile(File file, ContentTypes.ContentType type);

    public File getFile();

    public String getFileName();

    public String getContentType();

    public boolean isMultipart();

    public boolean isStreaming();

    public byte[] getBytes();

    /**
     * 添加本地文件，相当于表单提交
     *
     * @param key  File Key
     * @param path 文件路径
     */
    public T addFile(String key, File path);


    public T addFileWithType(String key, File file, ContentTypes.ContentType contentType);

    public Map<String, ContentTypes> getFiles();

    public T addFileParam(String key, ContentTypes.ContentType contentType);

    /**
     * 添加本地文件，相当于表单提交
     *
     * @param key  File Key
     * @param list 文件路径集合
     */
    public T addFiles(String key, List<File> list);

    public Map<String, List<ContentTypes>> getFileLists();

    /**
     * These typed variants take primitive values, unlike addParam on RequestBuilder, which takes
     * strings.
     */
    public T addIntParam(String key, int value);

    public T addFloatParam(String key, float value);

    public T addLongParam(String key, long value);

    public T addDoubleParam(String key, double value);

    public T addBooleanParam(String key, boolean value);
}
