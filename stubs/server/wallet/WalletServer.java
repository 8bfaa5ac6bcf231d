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
    private final Map<String, Order> orders = new HashMap<>();
    private final List<Invite> invites = new ArrayList<>();
    private final Map<String, Card> cards = new HashMap<>();
    /** Codes issued to apps by an authorization: code -> "sdkkey customerNo". */
    public final Map<String, String> oauthCodes = new HashMap<>();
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
        /** Balance per currency code; friends and the aliases given to people, by customer number. */
        final Map<String, java.math.BigDecimal> balances = new java.util.LinkedHashMap<>();
        final java.util.Set<String> friends = new java.util.LinkedHashSet<>();
        final Map<String, String> aliases = new HashMap<>();
        final List<JsonObject> transactions = new ArrayList<>();
        final List<String> giftCards = new ArrayList<>();
        Double lat, lng;
        long locationTime;
    }

    /** A merchant's order (or a top-up) waiting to be paid: result -1 pending, 1 paid, 0 failed. */
    static class Order {
        String txnId, currency, cpName, description, frontPage, payer;
        java.math.BigDecimal amount;
        boolean topUp;
        int result = -1;
    }

    /** A friend request: state -1 open, 1 accepted, 0 refused. */
    static class Invite {
        int id, state = -1;
        String from, to, hiMessage;
    }

    /** A gift card handed out from a template: status 1 valid, 0 redeemed. */
    static class Card {
        String token, templateId, owner, date;
        int status = 1;
    }

    public WalletServer(File dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            JsonObject o = e.getAsJsonObject();
            Account a = gson.fromJson(o, Account.class);
            if (o.has("balances")) {
                for (Map.Entry<String, JsonElement> b : o.getAsJsonObject("balances").entrySet()) {
                    a.balances.put(b.getKey(), b.getValue().getAsBigDecimal());
                }
            }
            if (o.has("friends")) {
                for (JsonElement f : o.getAsJsonArray("friends")) {
                    a.friends.add(f.getAsString());
                }
            }
            if (o.has("history")) {
                // seeded movements, dated the given number of days back from the start
                for (JsonElement t : o.getAsJsonArray("history")) {
                    JsonObject h = t.getAsJsonObject();
                    book(a, h.get("txnType").getAsString(), h.get("fundingDirection").getAsString(), h.get("amount").getAsBigDecimal(),
                            h.get("currency").getAsString(), str(h, "nickName"), str(h, "cpName"), str(h, "orderDescription"));
                    long time = System.currentTimeMillis() - h.get("daysAgo").getAsLong() * 24 * 3600 * 1000;
                    a.transactions.get(0).addProperty("createTime", time);
                    a.transactions.get(0).addProperty("orderTime", utc().format(new java.util.Date(time)));
                }
            }
            if (o.has("lat")) {
                a.lat = o.get("lat").getAsDouble();
                a.lng = o.get("lng").getAsDouble();
                a.locationTime = System.currentTimeMillis();
            }
            byLogin.put(o.get("login").getAsString(), a);
        }
        for (Account a : byLogin.values()) {
            for (String f : a.friends) {
                byNo(f).friends.add(a.customerNo);
            }
        }
        for (JsonElement e : data.getAsJsonArray("orders")) {
            Order o = gson.fromJson(e, Order.class);
            orders.put(o.txnId, o);
        }
        for (JsonElement e : data.getAsJsonArray("invites")) {
            Invite i = gson.fromJson(e, Invite.class);
            i.id = invites.size() + 1;
            invites.add(i);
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
            case "oauth":
                return oauth(a, str(req, "sdkkey"));
        }
        JsonObject rsp = walletAnswer(a, path, req);
        return rsp != null ? rsp : peopleAnswer(a, path, req);
    }

    /** Balances, payments, top-ups, transfers, transactions and gift cards. */
    private JsonObject walletAnswer(Account a, String path, JsonObject req) {
        switch (path) {
            case "wallet/balance":
                JsonObject rsp = ok(null, null);
                rsp.add("accounts", balances(a));
                return rsp;
            case "wallet/transfer":
                return transfer(a, req);
            case "wallet/order/info":
                return orderInfo(orders.get(str(req, "txnId")));
            case "wallet/order/status":
                return orderStatus(orders.get(str(req, "txnId")));
            case "wallet/payment/list":
                return ok("list", data.getAsJsonArray("paymentMethods"));
            case "wallet/pay":
                return pay(a, req);
            case "wallet/recharge":
                return topUpOptions(currency(str(req, "walletCurrency")));
            case "wallet/topup":
                return topUp(a, req);
            case "wallet/transaction/list":
                return transactions(a, req);
            case "wallet/transaction/page":
            case "wallet/txn/list":
                List<JsonObject> friends = new ArrayList<>();
                for (String no : a.friends) {
                    friends.add(person(a, byNo(no)));
                }
                JsonObject page = page(friends, req).getAsJsonObject("data");
                return ok("list", page.get("list"));
            case "giftcard/template":
                JsonObject template = template(str(req, "cardId"));
                return template == null ? fail("404", "No such gift card") : ok("giftCardTemplate", template);
            case "giftcard/receive":
                return receiveCard(a, str(req, "cardId"));
            case "giftcard/get":
                Card card = cards.get(str(req, "cardToken"));
                return card == null ? fail("404", "No such gift card") : ok("giftCard", card(card));
            case "giftcard/open":
                return openCard(a, cards.get(str(req, "cardToken")));
            case "giftcard/list":
                JsonArray list = new JsonArray();
                for (String token : a.giftCards) {
                    list.add(card(cards.get(token)));
                }
                return ok("giftCards", list);
        }
        return null;
    }

    /** People, friends, invites and locations. */
    private JsonObject peopleAnswer(Account a, String path, JsonObject req) {
        Account other = byNo(str(req, "customerNo"));
        switch (path) {
            case "person/get":
                return other == null ? fail("404", "No such user") : ok("data", person(a, other));
            case "person/alias":
                if (other == null) {
                    return fail("404", "No such user");
                }
                a.aliases.put(other.customerNo, str(req, "alias"));
                return ok("data", person(a, other));
            case "friend/invite":
                return invite(a, byNo(str(req, "inviteCustomerNo")), str(req, "hiMessage"));
            case "friend/invites":
                JsonArray list = new JsonArray();
                for (Invite i : invites) {
                    if (i.to.equals(a.customerNo)) {
                        Account from = byNo(i.from);
                        JsonObject o = new JsonObject();
                        o.addProperty("id", i.id);
                        o.addProperty("nickName", from.nickName);
                        o.addProperty("headPicture", from.headPicture);
                        o.addProperty("hiMessage", i.hiMessage);
                        o.addProperty("state", i.state);
                        o.addProperty("remarkName", a.aliases.get(from.customerNo));
                        list.add(o);
                    }
                }
                return ok("list", list);
            case "friend/invite/respond":
                return respond(a, req.get("id").getAsInt(), req.get("state").getAsInt());
            case "friend/search/name":
                return searchByName(a, str(req, "name"));
            case "friend/search/phone":
                JsonArray found = new JsonArray();
                String phone = str(req, "phone");
                for (Account p : byLogin.values()) {
                    if (p != a && phone != null && phone.equals(p.phone) && p.areaCode == req.get("areaCode").getAsInt()) {
                        found.add(person(a, p));
                    }
                }
                return ok("list", found);
            case "location/update":
            case "location/friends":
                double lat = req.has("lat") ? req.get("lat").getAsDouble() : Double.parseDouble(str(req, "latitude"));
                double lng = req.has("lng") ? req.get("lng").getAsDouble() : Double.parseDouble(str(req, "longitude"));
                a.lat = lat;
                a.lng = lng;
                a.locationTime = System.currentTimeMillis();
                return path.equals("location/update") ? ok(null, null) : ok("list", nearby(a));
            case "location/my":
                return a.lat == null ? fail("404", "No location shared yet") : ok("data", location(a));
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

    private Account byNo(String customerNo) {
        for (Account a : byLogin.values()) {
            if (a.customerNo.equals(customerNo)) {
                return a;
            }
        }
        return null;
    }

    /** The currency's settings in wallet-data.json, or null for an unknown code. */
    private JsonObject currency(String code) {
        for (JsonElement e : data.getAsJsonArray("currencies")) {
            if (e.getAsJsonObject().get("currencyCode").getAsString().equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private java.math.BigDecimal balance(Account a, String currency) {
        return a.balances.getOrDefault(currency, java.math.BigDecimal.ZERO);
    }

    private JsonArray balances(Account a) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("currencies")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("balance", balance(a, o.get("currencyCode").getAsString()).setScale(2).toPlainString());
            o.addProperty("needPassword", true);
            o.remove("minAmount");
            o.remove("maxAmount");
            o.remove("amounts");
            list.add(o);
        }
        return list;
    }

    private static java.math.BigDecimal amount(String text) {
        try {
            java.math.BigDecimal v = new java.math.BigDecimal(text);
            return v.signum() > 0 ? v : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static java.text.SimpleDateFormat utc() {
        java.text.SimpleDateFormat utc = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        utc.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return utc;
    }

    /** Books a movement on the account's list: IN or OUT, newest first. */
    private void book(Account a, String type, String direction, java.math.BigDecimal amount, String currency, String nickName, String cpName, String description) {
        JsonObject t = new JsonObject();
        long now = System.currentTimeMillis();
        t.addProperty("txnType", type);
        t.addProperty("txnId", "X" + (100000 + random.nextInt(900000)));
        t.addProperty("accountNo", a.customerNo);
        t.addProperty("amount", amount);
        t.addProperty("currency", currency);
        t.addProperty("nickName", nickName);
        t.addProperty("appName", cpName);
        t.addProperty("cpName", cpName);
        t.addProperty("orderDescription", description);
        t.addProperty("status", 1);
        t.addProperty("statusDesc", "Success");
        t.addProperty("orderTime", utc().format(new java.util.Date(now)));
        t.addProperty("fundingDirection", direction);
        t.addProperty("createTime", now);
        a.transactions.add(0, t);
    }

    private JsonObject transfer(Account a, JsonObject req) {
        Account to = byNo(str(req, "userIdTo"));
        String currency = str(req, "walletCurrency");
        java.math.BigDecimal amount = amount(str(req, "walletAmount"));
        if (to == null || to == a) {
            return fail("404", "No such receiver");
        }
        if (currency(currency) == null || amount == null) {
            return fail("400", "The amount is not valid");
        }
        if (a.password == null || !a.password.equals(str(req, "password"))) {
            return fail("401", "Wrong password");
        }
        if (balance(a, currency).compareTo(amount) < 0) {
            return fail("402", "Insufficient balance");
        }
        a.balances.put(currency, balance(a, currency).subtract(amount));
        to.balances.put(currency, balance(to, currency).add(amount));
        book(a, "TRANSFER", "OUT", amount, currency, to.nickName, null, null);
        book(to, "TRANSFER", "IN", amount, currency, a.nickName, null, null);
        JsonObject rsp = ok(null, null);
        rsp.addProperty("status", "SUCCESS");
        rsp.addProperty("walletId", a.customerNo);
        return rsp;
    }

    private JsonObject orderInfo(Order o) {
        JsonObject d = new JsonObject();
        if (o == null) {
            d.addProperty("message", "The order does not exist");
            return ok("loadConfigData", d);
        }
        d.addProperty("txnId", o.txnId);
        d.addProperty("amount", o.amount.toPlainString());
        d.addProperty("currency", o.currency);
        d.addProperty("cpName", o.cpName);
        d.addProperty("cpLogo", baseUrl + "files/icon.png");
        d.addProperty("orderDescription", o.description);
        d.addProperty("cpFrontPage", o.frontPage);
        return ok("loadConfigData", d);
    }

    private JsonObject orderStatus(Order o) {
        if (o == null) {
            return fail("404", "The order does not exist");
        }
        JsonObject rsp = ok(null, null);
        rsp.addProperty("txnId", o.txnId);
        rsp.addProperty("result", o.result);
        rsp.addProperty("stepStatus", "10");
        return rsp;
    }

    /** Balance pays at once with the password; the other methods go on at the method's own page. */
    private JsonObject pay(Account a, JsonObject req) {
        Order o = orders.get(str(req, "txnId"));
        String authType = str(req, "authType");
        JsonObject rsp;
        if (o == null || o.result != -1) {
            rsp = fail("400", o == null ? "The order does not exist" : "The order is closed");
        } else if ("AUTH_TO_BALANCE".equals(authType) || "AUTH_TO_PAY".equals(authType)) {
            if (a.password == null || !a.password.equals(str(req, "password"))) {
                rsp = fail("401", "Wrong password");
            } else if (balance(a, o.currency).compareTo(o.amount) < 0) {
                rsp = fail("402", "Insufficient balance");
            } else {
                a.balances.put(o.currency, balance(a, o.currency).subtract(o.amount));
                o.result = 1;
                o.payer = a.customerNo;
                book(a, "PAYMENT", "OUT", o.amount, o.currency, null, o.cpName, o.description);
                rsp = ok(null, null);
                rsp.addProperty("code", "0000");
            }
        } else if ("AUTH_TO_FILL".equals(authType) || "AUTH_TO_BIND".equals(authType)) {
            rsp = ok(null, null);
            rsp.addProperty("code", "0000");
            rsp.addProperty("bindToken", UUID.randomUUID().toString());
            rsp.addProperty("webUrl", baseUrl + "checkout?txnid=" + o.txnId + "&method=" + str(req, "infoSubjectId"));
        } else {
            rsp = fail("400", "Unknown payment method");
        }
        rsp.addProperty("authType", authType);
        rsp.addProperty("txnId", str(req, "txnId"));
        return rsp;
    }

    private JsonObject topUpOptions(JsonObject currency) {
        if (currency == null || !currency.get("supportTopUp").getAsBoolean()) {
            return fail("400", "This currency cannot be topped up");
        }
        JsonObject rsp = ok(null, null);
        JsonArray list = new JsonArray();
        for (JsonElement amount : currency.getAsJsonArray("amounts")) {
            JsonObject o = new JsonObject();
            o.addProperty("walletCurrency", currency.get("currencyCode").getAsString());
            o.addProperty("walletCurrencyValue", amount.getAsString());
            list.add(o);
        }
        rsp.add("amountList", list);
        rsp.addProperty("minAmount", currency.get("minAmount").getAsString());
        rsp.addProperty("maxAmount", currency.get("maxAmount").getAsString());
        return rsp;
    }

    /** A top-up is an order the user pays to the own wallet, through the payment page. */
    private JsonObject topUp(Account a, JsonObject req) {
        JsonObject currency = currency(str(req, "currency"));
        java.math.BigDecimal amount = amount(str(req, "amount"));
        if (currency == null || !currency.get("supportTopUp").getAsBoolean() || amount == null
                || amount.compareTo(currency.get("minAmount").getAsBigDecimal()) < 0
                || amount.compareTo(currency.get("maxAmount").getAsBigDecimal()) > 0) {
            return fail("400", "The amount is not valid");
        }
        Order o = new Order();
        o.txnId = "T" + (100000 + random.nextInt(900000));
        o.amount = amount;
        o.currency = str(req, "currency");
        o.cpName = "Wallet top-up";
        o.description = "Top up for " + a.customerNo;
        o.frontPage = str(req, "cpFrontPage");
        o.topUp = true;
        orders.put(o.txnId, o);
        JsonObject rsp = ok(null, null);
        rsp.addProperty("code", "0000");
        rsp.addProperty("status", "PENDING");
        rsp.addProperty("txnId", o.txnId);
        return rsp;
    }

    /** The account's movements in the time range (0: open) and of the types (none: all), one page. */
    private JsonObject transactions(Account a, JsonObject req) {
        long from = req.has("createTime") ? req.get("createTime").getAsLong() : 0;
        long to = req.has("endTime") ? req.get("endTime").getAsLong() : 0;
        List<String> types = new ArrayList<>();
        if (req.has("txnType") && req.get("txnType").isJsonArray()) {
            for (JsonElement t : req.getAsJsonArray("txnType")) {
                types.add(t.getAsString());
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject t : a.transactions) {
            long time = t.get("createTime").getAsLong();
            if ((from == 0 || time >= from) && (to == 0 || time <= to)
                    && (types.isEmpty() || types.contains(t.get("txnType").getAsString()))) {
                found.add(t);
            }
        }
        return ok("data", page(found, req).getAsJsonObject("data").get("list"));
    }

    private JsonObject template(String id) {
        for (JsonElement e : data.getAsJsonArray("giftCardTemplates")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                t.addProperty("cardlogo", baseUrl + "files/icon.png");
                t.addProperty("cardbg", baseUrl + "files/icon.png");
                return t;
            }
        }
        return null;
    }

    private JsonObject card(Card c) {
        JsonObject o = new JsonObject();
        o.addProperty("token", c.token);
        o.addProperty("from", template(c.templateId).get("merchant").getAsString());
        o.addProperty("to", byNo(c.owner).nickName);
        o.addProperty("date", c.date);
        o.addProperty("status", c.status);
        o.add("template", template(c.templateId));
        return o;
    }

    /** One card of a template per account. */
    private JsonObject receiveCard(Account a, String templateId) {
        if (template(templateId) == null) {
            return fail("404", "No such gift card");
        }
        for (String token : a.giftCards) {
            if (cards.get(token).templateId.equals(templateId)) {
                return fail("101093", "You have received this gift card already");
            }
        }
        Card c = new Card();
        c.token = String.format(Locale.US, "%012d", (long) (random.nextDouble() * 1e12));
        c.templateId = templateId;
        c.owner = a.customerNo;
        c.date = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new java.util.Date());
        cards.put(c.token, c);
        a.giftCards.add(c.token);
        return ok("giftCard", card(c));
    }

    /** Redeeming a valid card puts its amount on the owner's balance. */
    private JsonObject openCard(Account a, Card c) {
        if (c == null || !c.owner.equals(a.customerNo)) {
            return fail("404", "No such gift card");
        }
        if (c.status != 1) {
            return fail("400", "The gift card has been used");
        }
        JsonObject t = template(c.templateId);
        java.math.BigDecimal amount = t.get("amount").getAsBigDecimal();
        String currency = t.get("currency").getAsString();
        c.status = 0;
        a.balances.put(currency, balance(a, currency).add(amount));
        book(a, "GIFTCARD", "IN", amount, currency, null, t.get("merchant").getAsString(), t.get("name").getAsString());
        return ok("giftCard", card(c));
    }

    /** A person as the viewer sees them: the phone and place only as their settings allow. */
    private JsonObject person(Account viewer, Account p) {
        boolean friend = viewer.friends.contains(p.customerNo);
        JsonObject o = new JsonObject();
        o.addProperty("customerNo", p.customerNo);
        o.addProperty("nickName", p.nickName);
        o.addProperty("headPicture", p.headPicture);
        o.addProperty("isFriend", friend);
        o.addProperty("remarkName", viewer.aliases.get(p.customerNo));
        if (p.phone != null && (p.phoneVisible == 3 || friend)) {
            o.addProperty("phone", "+" + p.areaCode + p.phone);
            o.addProperty("validPhone", "+" + p.areaCode + p.phone);
        }
        // locationVisible: 1 nobody, 2 friends, 3 everyone
        if (p.lat != null && (p.locationVisible == 3 || p.locationVisible == 2 && friend)) {
            o.add("location", location(p));
            if (viewer.lat != null) {
                o.addProperty("distance", String.format(Locale.US, "%.1f km", distanceKm(viewer, p)));
            }
        }
        return o;
    }

    private static JsonObject location(Account a) {
        JsonObject l = new JsonObject();
        l.addProperty("lat", a.lat);
        l.addProperty("lng", a.lng);
        l.addProperty("updateTime", a.locationTime);
        return l;
    }

    private static double distanceKm(Account a, Account b) {
        double dLat = Math.toRadians(b.lat - a.lat), dLng = Math.toRadians(b.lng - a.lng);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a.lat)) * Math.cos(Math.toRadians(b.lat)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    /** People within 10 km who show their place to the viewer, nearest first. */
    private JsonArray nearby(Account a) {
        List<Account> near = new ArrayList<>();
        for (Account p : byLogin.values()) {
            if (p != a && p.lat != null && (p.locationVisible == 3 || p.locationVisible == 2 && a.friends.contains(p.customerNo))
                    && distanceKm(a, p) <= 10) {
                near.add(p);
            }
        }
        near.sort((x, y) -> Double.compare(distanceKm(a, x), distanceKm(a, y)));
        JsonArray list = new JsonArray();
        for (Account p : near) {
            list.add(person(a, p));
        }
        return list;
    }

    private JsonObject invite(Account a, Account to, String hiMessage) {
        if (to == null || to == a) {
            return fail("404", "No such user");
        }
        if (a.friends.contains(to.customerNo)) {
            return fail("400", "You are friends already");
        }
        for (Invite i : invites) {
            if (i.state == -1 && i.from.equals(a.customerNo) && i.to.equals(to.customerNo)) {
                i.hiMessage = hiMessage;
                return ok(null, null);
            }
        }
        Invite i = new Invite();
        i.id = invites.size() + 1;
        i.from = a.customerNo;
        i.to = to.customerNo;
        i.hiMessage = hiMessage;
        invites.add(i);
        return ok(null, null);
    }

    /** state 1 accepts (both become friends), 0 refuses; only the invited one answers, once. */
    private JsonObject respond(Account a, int id, int state) {
        for (Invite i : invites) {
            if (i.id == id && i.to.equals(a.customerNo)) {
                if (i.state != -1) {
                    return fail("400", "The request has been answered");
                }
                i.state = state == 1 ? 1 : 0;
                if (i.state == 1) {
                    a.friends.add(i.from);
                    byNo(i.from).friends.add(a.customerNo);
                }
                return ok(null, null);
            }
        }
        return fail("404", "No such request");
    }

    /** Friends whose name or alias matches, then other people whose name matches. */
    private JsonObject searchByName(Account a, String name) {
        String needle = name == null ? "" : name.trim().toLowerCase(Locale.ROOT);
        if (needle.isEmpty()) {
            return fail("400", "Enter a name");
        }
        JsonArray friends = new JsonArray(), others = new JsonArray();
        for (Account p : byLogin.values()) {
            String alias = a.aliases.get(p.customerNo);
            boolean match = p.nickName != null && p.nickName.toLowerCase(Locale.ROOT).contains(needle)
                    || alias != null && alias.toLowerCase(Locale.ROOT).contains(needle);
            if (p != a && match) {
                (a.friends.contains(p.customerNo) ? friends : others).add(person(a, p));
            }
        }
        JsonArray groups = new JsonArray();
        for (JsonArray list : new JsonArray[]{friends, others}) {
            JsonObject g = new JsonObject();
            g.addProperty("isFriend", list == friends);
            g.add("list", list);
            groups.add(g);
        }
        return ok("data", groups);
    }

    /** A one-time code for the app, which exchanges it for the user's identity. */
    private JsonObject oauth(Account a, String sdkkey) {
        if (app(sdkkey) == null) {
            return fail("404", "No such app");
        }
        String code = UUID.randomUUID().toString().replace("-", "");
        oauthCodes.put(code, sdkkey + " " + a.customerNo);
        return ok("data", new com.google.gson.JsonPrimitive(code));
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
