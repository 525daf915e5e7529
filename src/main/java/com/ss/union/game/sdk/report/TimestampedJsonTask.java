/*
 * Stamps the capture time into the event object under the reserved key and builds an EventRecord,
 * which removes the key and uses it as the event time. A null object gets no stamp, so the record
 * takes the time the task runs.
 */
package com.ss.union.game.sdk.report;

import org.json.JSONObject;

class TimestampedJsonTask implements Runnable
{
    final JSONObject json;
    final long timestamp;
    final String eventName;

    TimestampedJsonTask(JSONObject data, long ts, String name)
    {
        json = data;
        timestamp = ts;
        eventName = name;
    }

    @Override
    public void run()
    {
        if (json != null)
        {
            try
            {
                json.put("reserved_field_time_stamp", timestamp);
            }
            catch (Exception e)
            {
            }
        }

        EventRecord record = new EventRecord(eventName, json);
        ReportDispatcher.dispatch(record);
    }
}
