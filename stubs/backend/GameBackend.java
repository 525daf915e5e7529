/*
 * Stand-in for the game's backend server: the ~40 paths of the SDK's HostConfig URLs (config, real
 * name and anti-addiction, account, game-center auth, pay, mail, redemption codes, feedback and
 * image upload, device info), an upgrade package (/upgrade/<name>.apk), the event report endpoint, the passport SMS code and SMS code login
 * (session cookie) of the account SDK stand-in and the buyout config (/vapp/buyout/sdk_config).
 * A plain local HTTP server on 127.0.0.1 (free port) for the tests and the example game; it keeps
 * users and tokens, orders, feedback threads, mail, redemption codes, the server config and the
 * report events in memory and answers from them. Orders stay unpaid unless a test calls setOrderPaid.
 * Tests point the SDK at it with System.setProperty("game.sdk.backend", backend.address()).
 *
 * Answers use the envelope the SDK's handlers read: {"message":"success","data":...,
 * "server_timestamp":s} or {"message":"error","data":{"error_code","error_msg","logid"}}.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.BiFunction;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class GameBackend {
    /** The size of the package served at /upgrade/<name>.apk. */
    public static final int UPGRADE_APK_BYTES = 300 * 1024;

    /** Error codes the stand-in answers with (data.error_code). */
    public static final int ERR_TOKEN = 10000;
    public static final int ERR_PARAM = 40000;
    public static final int ERR_NOT_FOUND = 40400;
    public static final int ERR_SMS_CODE = 40001;
    public static final int ERR_ID_NUMBER = 40002;
    public static final int ERR_NOT_BOUND = 40003;
    public static final int ERR_BALANCE = 40004;
    public static final int ERR_CODE_USED = 40005;
    public static final int ERR_CODE_EXPIRED = 40006;
    /** Minor pay limits: under 8, over the single-pay limit, over the monthly limit. */
    public static final int ERR_PAY_UNDER_8 = 61002;
    public static final int ERR_PAY_SINGLE = 61003;
    public static final int ERR_PAY_MONTH = 61004;

    private static final String LG = "/game_sdk/light_game";

    private static final class Account {
        String openId;
        String token;
        String loginType;
        String mobile = "";
        String nickName;
        String galaxyOpenId = "";
        String idCode;
        String idName;
        boolean closed;
    }

    private static final class Order {
        String orderNo;
        String openId;
        String cpUserId;
        JSONObject payload;
        long amount;
        String status = "UNPAID";
        long createdAt;
    }

    private static final class FeedbackThread {
        long id;
        String openId;
        String type;
        String content;
        String mobile;
        String images;
        long createdAt;
        int thumbStatus;
        final List<JSONObject> messages = new ArrayList<>();
    }

    private static final class Code {
        JSONObject info;
        final List<String> redeemedBy = new ArrayList<>();
        int uses;
    }

    private final HttpServer server;
    private final Map<String, Request> lastRequests = new HashMap<>();
    private final Map<String, Integer> counts = new HashMap<>();
    private final Map<String, JSONObject> failNext = new HashMap<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> identities = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String[]> deviceRealName = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Long> balances = new HashMap<>();
    private final Map<Long, FeedbackThread> threads = new LinkedHashMap<>();
    private final List<JSONObject> mails = new ArrayList<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final List<JSONObject> events = new ArrayList<>();
    private final Map<Long, Request.Upload> images = new HashMap<>();
    private final JSONObject config = new JSONObject();
    private final JSONObject buyoutConfig = new JSONObject();
    private final Random random = new Random();
    private long nextId = 1;
    private int remainMinutes = 60;
    private boolean minorLimit;
    private boolean holiday;
    private BiFunction<byte[], byte[], String> signer = GameBackend::hmacSha256;
    /** A Set-Cookie value that the answer being routed sends along. */
    private String sessionCookie;
    /** The number each passport session was made for. */
    private final Map<String, String> sessionMobiles = new HashMap<>();

    private GameBackend(HttpServer server) {
        this.server = server;
        put(config, "age_tips", obj("content", "本网络游戏适合年满8周岁以上的用户使用。"));
        put(buyoutConfig, "config_info", "");
        put(buyoutConfig, "destination_url", "");
    }

    public static GameBackend start() {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            GameBackend backend = new GameBackend(server);
            server.createContext("/", backend::handle);
            server.start();
            put(backend.buyoutConfig, "mmy_web_url", backend.address() + "/vapp/web");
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

    // ---- inspection and set-up for tests and the example ----

    /** The last request body (raw text, after gunzip) sent to a path, or null. */
    public synchronized String lastBody(String path) {
        Request r = lastRequests.get(path);
        return r == null ? null : r.body;
    }

    /** The query, form and multipart fields of the last request to a path (empty when none). */
    public synchronized Map<String, String> lastParams(String path) {
        Request r = lastRequests.get(path);
        return r == null ? Collections.<String, String>emptyMap() : new LinkedHashMap<>(r.params);
    }

    /** A header (lower-case name) of the last request to a path, or null. */
    public synchronized String lastHeader(String path, String name) {
        Request r = lastRequests.get(path);
        return r == null ? null : r.headers.get(name.toLowerCase());
    }

    public synchronized int requestCount(String path) {
        Integer n = counts.get(path);
        return n == null ? 0 : n;
    }

    /** The next request to the path gets this error answer instead of the normal one. */
    public synchronized void failNext(String path, int errorCode, String errorMsg) {
        failNext.put(path, fail(errorCode, errorMsg));
    }

    /** The server config answered on /game_sdk/config (its "data"); tests may change it. */
    public synchronized JSONObject config() {
        return config;
    }

    /** The "data" of /vapp/buyout/sdk_config (mmy_web_url, config_info, destination_url). */
    public synchronized JSONObject buyoutConfig() {
        return buyoutConfig;
    }

    /** Report events received (each item of an "event" array, plus "_header" of its batch). */
    public synchronized List<JSONObject> events() {
        return new ArrayList<>(events);
    }

    /** A user as the login paths answer it, or null. */
    public synchronized JSONObject user(String openId) {
        Account a = accounts.get(openId);
        return a == null ? null : userJson(a);
    }

    /** Creates a user who signed in by phone and returns its open_id; its token is user(..).token. */
    public synchronized String addPhoneUser(String mobile) {
        return accountFor("PHONE:" + mobile, "PHONE", mobile).openId;
    }

    /** Gives a user a verified real name (ID number decides adult). */
    public synchronized void setRealName(String openId, String idCode, String name) {
        Account a = accounts.get(openId);
        a.idCode = idCode;
        a.idName = name;
    }

    /** The SMS code last sent to a phone number (by /passport/mobile/send_code/ or issueSmsCode). */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public synchronized String issueSmsCode(String mobile) {
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(mobile, code);
        return code;
    }

    /** Remaining play minutes, minor-limit and holiday flags answered on anti_addiction_info. */
    public synchronized void setAntiAddiction(int remainMinutes, boolean minorLimit, boolean holiday) {
        this.remainMinutes = remainMinutes;
        this.minorLimit = minorLimit;
        this.holiday = holiday;
    }

    /** Every device is unverified again (as if each had closed its device record). */
    public synchronized void clearDeviceRealNames() {
        deviceRealName.clear();
    }

    /** Order numbers in creation order. */
    public synchronized List<String> orderNos() {
        return new ArrayList<>(orders.keySet());
    }

    /** An order's trade_status ("UNPAID" or "PAID"), or null. */
    public synchronized String orderStatus(String orderNo) {
        Order o = orders.get(orderNo);
        return o == null ? null : o.status;
    }

    /** The external_order_payload an order was created with, or null. */
    public synchronized JSONObject orderPayload(String orderNo) {
        Order o = orders.get(orderNo);
        return o == null ? null : o.payload;
    }

    /** Marks an order paid; only a test's own call does this. */
    public synchronized void setOrderPaid(String orderNo) {
        orders.get(orderNo).status = "PAID";
    }

    /** Sets a game-center user's balance (in fen) used by galaxy/pay_info and galaxy/pay_order. */
    public synchronized void setBalance(String openId, long fen) {
        balances.put(openId, fen);
    }

    /** Adds a mail for a user and returns its id. */
    public synchronized int addMail(String openId, String title, String content) {
        int id = (int) nextId++;
        mails.add(obj("id", id, "open_id", openId, "title", title, "content", content,
                "created_at", now(), "acked", false));
        return id;
    }

    /** Adds a redemption code; tools is an array of {name, key, count}. */
    public synchronized void addRedemptionCode(String code, long packageId, String packageName, JSONArray tools,
                                               long startedAt, long expiredAt, int uses) {
        Code c = new Code();
        c.info = obj("code", code, "redemption_package_id", packageId, "redemption_package_name", packageName,
                "tools", tools, "started_at", startedAt, "expired_at", expiredAt);
        c.uses = uses;
        codes.put(code, c);
    }

    /** The signer of mail and redemption-code answers (key, content) → hex; HMAC-SHA256 unless set (or set to null). */
    public synchronized void setSigner(BiFunction<byte[], byte[], String> signer) {
        this.signer = signer != null ? signer : GameBackend::hmacSha256;
    }

    /** Feedback threads as get_threads answers them, for all users. */
    public synchronized List<JSONObject> threads() {
        List<JSONObject> list = new ArrayList<>();
        for (FeedbackThread t : threads.values()) {
            list.add(threadJson(t));
        }
        return list;
    }

    /** Customer service replies on a thread (a new, unread reply). */
    public synchronized void replyToThread(long threadId, String content) {
        threads.get(threadId).messages.add(obj("id", nextId++, "sender_type", 1, "sender_name", "客服",
                "content", content, "images", new JSONArray(), "created_at", now(), "is_new_reply", true));
    }

    // ---- server ----

    private void handle(HttpExchange ex) throws IOException {
        String type = "application/json; charset=utf-8";
        byte[] out;
        String cookie = null;
        try {
            Request req = new Request(ex);
            synchronized (this) {
                sessionCookie = null;
                lastRequests.put(req.path, req);
                counts.put(req.path, requestCount(req.path) + 1);
                Request.Upload image = req.path.startsWith(LG + "/upload/image/")
                        ? images.get(parseLong(req.path.substring(req.path.lastIndexOf('/') + 1))) : null;
                JSONObject forced = failNext.remove(req.path);
                if (image != null) {
                    type = image.contentType;
                    out = image.bytes;
                } else if (req.path.startsWith("/upgrade/") && req.path.endsWith(".apk")) {
                    // A new version's package for the upgrade dialog's download: UPGRADE_APK_BYTES bytes.
                    type = "application/vnd.android.package-archive";
                    out = new byte[UPGRADE_APK_BYTES];
                } else if (req.path.startsWith("/cashier") || req.path.startsWith("/protocol/")
                        || req.path.startsWith("/vapp/web") || req.path.startsWith("/uapp/")) {
                    type = "text/html; charset=utf-8";
                    out = ("<html><body><p>" + req.path + "</p><p>" + escape(req.param("order_no"))
                            + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
                } else {
                    out = (forced != null ? forced.toString() : route(req)).getBytes(StandardCharsets.UTF_8);
                }
                cookie = sessionCookie;
            }
        } catch (Throwable t) {
            out = fail(500, String.valueOf(t)).toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        if (cookie != null) {
            ex.getResponseHeaders().add("Set-Cookie", cookie);
        }
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private String route(Request r) {
        String p = r.path;
        if (p.startsWith(LG + "/feedback/") || p.equals(LG + "/upload/image")) {
            return feedback(r, p.substring(LG.length())).toString();
        }
        switch (p) {
            case "/game_sdk/config":
                return ok(copy(config)).toString();
            case LG + "/privacy":
                return ok(obj("privacy_url", address() + "/protocol/privacy", "user_url", address() + "/protocol/user",
                        "identify_url", address() + "/protocol/identify")).toString();
            case LG + "/guest_login":
            case LG + "/auto_login":
            case LG + "/preauth_login":
            case LG + "/passport_authorized_login":
            case LG + "/galaxy/authorized_login":
            case LG + "/galaxy/authorized_bind":
                return login(r, p.substring(LG.length())).toString();
            case LG + "/privacy/account/info":
            case LG + "/account/unbind":
            case LG + "/account/close":
            case LG + "/nick_name/random":
            case LG + "/nick_name/update":
                return account(r, p.substring(LG.length())).toString();
            case LG + "/identify_validate":
            case LG + "/identify_validate/device":
            case LG + "/identify_validate_info/device":
            case LG + "/anti_addiction_info":
            case LG + "/privacy/device/info":
            case LG + "/device/close":
                return realName(r, p.substring(LG.length())).toString();
            case LG + "/trade/can_be_paid":
            case LG + "/trade/create_order":
            case LG + "/trade/order_status":
            case LG + "/galaxy/pay_info":
            case LG + "/galaxy/pay_order":
            case "/game_sdk/galaxy/trade/create_order":
            case "/game_sdk/galaxy/trade/order_status":
                return pay(r, p).toString();
            case LG + "/mail":
            case LG + "/mail/ack":
                return mail(r, p.substring(LG.length()));
            case LG + "/redemption/get_code":
            case LG + "/redemption/ack":
                return redemption(r, p.endsWith("/ack")).toString();
            case "/passport/mobile/send_code/":
                if (!r.param("mobile").matches("(\\+86)?1\\d{10}")) {
                    return fail(ERR_PARAM, "手机号格式错误").toString();
                }
                issueSmsCode(r.param("mobile"));
                return ok(obj("mobile", r.param("mobile"), "retry_time", 60)).toString();
            case "/passport/mobile/quick_login/": {
                // The SMS code login of the account SDK stand-in: the passport session of the number is
                // the cookie that /passport_authorized_login later reads.
                String mobile = r.param("mobile");
                if (mobile.isEmpty() || !r.param("code").equals(smsCodes.get(mobile))) {
                    return fail(ERR_SMS_CODE, "验证码错误").toString();
                }
                smsCodes.remove(mobile);
                String session = "m" + Integer.toHexString(mobile.hashCode());
                sessionMobiles.put(session, mobile.replaceFirst("^\\+86", ""));
                sessionCookie = "sessionid=" + session + "; Path=/";
                return ok(obj("mobile", mask(mobile, 4))).toString();
            }
            case "/vapp/buyout/sdk_config":
                if (r.param("pkg_name").isEmpty()) {
                    return obj("code", ERR_PARAM, "message", "pkg_name is empty").toString();
                }
                return obj("code", 0, "message", "success", "data", copy(buyoutConfig)).toString();
            default:
                if (r.json != null && "ss_app_log".equals(r.json.optString("magic_tag"))) {
                    JSONArray list = r.json.optJSONArray("event");
                    for (int i = 0; list != null && i < list.length(); i++) {
                        JSONObject e = list.optJSONObject(i);
                        if (e != null) {
                            put(e, "_header", r.json.optJSONObject("header"));
                            events.add(e);
                        }
                    }
                    return obj("message", "success", "magic_tag", "ss_app_log", "server_time", now()).toString();
                }
                return fail(ERR_NOT_FOUND, "unknown path " + p).toString();
        }
    }

    // ---- account ----

    private JSONObject login(Request r, String p) {
        Account a;
        switch (p) {
            case "/guest_login":
                if (r.param("bd_did").isEmpty()) {
                    return fail(ERR_PARAM, "bd_did is empty");
                }
                a = accountFor("GUEST:" + r.param("bd_did"), "GUEST", "");
                break;
            case "/auto_login":
                a = byToken(r.param("login_token"));
                if (a == null) {
                    return fail(ERR_TOKEN, "登录已失效，请重新登录");
                }
                break;
            case "/preauth_login": {
                String mobile = r.param("telephone");
                if (mobile.isEmpty() || !r.param("code").equals(smsCodes.get(mobile))) {
                    return fail(ERR_SMS_CODE, "验证码错误");
                }
                smsCodes.remove(mobile);
                a = bindOrLogin(r, "PHONE:" + mobile, "PHONE", mobile);
                if (a == null) {
                    return fail(ERR_TOKEN, "登录已失效，请重新登录");
                }
                break;
            }
            case "/passport_authorized_login": {
                String loginType = r.param("login_type");
                if (loginType.isEmpty()) {
                    return fail(ERR_PARAM, "login_type is empty");
                }
                // The passport identity is the session cookie the account SDK got, else the device.
                String who = r.cookies.containsKey("sessionid") ? r.cookies.get("sessionid") : r.param("device_id");
                a = bindOrLogin(r, loginType + ":" + who, loginType, sessionMobiles.getOrDefault(who, ""));
                if (a == null) {
                    return fail(ERR_TOKEN, "登录已失效，请重新登录");
                }
                break;
            }
            default: {
                String receipt = r.param("receipt");
                if (receipt.isEmpty()) {
                    return fail(ERR_PARAM, "receipt is empty");
                }
                if (p.endsWith("/authorized_bind")) {
                    a = byToken(r.param("game_token"));
                    if (a == null || !a.openId.equals(r.param("game_open_id"))) {
                        return fail(ERR_TOKEN, "登录已失效，请重新登录");
                    }
                    identities.put("GALAXY:" + receipt, a.openId);
                } else {
                    a = accountFor("GALAXY:" + receipt, "GALAXY", "");
                }
                a.galaxyOpenId = "g" + Integer.toHexString(receipt.hashCode());
                break;
            }
        }
        return ok(userJson(a));
    }

    /** With type=BIND and a valid current user, that user takes the new identity; else log in by it. */
    private Account bindOrLogin(Request r, String identity, String loginType, String mobile) {
        if (!"BIND".equals(r.param("type"))) {
            return accountFor(identity, loginType, mobile);
        }
        Account a = byToken(r.param("token"));
        if (a == null || !a.openId.equals(r.param("open_id"))) {
            return null;
        }
        // A bound guest is no longer the device's guest: the device's next guest login makes a new one.
        identities.entrySet().removeIf(e -> e.getValue().equals(a.openId) && e.getKey().startsWith("GUEST:"));
        identities.put(identity, a.openId);
        a.loginType = loginType;
        if (!mobile.isEmpty()) {
            a.mobile = mobile;
        }
        return a;
    }

    private JSONObject account(Request r, String p) {
        Account a = byToken(r.param("login_token"));
        if (a == null || !a.openId.equals(r.param("open_id"))) {
            return fail(ERR_TOKEN, "登录已失效，请重新登录");
        }
        if (p.equals("/account/close")) {
            a.closed = true;
            tokens.remove(a.token);
            return ok(new JSONObject());
        }
        if (p.equals("/nick_name/random")) {
            return ok(obj("nick_name", "玩家" + (1000 + random.nextInt(9000))));
        }
        if (p.equals("/nick_name/update")) {
            // Letters, digits and CJK ideographs, at most 14 wide (an ideograph counts 2).
            String name = r.param("nick_name");
            if (!name.matches("[a-zA-Z0-9\u4e00-\u9fa5]+") || name.length() + name.replaceAll("[ -~]", "").length() > 14) {
                return fail(ERR_PARAM, "昵称不合规");
            }
            a.nickName = name;
            return ok(obj("nick_name", name));
        }
        if (p.equals("/account/unbind")) {
            if ("GUEST".equals(a.loginType)) {
                return fail(ERR_NOT_BOUND, "账号未绑定");
            }
            Iterator<Map.Entry<String, String>> it = identities.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> e = it.next();
                if (e.getValue().equals(a.openId) && !e.getKey().startsWith("GUEST:")) {
                    it.remove();
                }
            }
            a.loginType = "GUEST";
            a.mobile = "";
            return ok(userJson(a));
        }
        JSONObject info = userJson(a);
        info.remove("token");
        put(info, "identify_name", a.idName == null ? "" : mask(a.idName, 1));
        put(info, "identify_code", a.idCode == null ? "" : mask(a.idCode, 4));
        return ok(info);
    }

    private Account accountFor(String identity, String loginType, String mobile) {
        Account a = accounts.get(identities.get(identity));
        if (a == null || a.closed) {
            a = new Account();
            a.openId = String.valueOf(100000 + nextId++);
            a.loginType = loginType;
            a.mobile = mobile;
            a.nickName = "玩家" + a.openId;
            accounts.put(a.openId, a);
            identities.put(identity, a.openId);
        }
        tokens.remove(a.token);
        a.token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(a.token, a.openId);
        return a;
    }

    private Account byToken(String token) {
        Account a = accounts.get(tokens.get(token));
        return a == null || a.closed ? null : a;
    }

    private JSONObject userJson(Account a) {
        return obj("open_id", a.openId, "user_id", a.openId, "token", a.token, "login_type", a.loginType,
                "mobile", a.mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})$", "$1****$2"), "nick_name", a.nickName, "galaxy_open_id", a.galaxyOpenId,
                "has_identify_validated", a.idCode != null, "is_adult", a.idCode != null && age(a.idCode) >= 18);
    }

    // ---- real name, anti-addiction, device info ----

    private JSONObject realName(Request r, String p) {
        String device = r.param("bd_did", "device_id", "did");
        Account a = null;
        if (p.equals("/identify_validate") || "ACCOUNT".equals(r.param("type"))) {
            a = byToken(r.param("token"));
            if (a == null || !a.openId.equals(r.param("user_id"))) {
                return fail(ERR_TOKEN, "登录已失效，请重新登录");
            }
        }
        switch (p) {
            case "/identify_validate":
            case "/identify_validate/device": {
                String code = r.param("identify_code").toUpperCase();
                String name = r.param("identify_name").trim();
                if (name.length() < 2 || age(code) < 0) {
                    return fail(ERR_ID_NUMBER, "身份证号码或姓名不正确");
                }
                if (a != null) {
                    a.idCode = code;
                    a.idName = name;
                } else {
                    if (r.param("token").isEmpty() || r.longParam("timestamp", 0) <= 0) {
                        return fail(ERR_PARAM, "签名参数缺失");
                    }
                    deviceRealName.put(device, new String[]{code, name});
                }
                return ok(obj("has_identify_validated", true, "is_adult", age(code) >= 18));
            }
            case "/anti_addiction_info": {
                String code = a != null ? a.idCode : deviceRealName.containsKey(device) ? deviceRealName.get(device)[0] : null;
                boolean adult = code != null && age(code) >= 18;
                return ok(obj("id", a != null ? a.openId : device, "remain_time", adult ? -1 : remainMinutes,
                        "is_holiday", holiday, "is_in_minor_limit", !adult && code != null && minorLimit,
                        "need_real_name", code == null, "server_time", now()));
            }
            case "/device/close":
                deviceRealName.remove(device);
                return ok(new JSONObject());
            default: {
                String[] rn = deviceRealName.get(device);
                JSONObject data = obj("device_id", device, "has_identify_validated", rn != null,
                        "is_adult", rn != null && age(rn[0]) >= 18);
                if (p.equals("/privacy/device/info")) {
                    put(data, "identify_name", rn == null ? "" : mask(rn[1], 1));
                    put(data, "identify_code", rn == null ? "" : mask(rn[0], 4));
                }
                return ok(data);
            }
        }
    }

    /** Age in years from an 18-character ID number, or -1 when the number is not valid. */
    static int age(String code) {
        if (code == null || !code.matches("\\d{17}[0-9X]")) {
            return -1;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (code.charAt(i) - '0') * w[i];
        }
        if ("10X98765432".charAt(sum % 11) != code.charAt(17)) {
            return -1;
        }
        try {
            LocalDate birth = LocalDate.of(Integer.parseInt(code.substring(6, 10)),
                    Integer.parseInt(code.substring(10, 12)), Integer.parseInt(code.substring(12, 14)));
            LocalDate today = LocalDate.now();
            return birth.isAfter(today) ? -1 : java.time.Period.between(birth, today).getYears();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    // ---- pay ----

    private JSONObject pay(Request r, String p) {
        boolean galaxy = p.startsWith("/game_sdk/galaxy/");
        Account a = null;
        if (!galaxy) {
            a = byToken(r.param("token"));
            if (a == null || !a.openId.equals(r.param("user_id", "open_id"))) {
                return fail(ERR_TOKEN, "登录已失效，请重新登录");
            }
        }
        if (p.endsWith("/trade/can_be_paid")) {
            return ok(obj("can_be_paid", a.idCode != null && payLimit(a, r.longParam("total_amount", 0)) == 0));
        }
        if (p.endsWith("/pay_info")) {
            long balance = balances.containsKey(a.openId) ? balances.get(a.openId) : 0;
            long cost = r.longParam("total_amount", 0);
            return ok(obj("enough", cost > 0 && balance >= cost, "money", balance, "cost", cost));
        }
        if (p.endsWith("/order_status")) {
            Order o = orders.get(r.param("order_no"));
            if (o == null || (galaxy ? !o.cpUserId.equals(r.param("cp_user_id")) : !a.openId.equals(o.openId))) {
                return fail(ERR_NOT_FOUND, "订单不存在");
            }
            return ok(obj("order_no", o.orderNo, "trade_status", o.status, "total_amount", o.amount));
        }
        JSONObject payload;
        try {
            payload = new JSONObject(r.param("external_order_payload"));
        } catch (Exception e) {
            return fail(ERR_PARAM, "external_order_payload 不是 JSON");
        }
        long amount = payload.optLong("total_amount", 0);
        if (payload.optString("order_no").isEmpty() || amount <= 0) {
            return fail(ERR_PARAM, "订单参数错误");
        }
        Order o = new Order();
        o.orderNo = "LG" + System.currentTimeMillis() + (nextId++);
        o.openId = a == null ? "" : a.openId;
        o.cpUserId = payload.optString("cp_user_id", o.openId);
        o.payload = payload;
        o.amount = amount;
        o.createdAt = now();
        if (p.endsWith("/pay_order")) {
            long balance = balances.containsKey(a.openId) ? balances.get(a.openId) : 0;
            if (balance < amount) {
                return fail(ERR_BALANCE, "余额不足");
            }
            balances.put(a.openId, balance - amount);
            o.status = "PAID";
            orders.put(o.orderNo, o);
            return ok(obj("order_no", o.orderNo));
        }
        if (a != null) {
            int limit = payLimit(a, amount);
            if (limit != 0) {
                return fail(limit, "未成年人支付受限");
            }
        }
        orders.put(o.orderNo, o);
        // The cash desk puts "http://www." before the referer: it is a bare host.
        return ok(obj("order_no", o.orderNo, "pay_info", address() + "/cashier?order_no=" + o.orderNo,
                "referer", "127.0.0.1"));
    }

    /** 0 when the user may pay the amount (fen), else the minor-limit code. */
    private int payLimit(Account a, long amount) {
        int age = a.idCode == null ? 18 : age(a.idCode);
        if (age >= 18) {
            return 0;
        }
        if (age < 8) {
            return ERR_PAY_UNDER_8;
        }
        long single = age < 16 ? 5000 : 10000;
        long month = age < 16 ? 20000 : 40000;
        long spent = 0;
        long monthStart = now() - 30L * 24 * 3600;
        for (Order o : orders.values()) {
            if (o.openId.equals(a.openId) && "PAID".equals(o.status) && o.createdAt >= monthStart) {
                spent += o.amount;
            }
        }
        return amount > single ? ERR_PAY_SINGLE : spent + amount > month ? ERR_PAY_MONTH : 0;
    }

    // ---- mail, redemption ----

    private String mail(Request r, String p) {
        Account a = byToken(r.param("login_token"));
        if (a == null || !a.openId.equals(r.param("open_id"))) {
            return fail(ERR_TOKEN, "登录已失效，请重新登录").toString();
        }
        String signKey = r.param("login_token") + "light__game__sdk";
        if (p.equals("/mail")) {
            JSONArray list = new JSONArray();
            for (JSONObject m : mails) {
                if (m.optString("open_id").equals(a.openId) && !m.optBoolean("acked")) {
                    list.put(obj("id", m.optInt("id"), "title", m.optString("title"),
                            "content", m.optString("content"), "created_at", m.optLong("created_at")));
                }
            }
            // The SDK cuts the text between "mails": and ,"sign" out of the raw body and verifies it,
            // so the body is written in exactly this order and the sign covers that very text.
            String text = list.toString();
            return "{\"message\":\"success\",\"data\":{\"mails\":" + text + ",\"sign\":\""
                    + sign(signKey, text) + "\"}}";
        }
        JSONArray acked = new JSONArray();
        try {
            JSONArray ids = new JSONArray(r.param("mail_ids"));
            for (int i = 0; i < ids.length(); i++) {
                for (JSONObject m : mails) {
                    if (m.optInt("id") == ids.optInt(i, -1) && m.optString("open_id").equals(a.openId)
                            && !m.optBoolean("acked")) {
                        put(m, "acked", true);
                        acked.put(m.optInt("id"));
                    }
                }
            }
        } catch (Exception e) {
            return fail(ERR_PARAM, "mail_ids 不是 JSON 数组").toString();
        }
        if (acked.length() == 0) {
            return fail(ERR_NOT_FOUND, "没有可领取的邮件").toString();
        }
        String text = acked.toString();
        return ok(obj("mail_ids", text, "sign", sign(signKey, text))).toString();
    }

    private JSONObject redemption(Request r, boolean ack) {
        Account a = byToken(r.param("token"));
        if (a == null || !a.openId.equals(r.param("open_id"))) {
            return fail(ERR_TOKEN, "登录已失效，请重新登录");
        }
        Code c = codes.get(r.param("code"));
        if (c == null) {
            return fail(ERR_NOT_FOUND, "兑换码不存在");
        }
        long now = now();
        if (now < c.info.optLong("started_at") || now > c.info.optLong("expired_at")) {
            return fail(ERR_CODE_EXPIRED, "兑换码不在有效期内");
        }
        if (c.redeemedBy.contains(a.openId) || c.redeemedBy.size() >= c.uses) {
            return fail(ERR_CODE_USED, "兑换码已被使用");
        }
        if (ack) {
            c.redeemedBy.add(a.openId);
        }
        JSONObject code = copy(c.info);
        put(code, "timestamp", now);
        // The same content and key as the SDK's check: sorted fields, values URI-encoded, key = token + suffix.
        StringBuilder tools = new StringBuilder();
        JSONArray arr = code.optJSONArray("tools");
        for (int i = 0; arr != null && i < arr.length(); i++) {
            JSONObject t = arr.optJSONObject(i);
            tools.append(i > 0 ? "," : "").append("count=").append(enc(t.optLong("count", 0) + ""))
                    .append("&key=").append(enc(t.optString("key", ""))).append("&name=").append(enc(t.optString("name", "")));
        }
        String content = "code=" + enc(code.optString("code")) + "&expired_at=" + enc(code.optLong("expired_at") + "")
                + "&redemption_package_id=" + enc(code.optLong("redemption_package_id") + "")
                + "&redemption_package_name=" + enc(code.optString("redemption_package_name"))
                + "&started_at=" + enc(code.optLong("started_at") + "") + "&timestamp=" + enc(now + "")
                + "&tools=" + enc(tools.toString());
        String key = r.param("token") + "light__game__sdk";
        return ok(obj("code", code, "sign",
                signer.apply(key.getBytes(StandardCharsets.UTF_8), content.getBytes(StandardCharsets.UTF_8))));
    }

    private String sign(String key, String text) {
        return signer.apply(key.getBytes(StandardCharsets.UTF_8), text.getBytes(StandardCharsets.UTF_8));
    }

    // ---- feedback ----

    private JSONObject feedback(Request r, String p) {
        if (p.equals("/feedback/feedback_type")) {
            JSONArray types = new JSONArray();
            String[] names = {"账号问题", "充值问题", "游戏问题", "其他"};
            for (int i = 0; i < names.length; i++) {
                types.put(obj("id", i + 1, "name", names[i]));
            }
            return ok(types);
        }
        Account a = byToken(r.param("login_token"));
        if (a == null || !a.openId.equals(r.param("open_id"))) {
            return fail(ERR_TOKEN, "登录已失效，请重新登录");
        }
        FeedbackThread t = threads.get(r.longParam("thread_id", -1));
        if (p.startsWith("/feedback/thread/") || p.equals("/feedback/report_helpful")
                || p.equals("/feedback/create_post")) {
            if (t == null || !t.openId.equals(a.openId)) {
                return fail(ERR_NOT_FOUND, "反馈不存在");
            }
        }
        switch (p) {
            case "/upload/image": {
                List<Request.Upload> files = r.files.get("images");
                if (files == null || files.isEmpty()) {
                    return fail(ERR_PARAM, "没有图片");
                }
                JSONArray urls = new JSONArray();
                for (Request.Upload f : files) {
                    long id = nextId++;
                    images.put(id, f);
                    urls.put(obj("url", address() + LG + "/upload/image/" + id));
                }
                return ok(urls);
            }
            case "/feedback/create_thread": {
                if (r.param("feedback_type_name").isEmpty() || r.param("content").isEmpty()) {
                    return fail(ERR_PARAM, "反馈类型或内容为空");
                }
                t = new FeedbackThread();
                t.id = nextId++;
                t.openId = a.openId;
                t.type = r.param("feedback_type_name");
                t.content = r.param("content");
                t.mobile = r.param("mobile_phone");
                t.images = r.param("images");
                t.createdAt = now();
                threads.put(t.id, t);
                return ok(obj("id", t.id));
            }
            case "/feedback/status": {
                int threadCount = 0;
                int replyCount = 0;
                for (FeedbackThread each : threads.values()) {
                    int unread = each.openId.equals(a.openId) ? unread(each) : 0;
                    threadCount += unread > 0 ? 1 : 0;
                    replyCount += unread;
                }
                return ok(obj("unread_thread_count", threadCount, "unread_reply_count", replyCount));
            }
            case "/feedback/get_threads": {
                JSONArray list = new JSONArray();
                for (FeedbackThread each : threads.values()) {
                    if (each.openId.equals(a.openId)) {
                        list.put(threadJson(each));
                    }
                }
                return ok(obj("threads", list));
            }
            case "/feedback/thread/detail": {
                JSONObject detail = threadJson(t);
                JSONArray messages = new JSONArray();
                for (JSONObject m : t.messages) {
                    messages.put(copy(m));
                    put(m, "is_new_reply", false);
                }
                put(detail, "mobile_phone", t.mobile);
                put(detail, "thumb_status", t.thumbStatus);
                put(detail, "messages", messages);
                return ok(detail);
            }
            case "/feedback/report_helpful":
                t.thumbStatus = "true".equals(r.param("is_helpful")) ? 1 : 2;
                return ok(obj("thumb_status", t.thumbStatus));
            case "/feedback/create_post":
                if (r.param("content").trim().isEmpty()) {
                    return fail(ERR_PARAM, "留言内容为空");
                }
                t.messages.add(obj("id", nextId++, "sender_type", 2, "sender_name", a.nickName,
                        "content", r.param("content"), "images", imageList(r.param("images")),
                        "created_at", now(), "is_new_reply", false));
                return ok(new JSONObject());
            default:
                return fail(ERR_NOT_FOUND, "unknown path " + r.path);
        }
    }

    private static int unread(FeedbackThread t) {
        int n = 0;
        for (JSONObject m : t.messages) {
            n += m.optBoolean("is_new_reply") ? 1 : 0;
        }
        return n;
    }

    private JSONObject threadJson(FeedbackThread t) {
        return obj("id", t.id, "feedback_type_name", t.type, "content", t.content,
                "has_new_reply", unread(t) > 0, "images", imageList(t.images), "created_at", t.createdAt);
    }

    private static JSONArray imageList(String commaJoined) {
        JSONArray list = new JSONArray();
        for (String url : commaJoined.split(",")) {
            if (!url.trim().isEmpty()) {
                list.put(obj("url", url.trim()));
            }
        }
        return list;
    }

    // ---- helpers ----

    private JSONObject ok(Object data) {
        return obj("message", "success", "data", data, "server_timestamp", now());
    }

    private JSONObject fail(int code, String msg) {
        return obj("message", "error", "data",
                obj("error_code", code, "error_msg", msg, "logid", Long.toHexString(System.nanoTime())));
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            put(o, (String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static void put(JSONObject o, String k, Object v) {
        try {
            o.put(k, v);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    static JSONObject copy(JSONObject o) {
        try {
            return new JSONObject(o.toString());
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Keeps the last `keep` characters (the first for a name) and stars the rest. */
    static String mask(String s, int keep) {
        if (s == null || s.length() <= keep) {
            return s == null ? "" : s;
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length() - keep; i++) {
            b.append('*');
        }
        return keep == 1 ? s.charAt(0) + b.toString() : b + s.substring(s.length() - keep);
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** URI encoding as Android's Uri.encode: unreserved and !'()* stay, the rest is %XX of UTF-8. */
    static String enc(String s) {
        StringBuilder b = new StringBuilder();
        for (byte c : s.getBytes(StandardCharsets.UTF_8)) {
            char ch = (char) (c & 0xff);
            if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || (ch >= '0' && ch <= '9')
                    || "_-!.~'()*".indexOf(ch) >= 0) {
                b.append(ch);
            } else {
                b.append('%').append(String.format("%02X", c & 0xff));
            }
        }
        return b.toString();
    }

    static String hmacSha256(byte[] key, byte[] content) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            StringBuilder b = new StringBuilder();
            for (byte x : mac.doFinal(content)) {
                b.append(String.format("%02x", x & 0xff));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
