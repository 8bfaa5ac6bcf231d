package server.miniapp;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * Stands in for the mini-app servers behind the "miniapp.base.url" setting: the member API (area
 * codes, graphic and SMS codes, code login, token refresh and logout, the consumer's details and
 * the oauth profiles with their avatars), the V8 engine's info and CDN, the config service's
 * settings groups, the short share links (short/convert) and the store's recommended mini-apps
 * (recommend/list, leaving out the recently used ones). A loopback HTTP server with its state in
 * memory; start() starts it once on a port the system picks and returns its base URL (ending in "/").
 */
public class MiniAppServer {
    private static final String MEMBER = "/sunnbird/member/";
    private static final String V8_LIB = "cdn/v8/libj2v8.so";
    private static MiniAppServer running;
    /** The mini-apps of the store: {app id, name}. */
    private static final String[][] APPS = {{"1001", "Mini Chess"}, {"1002", "Mini Market"}, {"1003", "Mini Quiz"}};
    /** The short share links the server made, by code: the original url of each. */
    private static final Map<String, String> SHORT_LINKS = Map.of(
            "m1001", "https://h5.miniapp.example/outside?appId=1001",
            "m1002", "https://h5.miniapp.example/outside?appId=1002");

    private final HttpServer server;
    private final String baseUrl;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    /** The codes sent to each "areaCode phone": [sms code, time sent, graphic code]. */
    private final Map<String, Object[]> codes = new ConcurrentHashMap<>();
    private final Map<String, Consumer> byPhone = new ConcurrentHashMap<>();
    private final Map<String, Consumer> byToken = new ConcurrentHashMap<>();
    private final Map<String, Consumer> byRefresh = new ConcurrentHashMap<>();
    private final Map<String, byte[]> avatars = new ConcurrentHashMap<>();
    /** The settings groups of the config service, by group name. */
    public final Map<String, JsonObject> configs = new ConcurrentHashMap<>();
    /** Every SMS the server sent: {"areaCode phone", code}. */
    public final List<String[]> smsOutbox = new CopyOnWriteArrayList<>();
    /** The V8 library the CDN serves; corrupt() flips its bytes after the MD5 was published. */
    private byte[] v8Library;
    private final String v8Md5;

    static class Consumer {
        String suid, openId, nickname, username, avatarUrl = "";
        final List<JsonObject> profiles = new CopyOnWriteArrayList<>();
    }

    public MiniAppServer() throws IOException {
        v8Library = v8Library();
        v8Md5 = md5(v8Library);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "miniapp-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    public static synchronized String start() throws IOException {
        if (running == null) {
            running = new MiniAppServer();
        }
        return running.baseUrl;
    }

    public static MiniAppServer get() {
        return running;
    }

    /** The last SMS code sent to the number, or null. */
    public String lastSmsCode(String areaCode, String phone) {
        for (int i = smsOutbox.size() - 1; i >= 0; i--) {
            if (smsOutbox.get(i)[0].equals(areaCode + " " + phone)) {
                return smsOutbox.get(i)[1];
            }
        }
        return null;
    }

    /** Makes the CDN serve other bytes than the ones whose MD5 v8/info publishes. */
    public void corrupt(boolean corrupt) {
        v8Library = v8Library();
        if (corrupt) {
            v8Library[0] ^= 1;
        }
    }

    public String v8Md5() {
        return v8Md5;
    }

    /** Ends the access token, as its expiry on the server would. */
    public void expire(String accessToken) {
        byToken.remove(accessToken);
    }

    /**
     * The file the CDN serves under J2V8's library name (J2V8's real Android library, 32 MB, cannot
     * load off a device anyway).
     */
    private static byte[] v8Library() {
        return "libj2v8.so stand-in served by the mini-app CDN".getBytes(StandardCharsets.UTF_8);
    }

