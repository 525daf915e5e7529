/*
 * Tests MainProcessTNCManager with a config seeded in shared preferences and a local HTTP server
 * that serves a newer config. The test stores the config and points the manager's ITNCDepend at
 * the server's URL. It then checks three things: how hosts are rewritten, how a host fails over
 * after consecutive errors, and how a run of local failures fetches and applies the served config.
 * tearDown stops the server after each test so its port is released.
 */
package com.bytedance.sdk.adtnc.manager;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.bytedance.sdk.adtnc.sdk.bean.TNCRequest;
import com.bytedance.sdk.adtnc.sdk.bean.TNCResponse;
import com.bytedance.sdk.adtnc.sdk.inter.ITNCDepend;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class MainProcessTNCManagerTest {

    /**
     * Created per test by serveConfig. It stays null for a test that starts no server, which is
     * why tearDown checks it.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            // A zero delay stops the server at once, without waiting for open exchanges to finish.
            server.stop(0);
        }
    }

    private String serveConfig(final String body) throws Exception {
        // Port 0 lets the system choose a free port. The actual port is read back below to build
        // the URL the manager fetches.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/tnc", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                // The content length is the UTF-8 byte count rather than the character count, so a
                // body with non-ASCII text is still sized correctly.
                byte[] bytes = body.getBytes("UTF-8");
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/tnc";
    }

    @Test
    public void storedConfigRewritesHostsFailsOverAndLocalErrorsFetchANewOne() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        // The stored config fetches a new config after 3 local errors and switches hosts after 2
        // errors on one host. It maps api.example to a.example first and b.example second, and it
        // is stamped with the current time.
        context.getSharedPreferences(TNCConfigManager.SP_NAME, Context.MODE_PRIVATE).edit()
                .putString(TNCConfigManager.KEY_CONFIG, "{\"local_enable\":1,\"local_error_threshold\":3,"
                        + "\"host_error_threshold\":2,\"host_replace_map\":{\"api.example\":[\"a.example\",\"b.example\"]}}")
                .putLong(TNCConfigManager.KEY_UPDATE_TIME, System.currentTimeMillis()).commit();
        final String url = serveConfig("{\"message\":\"success\",\"data\":{\"host_replace_map\":{\"api.example\":\"c.example\"}}}");
        MainProcessTNCManager manager = (MainProcessTNCManager) new MainProcessTNCManager().init(new ITNCDepend() {
            @Override
            public Context getContext() {
                return context;
            }

            @Override
            public String getConfigUrl() {
                return url;
            }
        });

        // Only the host is swapped, so the scheme, port 8443, path and query all survive. A host
        // missing from the map passes through unchanged.
        assertEquals("https://a.example:8443/x?y=1", manager.replaceHost("https://api.example:8443/x?y=1"));
        assertEquals("https://other.example/x", manager.replaceHost("https://other.example/x"));

        // Two errors in a row on the host in use move to the next candidate; a success in between resets.
        TNCRequest onA = new TNCRequest("https://a.example/x", "10.0.0.1");
        manager.onError(onA, new Exception());
        manager.onResponse(onA, new TNCResponse(200));
        manager.onError(onA, new Exception());
        assertEquals("https://a.example/x", manager.replaceHost("https://api.example/x"));
        manager.onError(onA, new Exception());
        assertEquals("https://b.example/x", manager.replaceHost("https://api.example/x"));

        // The third failure in a row (a 5xx counts) fetches the config from the server and applies it.
        manager.onResponse(new TNCRequest("https://b.example/x", "10.0.0.2"), new TNCResponse(502));
        // The new config is applied some time after the 502, not during the call. The test
        // therefore polls for up to five seconds, every 20 ms, for c.example before the final
        // assert.
        long end = System.currentTimeMillis() + 5000;
        while (!manager.replaceHost("https://api.example/x").contains("c.example") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals("https://c.example/x", manager.replaceHost("https://api.example/x"));
    }
}
