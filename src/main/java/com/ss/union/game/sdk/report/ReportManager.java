/*
 * Public entry point for event reporting. Each report call stamps the current time on the calling
 * thread and posts a task to the SafeLooperThread, where the event becomes an EventRecord and goes
 * to ReportDispatcher; flush posts a flush the same way. init swaps in the configured endpoint,
 * registers activity tracking, installs the exception-catching loop and schedules a flush. Result
 * notifications are wrapped in tasks and delivered to the single static listener on the main
 * thread.
 */
package com.ss.union.game.sdk.report;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportManager
{
    /**
     * Builds events from fixed label, type and code fields; the shorter overloads fill omitted
     * arguments with null, 0, 0 and an empty tag, which are then left out of the event, except
     * number, which is always sent as value.
     */
    public static class EventBuilder
    {
        public static void buildEvent(String name, String value)
        {
            buildEvent(name, value, null, 0, 0L, "", null);
        }

        /**
         * 通过 JsonObject.toString() 传入 event_value 参数
         */
        public static void buildEvent(String name, String value, String jsonStr)
        {
            buildEvent(name, value, jsonStr, 0, 0L, "", null);
        }

        public static void buildEvent(String name, String value, String extra, int type)
        {
            buildEvent(name, value, extra, type, 0L, "", null);
        }

        public static void buildEvent(String name, String value, String extra, int type, long number)
        {
            buildEvent(name, value, extra, type, number, "", null);
        }

        public static void buildEvent(String name, String value, String extra, int type, long number, String tag)
        {
            buildEvent(name, value, extra, type, number, tag, null);
        }

        /**
         * 统计数量、上报打点事件接口
         */
        public static void buildEvent(String name, String value, String extra, int type, long number, String tag, Map<String, Object> metadata)
        {
            // An empty name sends nothing.
            if (TextUtils.isEmpty(name))
            {
                return;
            }

            JSONObject data = new JSONObject();

            try
            {
                // value is always set from number, so EventRecord's default of 0 never applies
                // here. Example: ("login", "btn", null, 3) gives value 0, event_type_value btn,
                // error_code 3, label login.
                data.put("value", number);
                if (!TextUtils.isEmpty(value))
                {
                    data.put("event_type_value", value);
                }

                if (type != 0)
                {
                    data.put("error_code", type);
                }

                if (!TextUtils.isEmpty(tag))
                {
                    data.put("logid", tag);
                }

                if (!TextUtils.isEmpty(extra))
                {
                    data.put("event_value", extra);
                }

                if (!TextUtils.isEmpty(name))
                {
                    data.put("label", name);
                }

                // metadata is applied last and can overwrite any field above; empty keys and null
                // values are skipped.
                if (metadata != null && !metadata.isEmpty())
                {
                    for (Map.Entry<String, Object> entry : metadata.entrySet())
                    {
                        String key = entry.getKey();
                        Object val = entry.getValue();
                        if (!TextUtils.isEmpty(key) && val != null)
                        {
                            data.put(key, val);
                        }
                    }
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                ReportLogger.warn("onEvent fail", e);
            }

            // The second argument, not name, becomes the record's event name; after a JSON error
            // whatever was put so far is still posted.
            ReportManager.postEvent(value, data);
        }
    }

    /**
     * Used until init replaces it with the configured endpoint.
     */
    private static ReportEndpoint endpoint = new DefaultReportEndpoint();

    /**
     * volatile so main-thread callback tasks see the latest listener set from any thread.
     */
    static volatile ReportManager.ReportListener listener;

    static final long RETENTION_MS = 864000000L;

    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private static void postEvent(String eventName, JSONObject extraData)
    {
        long ts = System.currentTimeMillis();

        // The time is taken at call time, so queuing delay on the report thread does not shift the
        // event time.
        SafeLooperThread.getInstance().postNow(new TimestampedJsonTask(extraData, ts, eventName));
    }

    public static void init(Context app, ReportConfig cfg)
    {
        // A null config is replaced by a default ReportConfig, whose endpoint then replaces the
        // current one.
        ReportConfig config = cfg;

        if (cfg == null)
        {
            config = new ReportConfig();
        }

        endpoint = config.endpoint;

        ActivityRegistrar.registerCallbacks(app);

        SafeLooperThread looper = SafeLooperThread.getInstance();
        CrashEventHandler handler = new CrashEventHandler();
        // This posts the nested catching loop onto the report thread, so later tasks that throw
        // are logged instead of ending the thread.
        looper.setUncaughtHandler(handler);

        ReportDispatcher.scheduleFlush(5L);
    }

    public static void reportJson(String eventName, JSONObject extraData)
    {
        // Copies the object's top-level keys before posting so the task sees them as at call time;
        // nested values stay shared. A null object is sent as an empty parameter set.
        JSONObject data = cloneJson(extraData);
        long ts = System.currentTimeMillis();
        SafeLooperThread.getInstance().postNow(new JsonEventTask(eventName, data, ts));
    }

    public static void flush()
    {
        SafeLooperThread.getInstance().postNow(new FlushTask());
    }

    static void notifyFailure(boolean shouldRetain, String eventName, long ts)
    {
        runOnMainThread(new EventErrorTask(shouldRetain, eventName, ts));
    }

    /**
     * The map is not copied; the task reads it when it runs on the report thread.
     */
    public static void reportMap(String eventName, Map<String, String> eventParams)
    {
        long ts = System.currentTimeMillis();
        SafeLooperThread.getInstance().postNow(new MapEventTask(eventName, eventParams, ts));
    }

    private static JSONObject cloneJson(JSONObject source)
    {
        if (source == null)
            return null;

        List<String> keys = new LinkedList<String>();
        Iterator<String> iterator = source.keys();

        if (iterator == null)
            return null;

        while (iterator.hasNext())
        {
            keys.add(iterator.next());
        }

        try
        {
            // If copying fails the original object is used, so later changes by the caller can
            // then reach the event.
            return new JSONObject(source, keys.toArray(new String[0]));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return source;
        }
    }

    public static void reportBundle(String eventName, Bundle eventBundle)
    {
        long ts = System.currentTimeMillis();
        SafeLooperThread.getInstance().postNow(new BundleEventTask(eventName, eventBundle, ts));
    }

    public static void setListener(ReportManager.ReportListener listener)
    {
        ReportManager.listener = listener;
    }

    static ReportEndpoint getEndpoint()
    {
        return endpoint;
    }

    static void notifyBatchResult(boolean success, List<Long> ids)
    {
        runOnMainThread(new ListCallbackTask(success, ids));
    }

    static void notifySuccess(boolean success, String eventName, long ts)
    {
        runOnMainThread(new EventCallbackTask(success, eventName, ts));
    }

    /**
     * Listener tasks always run on the main thread: inline when already on it, otherwise through
     * the main-thread handler; a null task is ignored.
     */
    private static void runOnMainThread(Runnable task)
    {
        if (task == null)
        {
            return;
        }

        Looper mainLooper = Looper.getMainLooper();

        if (Looper.myLooper() == mainLooper)
        {
            task.run();
        }
        else
        {
            mainHandler.post(task);
        }
    }

    /**
     * Receiver for report outcomes; notifyBatchResult, notifySuccess and notifyFailure call
     * onBatchSuccess, onSuccess and onFailure on the main thread.
     */
    public interface ReportListener
    {
        void onBatchSuccess(boolean success, List<Long> eventIds);

        void onSuccess(boolean success, String eventName, long ts);

        void onFailure(boolean shouldRetain, String eventName, long ts);

        void onError(int statusCode);

        void onBatchResult(List<Long> eventIds);
    }
}
