/*
 * Runs on the report thread to turn a Bundle of event parameters into one EventRecord and hand it
 * to ReportDispatcher. The kept parameters are serialized into a single JSON string under
 * event_value, and the capture time travels alongside under reserved_field_time_stamp, which
 * EventRecord then lifts out as the record's time.
 */
package com.ss.union.game.sdk.report;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Set;

import org.json.JSONObject;

class BundleEventTask implements Runnable
{
    final String eventName;
    final Bundle bundle;
    final long timestamp;

    BundleEventTask(String name, Bundle bundleData, long ts)
    {
        eventName = name;
        bundle = bundleData;
        timestamp = ts;
    }

    @Override
    public void run()
    {
        // Events with a null or empty name are dropped without logging.
        if (TextUtils.isEmpty(eventName))
        {
            return;
        }

        JSONObject json = new JSONObject();

        if (bundle != null)
        {
            Set<String> keys = bundle.keySet();
            String key;

            for (Iterator<String> iterator = keys.iterator(); iterator.hasNext(); )
            {
                key = iterator.next();
                Object value = bundle.get(key);
                // Only String, Number and Boolean values are kept; null, nested bundles, arrays
                // and other objects are logged as lost and skipped.
                if (!(value instanceof String) && !(value instanceof Number) && !(value instanceof Boolean))
                {
                    ReportLogger.warn("丢失事件参数: key=" + key + ",value=" + value, null);
                    continue;
                }

                try
                {
                    // A non-finite number such as NaN makes put throw, so only that key is logged
                    // and left out.
                    json.put(key, value);
                }
                catch (Exception e)
                {
                    ReportLogger.error("事件参数解析失败", e);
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
