package server.wallet;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * Stands in for the wallet backend (lib.pay.sdk.app.account.ApiUrl and AccountEndpoints, and the
 * AccountApi application calls, and the game-lab portal's customer and application lookups at
 * GameApi's appUrl): a loopback HTTP server with the accounts, their settings,
 * addresses and used apps in memory, the app catalog, categories, banners and places of
 * wallet-data.json beside this file, and an SMS outbox for the phone codes it issues. start()
 * starts it once on a port the system picks and returns its base URL, the value for the
 * "wallet.base.url" setting.
 */
public class WalletServer {
    public static final String DATA_FILE = "stubs/server/wallet/wallet-data.json";
    public static final String INVALID_TOKEN = "101041";
    private static WalletServer running;

    private final HttpServer server;
    private final String baseUrl;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject data;
    private final Map<String, Account> byLogin = new HashMap<>();
    private final Map<String, Account> byToken = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    /** Every SMS the server sent, oldest first: {phone, text, code}. */
    public final List<String[]> smsOutbox = new CopyOnWriteArrayList<>();
    /** Every report about an app the server took, oldest first. */
    public final List<JsonObject> reports = new CopyOnWriteArrayList<>();

    /** One account: its profile, bound phone, password, settings, addresses and used apps. */
    static class Account {
        String customerNo, nickName, headPicture, email, phone, password, rechargeAmount = "0";
        int gender = 2, areaCode, level = 1, phoneVisible = 2, locationVisible = 1;
        long birthday;
        final List<JsonObject> addresses = new ArrayList<>();
        final List<String> myApps = new ArrayList<>();
        /** The code sent by the last add or verify, the number it was sent to, and its expiry. */
        String pendingCode, pendingPhone;
        int pendingAreaCode;
        long pendingUntil;
        /** Issued on a confirmed code; lets one password change go through. */
        String phoneToken;
    }

    public WalletServer(File dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            JsonObject o = e.getAsJsonObject();
            Account a = gson.fromJson(o, Account.class);
            byLogin.put(o.get("login").getAsString(), a);
        }
        files.put("icon.png", PNG);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "wallet-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    public static synchronized String start() throws IOException {
        if (running == null) {
            running = new WalletServer(new File(System.getProperty("user.dir"), DATA_FILE));
        }
        return running.baseUrl;
    }

    /** The running server (after start()). */
    public static WalletServer get() {
        return running;
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** The HTTP server, for the account backend's other services (the bundle service) to share. */
    public HttpServer httpServer() {
        return server;
    }

    /** The code in the last SMS sent to the number (national part), or null. */
    public String lastSmsCode(String phone) {
        for (int i = smsOutbox.size() - 1; i >= 0; i--) {
            if (smsOutbox.get(i)[0].endsWith(phone)) {
                return smsOutbox.get(i)[2];
            }
        }
        return null;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getPath().substring(1);
        if (path.startsWith("files/")) {
            byte[] file;
            synchronized (this) {
                file = files.get(path.substring("files/".length()));
            }
            reply(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file, "image/png");
            return;
        }
        JsonObject rsp;
        synchronized (this) {
            if ("account/upload".equals(path)) {
                rsp = upload(exchange.getRequestHeaders().getFirst("Content-Type"), raw);
            } else {
                String text = new String(raw, StandardCharsets.UTF_8);
                JsonElement body = text.isEmpty() ? null : JsonParser.parseString(text);
                rsp = answer(path, body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject());
            }
        }
        if (rsp == null) {
            reply(exchange, 404, new byte[0], "text/plain");
        } else {
            reply(exchange, 200, rsp.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }
    }

    private static void reply(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(String path, JsonObject req) {
        switch (path) {
            case "account/login":
                return login(req);
            case "app/categories":
                return ok("data", data.getAsJsonArray("categories"));
            case "banner/list":
                return banners();
            case "application/report":
                return report(req);
        }
        Account a = byToken.get(token(req));
        if (a == null) {
            return fail(INVALID_TOKEN, "Please sign in again");
        }
        switch (path) {
            case "account/info":
            case "customer/account/getCustomerInfo":
                return ok("accountInfo", info(a));
            case "account/logout":
                byToken.values().removeIf(x -> x == a);
                return ok(null, null);
            case "account/setting":
                return ok("data", setting(a));
            case "account/setting/update":
                return updateSetting(a, req.getAsJsonObject("data"));
            case "account/update":
                return updateInfo(a, req);
            case "account/phone/add":
                return addPhone(a, req);
            case "account/phone/verify":
                if (a.phone == null) {
                    return fail("400", "No phone number is bound to this account");
                }
                return sendCode(a, a.areaCode, a.phone);
            case "account/phone/confirm":
                return confirmPhone(a, str(req, "smsCode"));
            case "account/password/update":
                return updatePassword(a, req);
            case "address/list":
                return ok("data", gson.toJsonTree(a.addresses));
            case "address/add":
            case "address/update":
                return saveAddress(a, req, path.endsWith("update"));
            case "address/location":
                return nearestPlace(req.get("lat").getAsDouble(), req.get("lng").getAsDouble());
            case "app/search":
                return page(apps(req.get("type").getAsInt(), str(req, "name")), req);
            case "app/my":
                List<JsonObject> mine = new ArrayList<>();
                for (String key : a.myApps) {
                    mine.add(app(key));
                }
                return page(mine, req);
            case "app/list":
                return list(str(req, "cardId"));
            case "app/catalog":
                List<JsonObject> developer = new ArrayList<>();
                for (JsonObject app : apps(-1, "")) {
                    if (app.get("developer").getAsBoolean()) {
                        developer.add(app);
                    }
                }
                return ok("list", gson.toJsonTree(developer));
            case "app/info":
            case "application/get":
            case "customer/application/id":
                JsonObject app = app(str(req, "sdkkey"));
                return app == null ? fail("404", "No such app") : ok("data", app);
            case "application/addToMyService":
                String key = str(req, "sdkkey");
                if (app(key) == null) {
                    return fail("404", "No such app");
                }
                a.myApps.remove(key);
                a.myApps.add(0, key);
                return ok(null, null);
        }
        return null;
    }

    /** A report about an app: its type (1-4), a description of ten characters or more and a contact. */
    private JsonObject report(JsonObject req) {
        int type = req.has("type") ? req.get("type").getAsInt() : 0;
        String description = str(req, "description");
        if (app(str(req, "sdkkey")) == null || type < 1 || type > 4 || description == null
                || description.length() < 10 || str(req, "contact") == null) {
            return fail("400", "Incomplete report");
        }
        reports.add(req);
        return ok(null, null);
    }

    private JsonObject login(JsonObject req) {
        String type = str(req, "tpType");
        String id = str(req, "googleToken") != null ? str(req, "googleToken")
                : str(req, "facebookId") != null ? str(req, "facebookId") : str(req, "lineCode");
        if (type == null || id == null || id.isEmpty()) {
            return fail("400", "Sign-in token missing");
        }
        Account a = byLogin.get(type + ":" + id);
        if (a == null) {
            a = new Account();
            a.customerNo = "C" + (10001 + byLogin.size());
            byLogin.put(type + ":" + id, a);
        }
        String accessToken = UUID.randomUUID().toString();
        byToken.put(accessToken, a);
        JsonObject info = info(a);
        info.addProperty("accessToken", accessToken);
        return ok("accountInfo", info);
    }

    private JsonObject info(Account a) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, Account> e : byToken.entrySet()) {
            if (e.getValue() == a) {
                o.addProperty("accessToken", e.getKey());
            }
        }
        o.addProperty("customerNo", a.customerNo);
        o.addProperty("nickName", a.nickName);
        o.addProperty("headPicture", a.headPicture);
        o.addProperty("email", a.email);
        o.addProperty("gender", a.gender);
        o.addProperty("birthday", a.birthday);
        o.addProperty("phone", a.phone);
        o.addProperty("areaCode", a.areaCode);
        o.addProperty("level", a.level);
        o.addProperty("needPwd", a.password == null);
        o.addProperty("rechargeAmount", a.rechargeAmount);
        return o;
    }

    private static JsonObject setting(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("phoneVisible", a.phoneVisible);
        o.addProperty("locationVisible", a.locationVisible);
        return o;
    }

    private JsonObject updateSetting(Account a, JsonObject s) {
        int phone = s.get("phoneVisible").getAsInt();
        int location = s.get("locationVisible").getAsInt();
        if (phone < 2 || phone > 3 || location < 1 || location > 3) {
            return fail("400", "Unknown visibility");
        }
        a.phoneVisible = phone;
        a.locationVisible = location;
        return ok("data", setting(a));
    }

    /** A profile save carries the nickname (with gender and birthday); an avatar change only the picture. */
    private JsonObject updateInfo(Account a, JsonObject req) {
        String nickName = str(req, "nickName");
        if (nickName != null) {
            int gender = req.get("gender").getAsInt();
            if (nickName.trim().isEmpty()) {
                return fail("400", "The nickname must not be empty");
            }
            if (gender < 0 || gender > 2) {
                return fail("400", "Unknown gender");
            }
            a.nickName = nickName.trim();
            a.gender = gender;
            a.birthday = req.get("birthday").getAsLong();
        }
        String picture = str(req, "headPicture");
        if (picture != null) {
            a.headPicture = picture;
        }
        return ok("accountInfo", info(a));
    }

    /** Takes the "file" part of a multipart upload and serves it under files/. */
    private JsonObject upload(String contentType, byte[] body) {
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) {
            return fail("400", "Not a file upload");
        }
        String boundary = "--" + contentType.substring(b + "boundary=".length()).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int part = text.indexOf("name=\"file\"");
        int start = part < 0 ? -1 : text.indexOf("\r\n\r\n", part);
        int end = start < 0 ? -1 : text.indexOf("\r\n" + boundary, start + 4);
        if (end < 0) {
            return fail("400", "No file in the upload");
        }
        String name = UUID.randomUUID() + ".jpg";
        files.put(name, text.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1));
        JsonObject o = ok(null, null);
        o.addProperty("url", baseUrl + "files/" + name);
        return o;
    }

    private JsonObject addPhone(Account a, JsonObject req) {
        int areaCode = req.get("areaCode").getAsInt();
        String phone = str(req, "phone");
        if (areaCode <= 0 || phone == null || !phone.matches("[0-9]{5,15}")) {
            return fail("400", "The phone number is not valid");
        }
        for (Account other : byLogin.values()) {
            if (other != a && phone.equals(other.phone) && other.areaCode == areaCode) {
                return fail("400", "The phone number is bound to another account");
            }
        }
        return sendCode(a, areaCode, phone);
    }

    private JsonObject sendCode(Account a, int areaCode, String phone) {
        a.pendingCode = String.format(Locale.US, "%04d", random.nextInt(10000));
        a.pendingAreaCode = areaCode;
        a.pendingPhone = phone;
        a.pendingUntil = System.currentTimeMillis() + 5 * 60 * 1000;
        smsOutbox.add(new String[]{"+" + areaCode + phone, "Your verification code is " + a.pendingCode, a.pendingCode});
        JsonObject d = new JsonObject();
        d.addProperty("areaCode", String.valueOf(areaCode));
        d.addProperty("phoneNumber", phone);
        d.addProperty("duration", 60);
        return ok("data", d);
    }

    private JsonObject confirmPhone(Account a, String code) {
        if (a.pendingCode == null || System.currentTimeMillis() > a.pendingUntil) {
            return fail("400", "The verification code has expired, please resend it");
        }
        if (!a.pendingCode.equals(code)) {
            return fail("400", "The verification code is wrong");
        }
        a.pendingCode = null;
        a.phone = a.pendingPhone;
        a.areaCode = a.pendingAreaCode;
        a.level = Math.max(a.level, 3);
        a.phoneToken = UUID.randomUUID().toString();
        JsonObject d = new JsonObject();
        d.addProperty("phoneToken", a.phoneToken);
        d.add("accountInfo", info(a));
        return ok("data", d);
    }

    /** The first password needs no phone token; a change needs the token of a confirmed code, once. */
    private JsonObject updatePassword(Account a, JsonObject req) {
        String password = str(req, "password");
        if (password == null || password.isEmpty()) {
            return fail("400", "The password must not be empty");
        }
        if (a.password != null) {
            String phoneToken = str(req, "phoneToken");
            if (a.phoneToken == null || !a.phoneToken.equals(phoneToken)) {
                return fail("400", "Confirm your phone number first");
            }
        }
        a.phoneToken = null;
        a.password = password;
        return ok("data", info(a));
    }

    private JsonObject saveAddress(Account a, JsonObject req, boolean update) {
        if (isBlank(str(req, "name")) || isBlank(str(req, "address"))) {
            return fail("400", "Name and address are required");
        }
        JsonObject address = new JsonObject();
        for (String f : new String[]{"name", "phone", "address", "postal", "city", "state", "country", "countryCode"}) {
            address.addProperty(f, str(req, f));
        }
        if (update) {
            String id = str(req, "addressId");
            for (int i = 0; i < a.addresses.size(); i++) {
                if (a.addresses.get(i).get("addressId").getAsString().equals(id)) {
                    address.addProperty("addressId", id);
                    a.addresses.set(i, address);
                    return ok("data", address);
                }
            }
            return fail("404", "No such address");
        }
        address.addProperty("addressId", UUID.randomUUID().toString());
        a.addresses.add(address);
        return ok("data", address);
    }

    private JsonObject nearestPlace(double lat, double lng) {
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JsonElement e : data.getAsJsonArray("places")) {
            JsonObject p = e.getAsJsonObject();
            double dLat = p.get("lat").getAsDouble() - lat, dLng = p.get("lng").getAsDouble() - lng;
            double distance = dLat * dLat + dLng * dLng;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = p;
            }
        }
        JsonObject address = best.deepCopy();
        address.remove("lat");
        address.remove("lng");
        return ok("data", address);
    }

    /** The catalog apps of a category (-1: all) whose name contains the text, case ignored. */
    private List<JsonObject> apps(int category, String name) {
        List<JsonObject> found = new ArrayList<>();
        String needle = name == null ? "" : name.trim().toLowerCase(Locale.ROOT);
        for (JsonElement e : data.getAsJsonArray("apps")) {
            JsonObject app = app(e.getAsJsonObject().get("sdkkey").getAsString());
            if ((category == -1 || e.getAsJsonObject().get("category").getAsInt() == category)
                    && app.get("name").getAsString().toLowerCase(Locale.ROOT).contains(needle)) {
                found.add(app);
            }
        }
        return found;
    }

    /** The app as the client reads it: its category's name, an icon URL and the link it opens. */
    private JsonObject app(String sdkkey) {
        for (JsonElement e : data.getAsJsonArray("apps")) {
            JsonObject app = e.getAsJsonObject();
            if (app.get("sdkkey").getAsString().equals(sdkkey)) {
                JsonObject o = app.deepCopy();
                for (JsonElement c : data.getAsJsonArray("categories")) {
                    if (c.getAsJsonObject().get("id").getAsInt() == app.get("category").getAsInt()) {
                        o.addProperty("categoryName", c.getAsJsonObject().get("name").getAsString());
                    }
                }
                o.addProperty("icon", baseUrl + "files/icon.png");
                o.addProperty("action", "android.intent.action.VIEW");
                if (!o.has("uri")) {
                    o.addProperty("uri", "payapp://pay.example/app?sdkkey=" + sdkkey);
                }
                o.addProperty("platform", "native");
                return o;
            }
        }
        return null;
    }

    /** Home apps, or with a card id the apps of the category of that name. */
    private JsonObject list(String cardId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject app : apps(-1, "")) {
            if (cardId == null ? app.get("home").getAsBoolean() : cardId.equalsIgnoreCase(app.get("categoryName").getAsString())) {
                found.add(app);
            }
        }
        return ok("list", gson.toJsonTree(found));
    }

    private JsonObject page(List<JsonObject> all, JsonObject req) {
        int size = Math.max(1, req.get("size").getAsInt());
        int from = Math.max(0, req.get("page").getAsInt() - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            list.add(all.get(i));
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        d.addProperty("total", all.size());
        return ok("data", d);
    }

    private JsonObject banners() {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.addProperty("img", baseUrl + b.get("img").getAsString());
            list.add(b);
        }
        return ok("list", list);
    }

    private static String token(JsonObject req) {
        String t = str(req, "accessToken");
        return t != null ? t : str(req, "token");
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static JsonObject ok(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.addProperty("responseCode", "200");
        o.addProperty("responseMessage", "OK");
        if (key != null) {
            o.add(key, value);
        }
        return o;
    }

    private static JsonObject fail(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("responseCode", code);
        o.addProperty("responseMessage", message);
        return o;
    }

    /** A 1x1 grey PNG, served for the app icons and banners. */
    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==");
}
