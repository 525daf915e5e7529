/*
 * Mutable list of EventRecords, serialized for one upload as a JSON array of each record's JSON in
 * insertion order.
 */
package com.ss.union.game.sdk.report;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

class EventBatch
{
    public void add(EventRecord record)
    {
        events.add(record);
    }

    public List<EventRecord> getEvents()
    {
        return events;
    }

    public JSONArray toJsonArray()
    {
        JSONArray array = new JSONArray();
        for (EventRecord event : events)
        {
            array.put(event.getJson());
        }
        return array;
    }

    public synchronized int size()
    {
        return events.size();
    }

    /**
     * Starts a batch holding exactly one record, as used for direct single-event sends.
     */
    EventBatch(EventRecord seed)
    {
        this();
        add(seed);
    }

    EventBatch()
    {
        events = new ArrayList<EventRecord>();
    }

    /**
     * Appends the other batch's records in their order; the same record objects are added, not
     * copies.
     */
    public void addAll(EventBatch batch)
    {
        List<EventRecord> eventList = batch.getEvents();
        if (eventList != null)
        {
            for (EventRecord item : eventList)
            {
                add(item);
            }
        }
    }

    private List<EventRecord> events;
}
