/*
 * Stand-in for the game's backend server (the ~40 paths of the SDK's HostConfig URLs, the event
 * report endpoint and the buyout config): a plain local HTTP server on 127.0.0.1 for the tests and
 * the example game. Tests point the SDK at it with
 * System.setProperty("game.sdk.backend", backend.address()).
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class GameBackend {

    private final HttpServer server;
    private final Map<String, String> lastBodies = new ConcurrentHashMap<>();

    private GameBackend(HttpServer server) {
        this.server = server;
    }

    public static GameBackend start() {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            GameBackend backend = new GameBackend(server);
            server.createContext("/", backend::handle);
            server.start();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last request body (raw, after gunzip) the SDK sent to a path, or null. */
    public String lastBody(String path) {
        return lastBodies.get(path);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        lastBodies.put(path, new String(body, StandardCharsets.UTF_8));
        JSONObject answer = error(404, "unknown path " + path);
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static JSONObject error(int code, String msg) {
        JSONObject data = new JSONObject();
        JSONObject o = new JSONObject();
        try {
            data.put("error_code", code);
            data.put("error_msg", msg);
            o.put("message", "error");
            o.put("data", data);
        } catch (Exception ignored) {
        }
        return o;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }
}
