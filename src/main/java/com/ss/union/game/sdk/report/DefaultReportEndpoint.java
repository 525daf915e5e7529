/*
 * Uploads cached events: getReportType loops over the cache, builds one payload per batch, tells
 * ReportManager each batch's outcome with its record ids, and deletes those ids only after a
 * success. It returns the number of records sent, or -1 as soon as a batch fails.
 */
package com.ss.union.game.sdk.report;

import com.ss.union.game.sdk.c.d.request.PostRequest;
import com.ss.union.game.sdk.c.d.response.ApiResponse;
import com.ss.union.game.sdk.net.NetFacade;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 默认上报通道：把 EventCache 中的事件按批（每批最多 MAX_BATCH 条）同步发往 REPORT_URL，
 * 成功的批次从缓存删除；一批失败即停止本轮，事件留待下次。
 */
class DefaultReportEndpoint implements ReportEndpoint
{
    static final int MAX_BATCH = 50;

    @Override
    public int getReportType()
    {
        EventCache cache = EventCache.getInstance();
        int sent = 0;
        while (true)
        {
            List<EventRecord> records = cache.query(MAX_BATCH);
            if (records.isEmpty())
            {
                return sent;
            }
            EventBatch batch = new EventBatch();
            List<Long> ids = new ArrayList<Long>();
            for (EventRecord record : records)
            {
                batch.add(record);
                ids.add(record.getId());
            }
            boolean success = send(batch);
            // ReportManager hears about every batch, failed ones included, before the cache is
            // touched.
            ReportManager.notifyBatchResult(success, ids);
            if (!success)
            {
                return -1;
            }
            cache.delete(ids);
            sent += ids.size();
            // A short batch means the cache is drained, which saves one more query; for example,
            // 120 records go as 50, 50 and 20, and the method returns 120.
            if (records.size() < MAX_BATCH)
            {
                return sent;
            }
        }
    }

    /**
     * Success only when the server answers "message":"success".
     */
    private static boolean send(EventBatch batch)
    {
        try
        {
            JSONObject payload = new JSONObject();
            payload.put("magic_tag", "ss_app_log");
            // The session header is loaded here only when it is not ready yet.
            if (!SessionHeaderProvider.getInstance().isReady())
            {
                SessionHeaderProvider.getInstance().load();
            }
            payload.put("header", SessionHeaderProvider.getInstance().getHeader());
            payload.put("event", batch.toJsonArray());
            // The current time in milliseconds is appended as the timestamp query param.
            String url = REPORT_URL + "?timestamp=" + System.currentTimeMillis();
            ApiResponse<JSONObject, PostRequest> response = NetFacade.post(url).setJsonBody(payload).executeJsonObject();
            // A null answer, a null body or any other message counts as a failure.
            return response != null && response.data != null && "success".equals(response.data.optString("message"));
        }
        catch (Throwable e)
        {
            // Any throwable, such as a JSON or network error, is logged and counts as a failure.
            ReportLogger.warn("事件上报失败", e);
            return false;
        }
    }
}
