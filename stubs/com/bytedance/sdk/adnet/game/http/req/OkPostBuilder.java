// Stand-in for the adnet HTTP client library's POST request builder (the library is not served by a registry).
// The body is, in this order of choice: JSON, string, bytes or file set by up*(); else a multipart form when files
// were added or multipart is forced; else a url-encoded form of the params. enableGzip gzips the body.
package com.bytedance.sdk.adnet.game.http.req;

import com.bytedance.sdk.adnet.game.http.bean.FileWrapper;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;

public class OkPostBuilder extends NetBuilder<OkPostBuilder> {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");

    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, FileWrapper> fileParam = new LinkedHashMap<>();
    private final Map<String, List<FileWrapper>> fileParams = new LinkedHashMap<>();
    private String json;
    private String string;
    private MediaType stringType;
    private byte[] bytes;
    private MediaType bytesType;
    private File file;
    private MediaType fileType;
    private boolean gzip;
    private boolean multipart;

    public OkPostBuilder() {
        super("POST");
    }

    public OkPostBuilder param(String key, String value) {
        params.put(key, value);
        return this;
    }

    public OkPostBuilder param(String key, int value) {
        return param(key, String.valueOf(value));
    }

    public OkPostBuilder param(String key, long value) {
        return param(key, String.valueOf(value));
    }

    public OkPostBuilder param(String key, float value) {
        return param(key, String.valueOf(value));
    }

    public OkPostBuilder param(String key, double value) {
        return param(key, String.valueOf(value));
    }

    public OkPostBuilder param(String key, boolean value) {
        return param(key, String.valueOf(value));
    }

    public OkPostBuilder param(String key, File file) {
        return param(key, file, STREAM);
    }

    public OkPostBuilder param(String key, File file, MediaType type) {
        fileParam.put(key, new FileWrapper(file, type));
        return this;
    }

    public OkPostBuilder param(String key, List<File> files) {
        List<FileWrapper> list = new ArrayList<>();
        for (File f : files) {
            list.add(new FileWrapper(f, STREAM));
        }
        fileParams.put(key, list);
        return this;
    }

    public Map<String, String> param() {
        return params;
    }

    public Map<String, FileWrapper> fileParam() {
        return fileParam;
    }

    public Map<String, List<FileWrapper>> fileParams() {
        return fileParams;
    }

    public OkPostBuilder upJson(JSONObject object) {
        return upJson(String.valueOf(object));
    }

    public OkPostBuilder upJson(JSONArray array) {
        return upJson(String.valueOf(array));
    }

    public OkPostBuilder upJson(String json) {
        this.json = json;
        return this;
    }

    public String upJson() {
        return json;
    }

    public OkPostBuilder upString(String s) {
        return upString(s, TEXT);
    }

    public OkPostBuilder upString(String s, MediaType type) {
        string = s;
        stringType = type;
        return this;
    }

    public String upString() {
        return string;
    }

    public OkPostBuilder upBytes(byte[] b) {
        return upBytes(b, STREAM);
    }

    public OkPostBuilder upBytes(byte[] b, MediaType type) {
        bytes = b;
        bytesType = type;
        return this;
    }

    public byte[] upBytes() {
        return bytes;
    }

    public OkPostBuilder upFile(File f) {
        return upFile(f, STREAM);
    }

    public OkPostBuilder upFile(File f, MediaType type) {
        file = f;
        fileType = type;
        return this;
    }

    public File upFile() {
        return file;
    }

    public OkPostBuilder enableGzip(boolean enable) {
        gzip = enable;
        return this;
    }

    public boolean isEnableGzip() {
        return gzip;
    }

    public OkPostBuilder forceMultipart(boolean force) {
        multipart = force;
        return this;
    }

    public boolean isForceMultipart() {
        return multipart;
    }

    @Override
    protected RequestBody body() throws IOException {
        RequestBody body;
        if (json != null) {
            body = RequestBody.create(json, JSON);
        } else if (string != null) {
            body = RequestBody.create(string, stringType);
        } else if (bytes != null) {
            body = RequestBody.create(bytes, bytesType);
        } else if (file != null) {
            body = RequestBody.create(file, fileType);
        } else if (multipart || !fileParam.isEmpty() || !fileParams.isEmpty()) {
            MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) {
                mb.addFormDataPart(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, FileWrapper> e : fileParam.entrySet()) {
                addFile(mb, e.getKey(), e.getValue());
            }
            for (Map.Entry<String, List<FileWrapper>> e : fileParams.entrySet()) {
                for (FileWrapper w : e.getValue()) {
                    addFile(mb, e.getKey(), w);
                }
            }
            body = mb.build();
        } else {
            FormBody.Builder fb = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() != null) fb.add(e.getKey(), e.getValue());
            }
            body = fb.build();
        }
        if (!gzip) {
            return body;
        }
        header("Content-Encoding", "gzip");
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream zip = new GZIPOutputStream(out);
        zip.write(buffer.readByteArray());
        zip.close();
        return RequestBody.create(out.toByteArray(), body.contentType());
    }

    private static void addFile(MultipartBody.Builder mb, String key, FileWrapper w) {
        mb.addFormDataPart(key, w.fileName, RequestBody.create(w.file, w.contentType));
    }
}
