/*
 * Converts a map of event parameters into an EventRecord on the report thread and passes it to
 * ReportDispatcher. The kept parameters become one JSON string under event_value, and the capture
 * time rides along under reserved_field_time_stamp for EventRecord to use as the event time.
 */
package com.ss.union.game.sdk.report;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

class MapEventTask implements Runnable
{
    final String eventName;
    final Map params;
    final long timestamp;

    MapEventTask(String name, Map eventParams, long ts)
    {
        eventName = name;
        params = eventParams;
        timestamp = ts;
    }

    @Override
    public void run()
    {
        // Events with no name are dropped silently.
        if (TextUtils.isEmpty(eventName))
        {
            return;
        }

        JSONObject json = new JSONObject();

        if (params != null)
        {
            Set<Map.Entry> entrySet = params.entrySet();
            Iterator<Map.Entry> iterator = entrySet.iterator();

            while (iterator.hasNext())
            {
                Map.Entry entry = iterator.next();
                // Keys are cast to String; ReportManager.reportMap supplies a map typed with
                // String keys.
                String key = (String) entry.getKey();
                Object value = entry.getValue();

                // Only String, Number and Boolean values are kept, so a null value is logged as
                // lost. Example: {level: "3", extra: null} yields event_value {"level":"3"}.
                if (!(value instanceof String) && !(value instanceof Number) && !(value instanceof Boolean))
                {
                    ReportLogger.warn("丢失事件参数: key=" + key + ",value=" + value, null);
                }
                else
                {
                    try
                    {
                        json.put(key, value);
                    }
                    catch (Exception e)
                    {
                        ReportLogger.error("事件参数解析失败", e);
                    }
                }
            }
        }

        JSONObject wrapper = new JSONObject();

        try
        {
            wrapper.put("event_value", json.toString());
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
