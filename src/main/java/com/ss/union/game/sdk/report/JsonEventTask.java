/*
 * Turns a caller's JSON object into an EventRecord on the report thread: the object is stringified
 * into event_value beside the capture timestamp, and the record is handed to ReportDispatcher.
 */
package com.ss.union.game.sdk.report;

import android.text.TextUtils;

import org.json.JSONObject;

class JsonEventTask implements Runnable
{
    final String eventName;
    final JSONObject json;
    final long timestamp;

    JsonEventTask(String name, JSONObject data, long ts)
    {
        eventName = name;
        json = data;
        timestamp = ts;
    }

    @Override
    public void run()
    {
        // Empty names drop the event.
        if (TextUtils.isEmpty(eventName))
        {
            return;
        }

        JSONObject data = json;

        // A null object is sent as an empty parameter set, giving event_value {}.
        if (data == null)
        {
            data = new JSONObject();
        }

        JSONObject wrapper = new JSONObject();

        try
        {
            wrapper.put("event_value", data.toString());
            wrapper.put("reserved_field_time_stamp", timestamp);
        }
        catch (Exception e)
        {
            ReportLogger.error("事件参数解析失败", e);
        }

        EventRecord record = new EventRecord(eventName, wrapper);
        ReportDispatcher.dispatch(record);
    }
}
