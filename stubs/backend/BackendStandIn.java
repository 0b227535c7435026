// Stand-in for the game's backend server: the real one cannot be had here, so this small HTTP
// server on 127.0.0.1 answers the app's /app/... paths (see IdiomCommonService) with answers
// computed from the requests, and keeps what it received for tests and launchers to read.
package backend;

import com.selrinia.aprilIdiom.common.DigestUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendStandIn {

    /** Paths of the service that simply answer {"code":0,"message":"ok"}. */
    private static final Set<String> PLAIN_OK_PATHS = new HashSet<String>(Arrays.asList(
            "/app/log", "/app/init/get_ad_config", "/app/gold/getCashInfo", "/app/levCashList",
            "/app/redeemReward", "/app/v2/saveTask", "/app/prizeList", "/app/redList",
            "/app/getTaskList", "/app/gold/updateServeValue", "/app/cashOut",
            "/app/getUserCashDetail"));

    private static final int FIRST_USER_ID = 10001;

    /** A test may change these; they are read on every request. */
    public volatile String latestVersion = "1.5.1";
    public volatile int adStatus = 1;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer server;
    private final ExecutorService executor;

    // All state below is guarded by "this".
    private final Map<String, List<Map<String, String>>> receivedFields =
            new HashMap<String, List<Map<String, String>>>();
    private final Map<String, Map<String, String>> lastHeadersByPath =
            new HashMap<String, Map<String, String>>();
    private final Map<String, Map<String, Object>> refusals = new HashMap<String, Map<String, Object>>();
    private final Map<String, Integer> httpFailures = new HashMap<String, Integer>();
    private final Map<String, Integer> userIdByOpenId = new HashMap<String, Integer>();
    private final Map<Integer, Integer> inviterByUserId = new HashMap<Integer, Integer>();

    private BackendStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    public static BackendStandIn start() {
        try {
            BackendStandIn backend = new BackendStandIn();
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the backend stand-in", e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public synchronized List<Map<String, String>> received(String path) {
        List<Map<String, String>> list = receivedFields.get(path);
        return list == null ? new ArrayList<Map<String, String>>() : new ArrayList<Map<String, String>>(list);
    }

    public synchronized Map<String, String> lastHeaders(String path) {
        Map<String, String> headers = lastHeadersByPath.get(path);
        return headers == null ? null : new LinkedHashMap<String, String>(headers);
    }

    public synchronized void refuse(String path, int code, String message) {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("code", code);
        answer.put("message", message);
        httpFailures.remove(path);
        refusals.put(path, answer);
    }

    public synchronized void failHttp(String path, int httpStatus) {
        refusals.remove(path);
        httpFailures.put(path, httpStatus);
    }

    // ---- request handling ----

    /** What to send back: an HTTP status and a JSON body, or no body when json is null. */
    private static final class Reply {
        final int status;
        final String json;

        Reply(int status, String json) {
            this.status = status;
            this.json = json;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> fields = parseForm(readBody(exchange.getRequestBody()));
            Map<String, String> headers = new LinkedHashMap<String, String>();
            for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
                if (!header.getValue().isEmpty()) {
                    headers.put(header.getKey().toLowerCase(Locale.ROOT), header.getValue().get(0));
                }
            }
            Reply reply;
            try {
                reply = recordAndAnswer(path, fields, headers);
            } catch (RuntimeException e) {
                reply = new Reply(500, null);
            }
            send(exchange, reply);
        } finally {
            exchange.close();
        }
    }

    /** Records the request, then works out the answer, as one step so counts stay consistent. */
    private synchronized Reply recordAndAnswer(String path, Map<String, String> fields,
                                               Map<String, String> headers) {
        List<Map<String, String>> list = receivedFields.get(path);
        if (list == null) {
            list = new ArrayList<Map<String, String>>();
            receivedFields.put(path, list);
        }
        list.add(Collections.unmodifiableMap(fields));
        lastHeadersByPath.put(path, headers);

        Integer failure = httpFailures.get(path);
        if (failure != null) {
            return new Reply(failure, null);
        }
        Map<String, Object> refusal = refusals.get(path);
        if (refusal != null) {
            return new Reply(200, gson.toJson(refusal));
        }
        Map<String, Object> answer = answer(path, fields);
        return answer == null ? new Reply(404, null) : new Reply(200, gson.toJson(answer));
    }

    /** The normal answer for a path, or null when the path is unknown. */
    private Map<String, Object> answer(String path, Map<String, String> fields) {
        switch (path) {
            case "/app/init/getAdGroup":
                return getAdGroup();
            case "/app/init/version":
                return version();
            case "/app/login":
                return login(fields);
            case "/app/gold/getInviterGold":
                return inviterGold(fields);
            case "/app/bindWX":
                return bindWX(fields);
            case "/app/ad/log":
                return adLog(fields);
            case "/app/getAd":
                return getAd(fields);
            default:
                return PLAIN_OK_PATHS.contains(path) ? ok(null) : null;
        }
    }

    private Map<String, Object> getAdGroup() {
        int status = adStatus;
        String base = baseUrl();
        List<Map<String, Object>> group = new ArrayList<Map<String, Object>>();
        for (int adType = 1; adType <= 2; adType++) {
            Map<String, Object> entry = new LinkedHashMap<String, Object>();
            entry.put("adType", adType);
            entry.put("adStatus", status);
            group.add(entry);
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("status", status);
        data.put("gameUrl", base + "/game/index.html");
        data.put("apiHost", base);
        data.put("sharedUrl", base + "/share?inviter=");
        data.put("group", group);
        return ok(data);
    }

    private Map<String, Object> version() {
        String version = latestVersion;
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("version", version);
        data.put("url", baseUrl() + "/download/app-" + version + ".apk");
        data.put("content", "Version " + version);
        return ok(data);
    }

    private Map<String, Object> login(Map<String, String> fields) {
        String openId = fields.get("openId");
        if (openId == null || openId.isEmpty()) {
            return refusal(1, "openId required");
        }
        Integer userId = userIdByOpenId.get(openId);
        if (userId == null) {
            userId = FIRST_USER_ID + userIdByOpenId.size();
            userIdByOpenId.put(openId, userId);
            Integer inviter = parseInt(fields.get("inviteId"));
            if (inviter != null) {
                inviterByUserId.put(userId, inviter);
            }
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("userId", userId);
        data.put("md5User", DigestUtil.digest(openId + ":" + userId));
        data.put("ts", System.currentTimeMillis());
        return ok(data);
    }

    private Map<String, Object> inviterGold(Map<String, String> fields) {
        Integer userId = parseInt(fields.get("userId"));
        int inviteCnt = 0;
        if (userId != null) {
            for (Integer inviter : inviterByUserId.values()) {
                if (inviter.equals(userId)) {
                    inviteCnt++;
                }
            }
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("inviteCnt", inviteCnt);
        data.put("inviteGoldVal", inviteCnt * 100);
        return ok(data);
    }

    private Map<String, Object> bindWX(Map<String, String> fields) {
        Integer userId = parseInt(fields.get("userId"));
        if (userId == null || !userIdByOpenId.containsValue(userId)) {
            return refusal(1, "unknown user");
        }
        String openid = fields.get("openid");
        if (openid == null || openid.isEmpty()) {
            return refusal(2, "openid required");
        }
        return ok(null);
    }

    private Map<String, Object> adLog(Map<String, String> fields) {
        String adsenseId = fields.get("adsenseId");
        int reports = 0;
        for (Map<String, String> earlier : receivedFields.get("/app/ad/log")) {
            String earlierId = earlier.get("adsenseId");
            if (adsenseId == null ? earlierId == null : adsenseId.equals(earlierId)) {
                reports++;
            }
        }
        Map<String, Object> answer = ok(null);
        answer.put("adLimitCode", String.valueOf(reports));
        return answer;
    }

    private Map<String, Object> getAd(Map<String, String> fields) {
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("show", true);
        data.put("rid", fields.get("requestId"));
        data.put("msg", "");
        return ok(data);
    }

    // ---- helpers ----

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = refusal(0, "ok");
        if (data != null) {
            answer.put("data", data);
        }
        return answer;
    }

    private static Map<String, Object> refusal(int code, String message) {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("code", code);
        answer.put("message", message);
        return answer;
    }

    private static void send(HttpExchange exchange, Reply reply) throws IOException {
        if (reply.json == null) {
            exchange.sendResponseHeaders(reply.status, -1); // no body
            return;
        }
        byte[] body = reply.json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, body.length); // sets Content-Length
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Decodes an application/x-www-form-urlencoded body; an empty body has no fields. */
    private static Map<String, String> parseForm(String body) {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        if (body.isEmpty()) {
            return fields;
        }
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(decode(name), decode(value));
        }
        return fields;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text; // malformed escapes: keep the raw text
        }
    }

    private static Integer parseInt(String text) {
        if (text == null) {
            return null;
        }
        try {
            return Integer.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