    private static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] raw = ex.getRequestBody().readAllBytes();
            if (path.equals("/v8/info")) {
                JsonObject info = new JsonObject();
                info.addProperty("v8CdnUrl", baseUrl + V8_LIB);
                info.addProperty("v8CdnMd5", v8Md5);
                ok(ex, info);
            } else if (path.equals("/" + V8_LIB)) {
                send(ex, 200, v8Library, "application/octet-stream");
            } else if (path.startsWith("/config/")) {
                ok(ex, configs.computeIfAbsent(path.substring(8), k -> new JsonObject()));
            } else if (path.startsWith("/avatar/") && avatars.containsKey(path.substring(8))) {
                send(ex, 200, avatars.get(path.substring(8)), "image/png");
            } else if (path.endsWith("/phoneAreaCodeDict/query/getAll")) {
                ok(ex, areaCodes());
            } else if (path.equals("/short/convert")) {
                String original = SHORT_LINKS.get(String.valueOf(query(ex).get("shortUrlCode")));
                if (original == null) {
                    fail(ex, 404, 404, "no such short link");
                } else {
                    JsonObject data = new JsonObject();
                    data.addProperty("originalUrl", original);
                    ok(ex, data);
                }
            } else if (path.equals("/recommend/list")) {
                List<String> recent = Arrays.asList(String.valueOf(query(ex).get("recentIds")).split(","));
                JsonArray apps = new JsonArray();
                for (String[] app : APPS) {
                    if (!recent.contains(app[0])) {
                        JsonObject o = new JsonObject();
                        o.addProperty("appId", app[0]);
                        o.addProperty("name", app[1]);
                        apps.add(o);
                    }
                }
                ok(ex, apps);
            } else if (path.startsWith(MEMBER)) {
                member(ex, path.substring(MEMBER.length()), raw);
            } else {
                fail(ex, 404, 404, "no such path");
            }
        } catch (RuntimeException e) {
            fail(ex, 500, -3, String.valueOf(e));
        }
    }

    private void member(HttpExchange ex, String path, byte[] raw) throws IOException {
        String text = new String(raw, StandardCharsets.UTF_8);
        JsonObject body = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
        String number = str(body, "phoneAreaCode") + " " + str(body, "phone");
        if (path.endsWith("cmd/sendGraphicVerifyCode")) {
            Object[] sent = codes.computeIfAbsent(number, k -> new Object[3]);
            sent[2] = Integer.toString(36 * 36 * 36 + random.nextInt(35 * 36 * 36 * 36), 36).toUpperCase();
            JsonObject data = new JsonObject();
            data.addProperty("graphicVerifyCode", (String) sent[2]);
            ok(ex, data);
        } else if (path.endsWith("cmd/sendSmsVerifyCode")) {
            Object[] sent = codes.get(number);
            // a second code within the minute needs the graphic code the server gave
            if (sent != null && sent[1] != null && System.currentTimeMillis() - (Long) sent[1] < 60_000
                    && (sent[2] == null || !((String) sent[2]).equalsIgnoreCase(str(body, "graphicVerifyCode")))) {
                fail(ex, 500, 2001004, "graphic verify code needed");
                return;
            }
            String code = String.format("%06d", random.nextInt(1_000_000));
            codes.put(number, new Object[]{code, System.currentTimeMillis(), null});
            // Sends no SMS: the code only goes into smsOutbox, where lastSmsCode finds it, while a
            // real member service would text it to the phone.
            smsOutbox.add(new String[]{number, code});
            JsonObject data = new JsonObject();
            data.addProperty("verifyCodeIntervalTime", 60);
            ok(ex, data);
        } else if (path.endsWith("cmd/verifyCodeLogin")) {
            Object[] sent = codes.get(number);
            if (sent == null || sent[0] == null || !sent[0].equals(str(body, "smsVerifyCode"))) {
                fail(ex, 500, 2001006, "verify code error");
                return;
            }
            codes.remove(number);
            Consumer c = byPhone.computeIfAbsent(number, k -> {
                Consumer n = new Consumer();
                n.suid = UUID.randomUUID().toString();
                n.openId = UUID.randomUUID().toString();
                n.username = str(body, "phone");
                n.nickname = "User" + n.username.substring(Math.max(0, n.username.length() - 4));
                return n;
            });
            ok(ex, tokens(c));
        } else if (path.endsWith("cmd/refreshToken")) {
            Consumer c = byRefresh.remove(str(body, "refreshToken"));
            if (c == null) {
                fail(ex, 401, 401, "refresh token invalid");
                return;
            }
            ok(ex, tokens(c));
        } else {
            String token = ex.getRequestHeaders().getFirst("access-token");
            Consumer c = token == null ? null : byToken.get(token);
            if (c == null) {
                fail(ex, 401, 2001013, "not logged in");
            } else if (path.endsWith("cmd/loginOut")) {
                byToken.values().removeIf(v -> v == c);
                byRefresh.values().removeIf(v -> v == c);
                ok(ex, null);
            } else if (path.endsWith("query/consumerDetail")) {
                JsonObject data = new JsonObject();
                data.addProperty("nickname", c.nickname);
                data.addProperty("username", c.username);
                data.addProperty("avatarUrl", c.avatarUrl);
                data.addProperty("suid", c.suid);
                ok(ex, data);
            } else if (path.endsWith("cmd/uploadOauthProfileAvatar")) {
                String id = UUID.randomUUID().toString();
                avatars.put(id, filePart(raw));
                JsonObject data = new JsonObject();
                data.addProperty("oauthProfileAvatarUrl", baseUrl + "avatar/" + id);
                ok(ex, data);
            } else if (path.endsWith("cmd/addOauthProfile")) {
                JsonObject profile = new JsonObject();
                profile.addProperty("oauthProfileId", UUID.randomUUID().toString());
                profile.addProperty("nickname", str(body, "nickname"));
                profile.addProperty("avatar", str(body, "avatarUrl"));
                c.profiles.add(profile);
                ok(ex, profile);
            } else if (path.endsWith("cmd/deleteOauthProfile")) {
                boolean removed = c.profiles.removeIf(p -> str(p, "oauthProfileId").equals(str(body, "oauthProfileId")));
                if (removed) {
                    ok(ex, null);
                } else {
                    fail(ex, 500, 2001020, "no such profile");
                }
            } else if (path.endsWith("query/oauthProfileList")) {
                JsonArray list = new JsonArray();
                c.profiles.forEach(list::add);
                ok(ex, list);
            } else {
                fail(ex, 404, 404, "no such path");
            }
        }
    }

    private JsonObject tokens(Consumer c) {
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        byToken.put(access, c);
        byRefresh.put(refresh, c);
        JsonObject data = new JsonObject();
        data.addProperty("accessToken", access);
        data.addProperty("refreshToken", refresh);
        data.addProperty("openId", c.openId);
        data.addProperty("suid", c.suid);
        data.addProperty("vuid", c.suid);
        data.addProperty("jumpWelcomePage", false);
        return data;
    }

    /** The query parameters of a request (one value each). */
    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> params = new java.util.HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static JsonArray areaCodes() {
        JsonArray list = new JsonArray();
        String[][] rows = {{"China", "86", "C"}, {"France", "33", "F"}, {"Ghana", "233", "G"}, {"India", "91", "I"},
                {"Kenya", "254", "K"}, {"Nigeria", "234", "N"}, {"United States", "1", "U"}};
        for (String[] row : rows) {
            JsonObject o = new JsonObject();
            o.addProperty("areaTitle", row[0]);
            o.addProperty("code", row[1]);
            o.addProperty("firstLetter", row[2]);
            list.add(o);
        }
        return list;
    }

    /** The bytes of the one file part of a multipart body. */
    private static byte[] filePart(byte[] raw) {
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n") + 4;
        int end = text.lastIndexOf("\r\n--");
        return text.substring(start, Math.max(start, end)).getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private void ok(HttpExchange ex, JsonElement data) throws IOException {
        JsonObject out = new JsonObject();
        out.addProperty("code", 0);
        out.addProperty("message", "success");
        out.add("data", data);
        send(ex, 200, gson.toJson(out).getBytes(StandardCharsets.UTF_8), "application/json");
    }

    private void fail(HttpExchange ex, int status, int code, String message) throws IOException {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("message", message);
        send(ex, status, gson.toJson(out).getBytes(StandardCharsets.UTF_8), "application/json");
    }

    private static void send(HttpExchange ex, int status, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
