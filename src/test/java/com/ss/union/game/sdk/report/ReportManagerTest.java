/*
 * Sends report events through ReportManager and checks what the backend received, found by
 * event_type_value. init binds the SDK context and ReportManager to the application with no
 * config. One test checks an event's value and header, one that a full batch uploads without a
 * flush and that a failed upload keeps its events until the next flush, and one that an endpoint
 * type of -201 turns reporting off. That last test restores reportEnabled and the plain init in a
 * finally, so later tests still report.
 */
package com.ss.union.game.sdk.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ss.union.game.sdk.common.util.SdkContextHolder;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.GameBackend;
import backend.SharedBackend;

@RunWith(RobolectricTestRunner.class)
public class ReportManagerTest {

    /**
     * Shared across tests, so events from earlier tests remain; the helpers filter by name.
     */
    private static GameBackend backend;

    @BeforeClass
    public static void startBackend() {
        backend = SharedBackend.get();
    }

    private static void init() {
        Application app = RuntimeEnvironment.getApplication();
        SdkContextHolder.setContext(app);
        ReportManager.init(app, null);
    }

    private static List<JSONObject> eventsNamed(String name) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject event : backend.events()) {
            if (name.equals(event.optString("event_type_value"))) {
                found.add(event);
            }
        }
        return found;
    }

    /**
     * Polls every 20 ms for up to 10 s and returns what it found even when short, so callers
     * assert on the size.
     */
    private static List<JSONObject> awaitEvents(String name, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (eventsNamed(name).size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return eventsNamed(name);
    }

    @Test
    public void reportedEventsReachTheBackendWithTheirValuesAndHeader() throws Exception {
        init();
        // The app id is recorded before reporting, so the uploaded header carries app-1.
        SessionHeaderProvider.getInstance().recordAppId("app-1");
        ReportManager.reportMap("map_event", Collections.singletonMap("k", "v"));
        ReportManager.reportJson("json_event", new JSONObject().put("a", 1));
        ReportManager.flush();

        List<JSONObject> map = awaitEvents("map_event", 1);
        assertEquals(1, map.size());
        // The map arrives as its JSON text in event_value, with the category the code asserts.
        assertEquals("{\"k\":\"v\"}", map.get(0).getString("event_value"));
        assertEquals("umeng", map.get(0).getString("category"));
        assertEquals("app-1", map.get(0).getJSONObject("_header").getString("app_id"));
        assertFalse(map.get(0).has("reserved_field_time_stamp"));

        // reportJson sends the caller's object as event_value, as reportMap does.
        List<JSONObject> json = awaitEvents("json_event", 1);
        assertEquals(1, json.size());
        assertEquals("{\"a\":1}", json.get(0).getString("event_value"));
    }

    @Test
    public void aFullBatchUploadsItselfAndAFailedUploadKeepsTheEvents() throws Exception {
        init();
        // The backend counts requests by path, so the report URL is cut to its path.
        String path = new URI(ReportEndpoint.REPORT_URL).getPath();
        // Uploads left from the other tests go first, so that the failure meets the full batch.
        ReportManager.flush();
        int sent;
        // Waits until the count stays the same across 300 ms, so earlier uploads are done.
        do {
            sent = backend.requestCount(path);
            Thread.sleep(300);
        } while (backend.requestCount(path) != sent);
        // The next upload fails with 50000.
        backend.failNext(path, 50000, "busy");
        // Exactly BATCH_SIZE events fill one batch, which uploads itself with no flush.
        for (int i = 0; i < ReportDispatcher.BATCH_SIZE; i++) {
            ReportManager.reportMap("batch_event", Collections.<String, String>emptyMap());
        }
        // The full batch went up without a flush, and the failed answer left every event cached.
        long end = System.currentTimeMillis() + 10000;
        // Waits up to 10 s for that upload to reach the backend.
        while (backend.requestCount(path) == sent && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // The failed upload stored none of the batch.
        assertTrue(eventsNamed("batch_event").isEmpty());

        ReportManager.flush();
        // The flush sends the kept events again, and exactly BATCH_SIZE of them arrive, none lost.
        assertEquals(ReportDispatcher.BATCH_SIZE, awaitEvents("batch_event", ReportDispatcher.BATCH_SIZE).size());
    }

    @Test
    public void anEndpointAnswerOf201TurnsReportingOffForGood() throws Exception {
        init();
        ReportConfig config = new ReportConfig();
        // An endpoint whose report type is -201.
        config.endpoint = new ReportEndpoint() {
            @Override
            public int getReportType() {
                return -201;
            }
        };
        final List<String> told = new ArrayList<String>();
        ReportManager.init(RuntimeEnvironment.getApplication(), config);
        // The listener records each event's outcome as text, so the test can check it.
        ReportManager.setListener(new ReportManager.ReportListener() {
            public void onBatchSuccess(boolean success, List<Long> eventIds) {
            }

            public void onSuccess(boolean success, String eventName, long ts) {
                told.add("stored " + eventName);
            }

            public void onFailure(boolean shouldRetain, String eventName, long ts) {
                told.add("dropped " + eventName + " retain=" + shouldRetain);
            }

            public void onError(int statusCode) {
            }

            public void onBatchResult(List<Long> eventIds) {
            }
        });
        try {
            // Run on the test thread, the scheduled task reads the endpoint's -201 and turns
            // reporting off.
            new ScheduledReportTask().run();
            // After the stop this event is dropped with shouldRetain false, so it is not kept for
            // later.
            ReportManager.reportMap("after_stop", Collections.<String, String>emptyMap());
            long end = System.currentTimeMillis() + 5000;
            while (told.isEmpty() && System.currentTimeMillis() < end) {
                // The outcome reaches the listener through the main looper, so the loop runs it
                // while it waits, up to 5 s.
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            assertEquals("[dropped after_stop retain=false]", told.toString());
        } finally {
            ReportManager.setListener(null);
            // Static, so it is set back on before the default init returns.
            ReportDispatcher.reportEnabled = true;
            ReportManager.init(RuntimeEnvironment.getApplication(), null);
        }
    }
}
