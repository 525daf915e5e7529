package com.ss.union.game.sdk.report;

import android.text.TextUtils;

import com.ss.union.game.sdk.net.NetFacade;
import com.ss.union.game.sdk.c.d.request.PostRequest;

import java.util.Map;

import org.json.JSONObject;

/**
 * Sends a single event straight to the report URL over HTTP, apart from the dispatcher path. The
 * public methods map a label and type to event fields, wrap the resulting EventRecord in a
 * one-record batch, add the session header, and POST it as gzip-marked JSON whose reply goes to a
 * PostResponseCallback holding the caller's callback. The instance is a ready-made singleton.
 */
public class HttpEventReporter implements ReportEndpoint {
    private static HttpEventReporter instance = new HttpEventReporter();

    public static HttpEventReporter getInstance() {
        return instance;
    }

    public void reportEvent(String event, String category) {
        reportEventWithCallback(event, category, null);
    }

    /**
     * Redirects are not followed; the reply is handed to a PostResponseCallback built from this
     * reporter and the caller's callback.
     */
    private void postJson(String url, String jsonStr, ReportCallback callback) {
        PostRequest postRequest = NetFacade.post(url);
        postRequest.setGzip(true)
                .header("Content-Encoding", "gzip")
                .header("Content-Type", "application/json; charset=utf-8")
                .setFollowRedirect(false)
                .setDebug(true)
                .setBody(jsonStr)
                .enqueueJsonObject(new PostResponseCallback(this, callback));
    }

    /**
     * event becomes the label, and category becomes both the event type and the record name; value
     * is fixed at 0. Example: ("click", "ui") sends label click, event_type_value ui, value 0.
     */
    public void reportEventWithCallback(String event, String category, ReportCallback callback) {
        // 调用底层方法处理事件
        buildAndReport(event, category, null, 0, 0L, null, null, callback);
    }

    /**
     * 根据事件信息构建记录并立即上报
     *
     * @param event          标签（必须）
     * @param value          事件类型（可选）
     * @param eventValue     事件值（可选）
     * @param errorCode      错误码（可选）
     * @param valueDuration  数值（可选，默认为0）
     * @param logid          日志ID（可选）
     * @param extra          额外字段（可选）
     * @param reportCallback 上报回调（可选）
     */
    private void buildAndReport(
            String event,
            String value,
            String eventValue,
            int errorCode,
            long valueDuration,
            String logid,
            Map<String, Object> extra,
            ReportCallback reportCallback) {

        // 校验必要参数
        if (TextUtils.isEmpty(event)) {
            // An empty label sends nothing and never invokes the callback.
            return;
        }

        // 构建事件JSON对象
        JSONObject eventJSON = new JSONObject();
        try {
            // 添加基础字段
            eventJSON.put("value", valueDuration);

            // 添加可选字段（当有值时才添加）
            if (!TextUtils.isEmpty(value)) {
                eventJSON.put("event_type_value", value);
            }

            if (errorCode != 0) {
                eventJSON.put("error_code", errorCode);
            }

            if (!TextUtils.isEmpty(logid)) {
                eventJSON.put("logid", logid);
            }

            if (!TextUtils.isEmpty(eventValue)) {
                eventJSON.put("event_value", eventValue);
            }

            if (!TextUtils.isEmpty(event)) {
                eventJSON.put("label", event);
            }


            // 添加额外字段
            if (extra != null && !extra.isEmpty()) {
                for (Map.Entry<String, Object> entry : extra.entrySet()) {
                    String key = entry.getKey();
                    Object val = entry.getValue();
                    if (!TextUtils.isEmpty(key) && val != null) {
                        eventJSON.put(key, val);
                    }
                }
            }
        } catch (Throwable ignored) {
        }

        // 创建事件记录并直接发送
        EventRecord eventRecord = new EventRecord(value, eventJSON);
        // A failure while filling the object is swallowed, and the record is still sent with the
        // fields set so far.
        sendBatch(new EventBatch(eventRecord), reportCallback);
    }

    private void sendBatch(EventBatch batch, ReportCallback callback) {
        try {
            JSONObject payload = new JSONObject();
            payload.put("magic_tag", "ss_app_log");
            // The session header is loaded on demand by the first send that finds it not ready.
            if (!SessionHeaderProvider.getInstance().isReady()) {
                SessionHeaderProvider.getInstance().load();
            }
            payload.put("header", SessionHeaderProvider.getInstance().getHeader());
            payload.put("event", batch.toJsonArray());
            // The current time in milliseconds is appended as a timestamp query parameter on every
            // request.
            String url = REPORT_URL + "?timestamp=" + System.currentTimeMillis();
            postJson(url, payload.toString(), callback);
        } catch (Throwable e) {
            if (callback != null) {
                callback.onError();
            }
        }
    }

    @Override
    public int getReportType() {
        return -1;
    }


    public interface ReportCallback {
        void onSuccess();

        void onError();
    }
}
