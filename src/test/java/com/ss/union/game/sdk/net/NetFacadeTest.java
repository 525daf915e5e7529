/*
 * Sends NetFacade GET and POST requests to the shared backend and checks two things: the order of
 * the callback events and what the backend received. Recorder turns onStart, onSuccess, onFailure
 * and onEnd into names in a list and keeps the last response. Its await() runs the main looper
 * until "end" arrives, so callbacks posted there can run. The backend's lastParams, lastHeader and
 * lastBody, keyed by path, show the request as it arrived, including the params, headers and
 * cookies the SDK adds on its own after init.
 */
package com.ss.union.game.sdk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ss.union.game.sdk.c.d.request.GetRequest;
import com.ss.union.game.sdk.c.d.request.PostRequest;
import com.ss.union.game.sdk.c.d.request.RequestBuilder;
import com.ss.union.game.sdk.c.d.request.RequestCallback;
import com.ss.union.game.sdk.c.d.response.ApiResponse;
import com.ss.union.game.sdk.common.util.SdkContextHolder;
import com.ss.union.game.sdk.d.c.config.HostConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.GameBackend;
import backend.SharedBackend;
import okhttp3.Cookie;
import okhttp3.HttpUrl;

@RunWith(RobolectricTestRunner.class)
public class NetFacadeTest {
    /**
     * The path serves both to build the request URL and as the key for reading back the backend's
     * records.
     */
    private static final String CONFIG = "/game_sdk/config";
    private static GameBackend backend;

    @BeforeClass
    public static void startBackend() {
        // One backend is shared by every test, so each check reads only the latest request to a
        // path.
        backend = SharedBackend.get();
    }

    /** The SDK's start sets the context first; the common params read the network type through it. */
    @Before
    public void setContext() {
        SdkContextHolder.setContext(RuntimeEnvironment.getApplication());
    }

    /** Records the callback's events in order; the answer is the last success or failure. */
    static class Recorder<R extends RequestBuilder> extends RequestCallback<JSONObject, R> {
        final List<String> events = new ArrayList<>();
        ApiResponse<JSONObject, R> response;

        @Override
        public void onStart(R request) {
            events.add("start");
        }

        @Override
        public void onSuccess(R request, ApiResponse<JSONObject, R> response) {
            events.add("success");
            this.response = response;
        }

        @Override
        public void onFailure(R request, ApiResponse<JSONObject, R> response) {
            events.add("failure");
            this.response = response;
        }

        @Override
        public void onEnd(R request) {
            events.add("end");
        }

