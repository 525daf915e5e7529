/*
 * Holds one analytics event as its final upload JSON plus name, time and id. New events are built
 * from caller data: a reserved timestamp key is taken out as the event time, the remaining keys
 * are merged over the event type and formatted datetime, and shared fields are added last. Records
 * rebuilt from a stored JSON string keep that JSON untouched and carry their stored id, while new
 * records get id -1.
 */
package com.ss.union.game.sdk.report;

import android.text.TextUtils;

import com.ss.union.game.sdk.common.util.DateFormatter;
import com.ss.union.game.sdk.base.utils.DeviceInfo;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户行为事件
 */
class EventRecord
{
    private final String eventName;
    private final JSONObject json;
    private final long timestamp;
    private final long id;

    /**
     * Mutates the passed object: the reserved key is removed even when reading it fails, in which
     * case the current time is kept. Example: data {event_value:"{}",
     * reserved_field_time_stamp:1000} gives timestamp 1000 and leaves data as {event_value:"{}"}.
     */
    public EventRecord(String name, JSONObject data)
    {
        eventName = name;
        long ts = System.currentTimeMillis();

        if (data != null && data.has("reserved_field_time_stamp"))
        {
            try
            {
                ts = data.getLong("reserved_field_time_stamp");
            }
            catch (Throwable t)
            {
                ReportLogger.warn("获取事件时间戳失败", t);
            }
            data.remove("reserved_field_time_stamp");
        }

        // timestamp must be set before buildJson, which formats it into the datetime field.
        timestamp = ts;
        json = buildJson(name, data);
        id = -1L;
    }

    private JSONObject buildJson(String name, JSONObject data)
    {
        String dateStr = DateFormatter.format(timestamp, "yyyy-MM-dd HH:mm:ss");
        JSONObject result = new JSONObject();
        try
        {
            if (!TextUtils.isEmpty(name))
            {
                result.put("event_type_value", name);
            }
            result.put("datetime", dateStr);

            // Caller keys are copied after event_type_value and datetime, so a caller key with
            // either name replaces the generated value.
            if (data != null)
            {
                Iterator<String> keys = data.keys();
                while (keys.hasNext())
                {
                    String key = keys.next();
                    result.put(key, data.get(key));
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        addCommonFields(result);
        return result;
    }

    public String getEventName()
    {
        return eventName;
    }

    public String toJsonString()
    {
        return json.toString();
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    public long getId()
    {
        return id;
    }

    /**
     * Restores a record from a stored form; the JSON string is parsed as is without adding shared
     * fields, and an empty or unparsable string yields an empty object.
     */
    protected EventRecord(long id, long timestamp, String eventName, String jsonStr)
    {
        this.id = id;
        this.timestamp = timestamp;
        this.eventName = eventName;

        JSONObject parsedData = null;
        if (TextUtils.isEmpty(jsonStr))
        {
            parsedData = new JSONObject();
        }
        else
        {
            try
            {
                parsedData = new JSONObject(jsonStr);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                parsedData = new JSONObject();
            }
        }
        json = parsedData;
    }

    /**
     * Shared fields go in after caller keys, so category and tag override caller values of the
     * same name, and nt does too when network info is available.
     */
    private void addCommonFields(JSONObject result)
    {
        try
        {
            result.put("category", "umeng");
            result.put("tag", "Light_GAME");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        try
        {
            DeviceInfo.NetworkInfo netInfo = DeviceInfo.getNetworkInfo();
            if (netInfo != null)
            {
                result.put("nt", netInfo.getType());
            }
        }
        catch (Exception ignored)
        {
        }
        // The Bundle, Map and JSON task paths never put a label, so their events get this default;
        // EventBuilder sets label from its name argument.
        String label = result.optString("label");
        if (TextUtils.isEmpty(label))
        {
            try
            {
                result.put("label", "lg_sdk_label");
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        // optInt returns the fallback when value is missing or not numeric, so for example value
        // "abc" is replaced by 0; EventBuilder always puts a numeric value, so its value is kept.
        int val = result.optInt("value", Integer.MIN_VALUE);
        if (val == Integer.MIN_VALUE)
        {
            try
            {
                result.put("value", 0);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

    public JSONObject getJson()
    {
        return json;
    }
}