        /**
         * The deadline is 10000 ms. Each pass idles the main looper, then sleeps 5 ms so the
         * network threads can move on. On a timeout it still returns, and the event assertions
         * then show what was missing.
         */
        Recorder<R> await() throws InterruptedException {
            long deadline = System.currentTimeMillis() + 10000;
            while (!events.contains("end") && System.currentTimeMillis() < deadline) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(5);
            }
            return this;
        }
    }

    @Test
    public void getAndFormPostAnswerThroughOnSuccess() throws Exception {
        Recorder<GetRequest> get = new Recorder<>();
        NetFacade.get(HostConfig.buildUrl(CONFIG)).addParam("pkg", "game.example").enqueueJsonObjectForced(get);
        get.await();
        assertEquals("[start, success, end]", get.events.toString());
        // response.data holds the whole JSON answer, with the config under its "data" key.
        assertNotNull(get.response.data.optJSONObject("data").optJSONObject("age_tips"));
        assertEquals("game.example", backend.lastParams(CONFIG).get("pkg"));

        Recorder<PostRequest> post = new Recorder<>();
        // addLongParam(42L) reaches the backend as the text "42".
        NetFacade.post(HostConfig.buildUrl(CONFIG)).addFormField("app_id", "1001").addLongParam("ts", 42L)
                .enqueueJsonObjectForced(post);
        post.await();
        assertEquals("[start, success, end]", post.events.toString());
        assertTrue(post.response.isSuccess());
        assertEquals("1001", backend.lastParams(CONFIG).get("app_id"));
        assertEquals("42", backend.lastParams(CONFIG).get("ts"));
        // The backend's header lookups use lower-case names.
        assertTrue(backend.lastHeader(CONFIG, "content-type").startsWith("application/x-www-form-urlencoded"));
    }

    /** A multipart POST sends its form as form-data, less the fields and params removed again. */
    @Test
    public void multipartPostSendsItsFieldsLessTheRemovedOnes() throws Exception {
        Recorder<PostRequest> post = new Recorder<>();
        // removeField and removeParam drop "nick" and "level" again before the request is made
        // multipart, so neither may reach the backend.
        PostRequest request = NetFacade.post(HostConfig.buildUrl(CONFIG)).addFormField("app_id", "1001")
                .addFormField("nick", "x").addIntParam("level", 3).removeField("nick").removeParam("level")
                .setMultipart(true);
        assertTrue(request.isMultipart());
        request.enqueueJsonObjectForced(post);
        post.await();
        assertEquals("[start, success, end]", post.events.toString());
        Map<String, String> params = backend.lastParams(CONFIG);
        assertEquals("1001", params.get("app_id"));
        assertEquals(null, params.get("nick"));
        assertEquals(null, params.get("level"));
        assertTrue(backend.lastHeader(CONFIG, "content-type").startsWith("multipart/form-data"));
    }

    @Test
    public void errorAnswerGoesToOnFailureWithTheServerCode() throws Exception {
        // failNext arms one error answer, and onFailure must get its code 40001 and message as the
        // response's error code and message.
        backend.failNext(CONFIG, 40001, "code wrong");
        Recorder<PostRequest> post = new Recorder<>();
        NetFacade.post(HostConfig.buildUrl(CONFIG)).addFormField("app_id", "1001").enqueueJsonObjectForced(post);
        post.await();
        assertEquals("[start, failure, end]", post.events.toString());
        assertEquals(40001, post.response.getErrorCode());
        assertEquals("code wrong", post.response.getMessage());

        // The failure is armed again because failNext covers only the next request; this one
        // checks the GET path.
        backend.failNext(CONFIG, 40000, "bad param");
        Recorder<GetRequest> get = new Recorder<>();
        NetFacade.get(HostConfig.buildUrl(CONFIG)).enqueueJsonObjectForced(get);
        get.await();
        assertEquals("[start, failure, end]", get.events.toString());
        assertEquals(40000, get.response.getErrorCode());
    }

    @Test
    public void unreachableServerGoesToOnFailureAsNetworkError() throws Exception {
        Recorder<PostRequest> post = new Recorder<>();
        // Port 1 on the loopback address has nothing listening, so the connection fails and the
        // response carries CODE_NETWORK_EXCEPTION instead of a server code.
        NetFacade.post("http://127.0.0.1:1" + CONFIG).enqueueJsonObject(post);
        post.await();
        assertEquals("[start, failure, end]", post.events.toString());
        assertEquals(RequestCallback.CODE_NETWORK_EXCEPTION, post.response.getErrorCode());
    }

    /** The event report's POST: a gzip JSON body set with setBody, answered through onSuccess. */
    @Test
    public void gzipJsonBodyPostAnswersThroughOnSuccess() throws Exception {
        String body = new JSONObject().put("magic_tag", "ss_app_log")
                .put("event", new org.json.JSONArray().put(new JSONObject().put("event", "open"))).toString();
        Recorder<PostRequest> post = new Recorder<>();
        NetFacade.post(HostConfig.buildUrl("/report")).setGzip(true)
                .header("Content-Encoding", "gzip")
                .header("Content-Type", "application/json; charset=utf-8")
                .setBody(body)
                .enqueueJsonObject(post);
        post.await();
        assertEquals("[start, success, end]", post.events.toString());
        // The backend decompresses the gzip body, so what it logged must equal the JSON text
        // exactly.
        assertEquals(body, backend.lastBody("/report"));
        // The backend also records the body's event list, so the last recorded event must be
        // "open".
        assertEquals("open", backend.events().get(backend.events().size() - 1).optString("event"));
    }

    @Test
    public void initAddsCommonParamsHeadersAndCookies() throws Exception {
        NetFacade.init(RuntimeEnvironment.getApplication(), "1001");
        NetFacade.putCommonParam("aid", "1001");
        NetFacade.putCommonHeader("X-Sdk-Version", "2.0");
        String url = HostConfig.buildUrl(CONFIG);
        // The cookie has Path=/ and is saved for this URL, so the next request to it must carry
        // "sid=abc".
        CookieManager.saveCookie(url, Cookie.parse(HttpUrl.parse(url), "sid=abc; Path=/"));

        Recorder<GetRequest> get = new Recorder<>();
        NetFacade.get(url).enqueueJsonObjectForced(get);
        get.await();
        assertEquals("[start, success, end]", get.events.toString());
        Map<String, String> params = backend.lastParams(CONFIG);
        assertEquals("1001", params.get("aid"));
        // "ac" and "timestamp" were never put here; the SDK adds them as common params after init.
        assertNotNull(params.get("ac"));
        assertNotNull(params.get("timestamp"));
        assertEquals("2.0", backend.lastHeader(CONFIG, "x-sdk-version"));
        assertEquals("sid=abc", backend.lastHeader(CONFIG, "cookie"));
    }
}
