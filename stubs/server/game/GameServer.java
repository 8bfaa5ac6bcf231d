package server.game;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.CodedInputStream;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the game-lab backend (app/network/api/GameApi's gameUrl, play.example): a loopback
 * server with the rooms, rounds, coin orders and sent invitations in memory, and the room socket
 * ("connect", a WebSocket) that the room service (app/socket) holds open. Players are the portal's
 * accounts: an access token is looked up at the portal (GameApi's appUrl,
 * customer/account/getCustomerInfo), and each player gets one open id per app. The room settings
 * offered come from game-data.json beside this file. Coin orders are paid by the wallet, which
 * tells this server through notify/payment (confirmPayment). start(portalUrl) starts it once on a
 * port the system picks and returns its base URL, the value for the "gamelab.game.url" setting.
 */
public class GameServer {
    public static final String DATA_FILE = "stubs/server/game/game-data.json";
    private static final String WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    private static GameServer running;

    private final ServerSocket server;
    private final String baseUrl;
    private final String portalUrl;
    private final JsonObject data;
    private final Gson gson = new Gson();
    private final Map<String, Player> byToken = new HashMap<>();
    private final Map<String, String> openIds = new HashMap<>();
    private final Map<String, Room> rooms = new LinkedHashMap<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> rounds = new ArrayList<>();
    private final List<Conn> conns = new CopyOnWriteArrayList<>();
    private int nextId = 1000;
    /** Every invitation sent through sendmessage, oldest first: {To, Message}. */
    public final List<JsonObject> outbox = new CopyOnWriteArrayList<>();

    static class Player {
        String token, customerNo, nickName, headPicture;
    }

    static class Room {
        JsonObject info;
        String password;
        JsonObject round;
        JsonObject app;
        /** Roommates by open id, in joining order. */
        final Map<String, JsonObject> mates = new LinkedHashMap<>();
    }

    /** One socket connection: its player and the rooms it has entered. */
    class Conn {
        final Socket socket;
        final OutputStream out;
        final Player player;

        Conn(Socket socket, Player player) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
            this.player = player;
        }

        synchronized void frame(int opcode, byte[] payload) {
            try {
                out.write(0x80 | opcode);
                if (payload.length < 126) {
                    out.write(payload.length);
                } else {
                    out.write(126);
                    out.write(payload.length >> 8);
                    out.write(payload.length & 0xff);
                }
                out.write(payload);
                out.flush();
            } catch (IOException e) {
                conns.remove(this);
            }
        }
    }

    public GameServer(File dataFile, String portalUrl) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        this.portalUrl = portalUrl;
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        baseUrl = "http://" + server.getInetAddress().getHostAddress() + ":" + server.getLocalPort() + "/";
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    Thread t = new Thread(() -> serve(s), "game-server");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException ignored) {
                }
            }
        }, "game-server-accept");
        accept.setDaemon(true);
        accept.start();
    }

    public static synchronized String start(String portalUrl) throws IOException {
        if (running == null) {
            running = new GameServer(new File(System.getProperty("user.dir"), DATA_FILE), portalUrl);
        }
        return running.baseUrl;
    }

    /** The running server (after start()). */
    public static GameServer get() {
        return running;
    }

    public void stop() throws IOException {
        server.close();
    }

    // ---- HTTP and the socket upgrade ----

    private void serve(Socket s) {
        try {
            InputStream in = s.getInputStream();
            String head = readHead(in);
            String[] lines = head.split("\r\n");
            String path = lines[0].split(" ")[1].substring(1);
            Map<String, String> headers = new HashMap<>();
            for (int i = 1; i < lines.length; i++) {
                int colon = lines[i].indexOf(':');
                if (colon > 0) {
                    headers.put(lines[i].substring(0, colon).trim().toLowerCase(Locale.ROOT), lines[i].substring(colon + 1).trim());
                }
            }
            if ("connect".equals(path) && "websocket".equalsIgnoreCase(headers.get("upgrade"))) {
                upgrade(s, in, headers);
                return;
            }
            byte[] body = new byte[Integer.parseInt(headers.getOrDefault("content-length", "0"))];
            new DataInputStream(in).readFully(body);
            String text = new String(body, StandardCharsets.UTF_8);
            JsonElement req = text.isEmpty() ? null : JsonParser.parseString(text);
            JsonObject rsp;
            synchronized (this) {
                rsp = answer(path, req != null && req.isJsonObject() ? req.getAsJsonObject() : new JsonObject());
            }
            byte[] out = rsp == null ? new byte[0] : rsp.toString().getBytes(StandardCharsets.UTF_8);
            String status = rsp == null ? "404 Not Found" : "200 OK";
            s.getOutputStream().write(("HTTP/1.1 " + status + "\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
                    + out.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            s.getOutputStream().write(out);
            s.getOutputStream().flush();
            s.close();
        } catch (Exception e) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int matched = 0;
        while (matched < 4) {
            int b = in.read();
            if (b < 0) {
                throw new IOException("closed");
            }
            head.write(b);
            matched = (b == (matched % 2 == 0 ? '\r' : '\n')) ? matched + 1 : (b == '\r' ? 1 : 0);
        }
        return head.toString("ISO-8859-1");
    }

    /** The room socket: a player known by the Access-Token header, else a refusal with Error-Code. */
    private void upgrade(Socket s, InputStream in, Map<String, String> headers) throws Exception {
        Player player;
        synchronized (this) {
            player = player(headers.get("access-token"));
        }
        OutputStream out = s.getOutputStream();
        if (player == null) {
            out.write("HTTP/1.1 401 Unauthorized\r\nError-Code: Please sign in again\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
                    .getBytes(StandardCharsets.US_ASCII));
            out.flush();
            s.close();
            return;
        }
        String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                .digest((headers.get("sec-websocket-key") + WS_GUID).getBytes(StandardCharsets.US_ASCII)));
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.flush();
        Conn conn = new Conn(s, player);
        conns.add(conn);
        DataInputStream frames = new DataInputStream(in);
        try {
            while (true) {
                int b0 = frames.readUnsignedByte();
                int b1 = frames.readUnsignedByte();
                long len = b1 & 0x7f;
                if (len == 126) {
                    len = frames.readUnsignedShort();
                } else if (len == 127) {
                    len = frames.readLong();
                }
                byte[] mask = new byte[4];
                if ((b1 & 0x80) != 0) {
                    frames.readFully(mask);
                }
                byte[] payload = new byte[(int) len];
                frames.readFully(payload);
                for (int i = 0; i < payload.length; i++) {
                    payload[i] ^= mask[i % 4];
                }
                int opcode = b0 & 0x0f;
                if (opcode == 8) {
                    conn.frame(8, payload);
                    break;
                } else if (opcode == 9) {
                    conn.frame(10, payload);
                } else if (opcode == 2) {
                    synchronized (this) {
                        packet(conn, payload);
                    }
                }
            }
        } catch (IOException ignored) {
        }
        conns.remove(conn);
        synchronized (this) {
            offline(conn);
        }
        s.close();
    }

    // ---- the HTTP calls ----

    private JsonObject answer(String path, JsonObject req) {
        switch (path) {
            case "getroomlist":
                return roomList(req);
            case "getroominfo":
                Room r = rooms.get(str(req, "RoomId"));
                return ok("RoomInfo", r == null ? null : info(r));
            case "notify/payment":
                return confirmPayment(str(req, "TxnId")) ? ok(null, null) : fail(404, "No such transaction");
        }
        Player p = player(str(req, "AccessToken"));
        if (p == null) {
            return fail(401, "Please sign in again");
        }
        String appKey = str(req, "AppKey");
        switch (path) {
            case "getplayerinfo":
                JsonObject player = new JsonObject();
                player.addProperty("customerNo", p.customerNo);
                player.addProperty("openId", openId(appKey, p));
                return ok("Data", player);
            case "getuserroom":
                String openId = openId(appKey, p);
                for (Room room : rooms.values()) {
                    if (room.info.get("AppKey").getAsString().equals(appKey) && room.mates.containsKey(openId)) {
                        return ok("RoomId", room.info.get("RoomId"));
                    }
                }
                return ok("RoomId", gson.toJsonTree(""));
            case "getappconfig":
                return ok("AppConfig", data.getAsJsonObject("appConfig"));
            case "openroom":
                return openRoom(appKey, p, JsonParser.parseString(str(req, "RoomSetting_")).getAsJsonObject().getAsJsonObject("RoomSetting"));
            case "payahacoins":
                return payCoins(appKey, p, rooms.get(str(req, "RoomId")));
            case "getpaidorder":
                for (JsonObject order : orders) {
                    if (order.get("RoundId").getAsString().equals(str(req, "RoundId")) && order.get("OpenId").getAsString().equals(openId(appKey, p))
                            && "1".equals(order.get("TxnState").getAsString())) {
                        return ok("Order", order);
                    }
                }
                return ok("Order", null);
            case "getorders":
                return history("Orders", orders, openId(appKey, p), req);
            case "getrounds":
                return history("Rounds", rounds, openId(appKey, p), req);
            case "sendmessage":
                if (str(req, "To") == null || !req.has("Message")) {
                    return fail(400, "No receiver or message");
                }
                JsonObject sent = new JsonObject();
                sent.addProperty("To", str(req, "To"));
                sent.add("Message", req.get("Message"));
                outbox.add(sent);
                return ok(null, null);
        }
        return null;
    }

    /** Open rooms of the app whose name holds the search text; MaxPlayer 0 and PageSize 0 mean any and all. */
    private JsonObject roomList(JsonObject req) {
        String name = str(req, "Name") == null ? "" : str(req, "Name").toLowerCase(Locale.ROOT);
        int maxPlayer = req.has("MaxPlayer") ? req.get("MaxPlayer").getAsInt() : 0;
        List<JsonObject> found = new ArrayList<>();
        for (Room r : rooms.values()) {
            JsonObject info = info(r);
            if (info.get("AppKey").getAsString().equals(str(req, "AppKey")) && info.get("RoomState").getAsInt() != 0
                    && info.get("RoomName").getAsString().toLowerCase(Locale.ROOT).contains(name)
                    && (maxPlayer == 0 || info.get("MaxUser").getAsInt() == maxPlayer)) {
                found.add(0, info);
            }
        }
        int size = req.has("PageSize") ? req.get("PageSize").getAsInt() : 0;
        int from = size <= 0 ? 0 : Math.max(0, (req.has("PageNo") ? req.get("PageNo").getAsInt() : 1) - 1) * size;
        int to = size <= 0 ? found.size() : Math.min(found.size(), from + size);
        JsonArray list = new JsonArray();
        for (int i = from; i < to; i++) {
            list.add(found.get(i));
        }
        JsonObject rsp = ok("List", list);
        rsp.addProperty("Number", found.size());
        return rsp;
    }

    private JsonObject openRoom(String appKey, Player p, JsonObject setting) {
        String name = str(setting, "room_name");
        if (appKey == null || name == null || name.trim().isEmpty()) {
            return fail(400, "The room needs a name");
        }
        Room r = new Room();
        r.info = new JsonObject();
        r.info.addProperty("RoomId", "R" + (nextId++));
        r.info.addProperty("RoomName", name.trim());
        r.info.addProperty("AppKey", appKey);
        r.info.addProperty("CountryCode", data.get("countryCode").getAsString());
        r.password = str(setting, "room_password") == null ? "" : str(setting, "room_password");
        r.info.addProperty("IsPassword", !r.password.isEmpty());
        r.info.addProperty("MaxUser", Integer.parseInt(setting.has("max_user") ? str(setting, "max_user") : "4"));
        r.info.addProperty("RoomOwner", openId(appKey, p));
        r.info.addProperty("CreateTime", (int) (System.currentTimeMillis() / 1000));
        String coins = setting.has("coins") ? str(setting, "coins") : "0";
        r.info.addProperty("IsCoins", Integer.parseInt(coins) > 0);
        r.info.addProperty("RoomState", 1);
        r.info.addProperty("OwnerName", p.nickName);
        r.info.addProperty("OwnerIcon", p.headPicture);
        JsonObject roomSetting = new JsonObject();
        for (Map.Entry<String, JsonElement> e : setting.entrySet()) {
            if (!"room_password".equals(e.getKey())) {
                roomSetting.add(e.getKey(), e.getValue());
            }
        }
        JsonObject wrapped = new JsonObject();
        wrapped.add("RoomSetting", roomSetting);
        r.info.add("RoomSetting", wrapped);
        r.round = newRound(r);
        rooms.put(r.info.get("RoomId").getAsString(), r);
        return ok("RoomInfo", info(r));
    }

    private JsonObject newRound(Room r) {
        JsonObject round = new JsonObject();
        round.addProperty("RoundId", "RD" + (nextId++));
        round.addProperty("AppKey", r.info.get("AppKey").getAsString());
        round.addProperty("RoomId", r.info.get("RoomId").getAsString());
        round.addProperty("InitTime", (int) (System.currentTimeMillis() / 1000));
        return round;
    }

    /** A coin order for the room's current round, unpaid until the wallet confirms it. */
    private JsonObject payCoins(String appKey, Player p, Room r) {
        String openId = openId(appKey, p);
        if (r == null || !r.mates.containsKey(openId)) {
            return fail(404, "You are not in this room");
        }
        String coins = str(r.info.getAsJsonObject("RoomSetting").getAsJsonObject("RoomSetting"), "coins");
        if (!r.info.get("IsCoins").getAsBoolean()) {
            return fail(400, "This room plays without coins");
        }
        String roundId = r.round.get("RoundId").getAsString();
        for (JsonObject order : orders) {
            if (order.get("RoundId").getAsString().equals(roundId) && order.get("OpenId").getAsString().equals(openId)) {
                return ok("PaymentState", state(order));
            }
        }
        JsonObject order = new JsonObject();
        order.addProperty("OrderId", "O" + (nextId++));
        order.addProperty("TxnType", "game");
        order.addProperty("TxnId", "T" + (nextId++));
        order.addProperty("TxnState", "0");
        order.addProperty("CurrencyCode", data.get("currencyCode").getAsString());
        order.addProperty("Amount", coins);
        order.addProperty("CountryCode", data.get("countryCode").getAsString());
        order.addProperty("OrderTime", (int) (System.currentTimeMillis() / 1000));
        order.addProperty("AppKey", appKey);
        order.addProperty("RoundId", roundId);
        order.addProperty("OpenId", openId);
        orders.add(order);
        return ok("PaymentState", state(order));
    }

    private static JsonObject state(JsonObject order) {
        JsonObject state = new JsonObject();
        state.add("TxnId", order.get("TxnId"));
        state.add("TxnState", order.get("TxnState"));
        return state;
    }

    /** The wallet's notice that a transaction was paid: the order turns paid and the payer's mate shows it. */
    public synchronized boolean confirmPayment(String txnId) {
        for (JsonObject order : orders) {
            if (order.get("TxnId").getAsString().equals(txnId)) {
                order.addProperty("TxnState", "1");
                for (Room r : rooms.values()) {
                    JsonObject mate = r.mates.get(order.get("OpenId").getAsString());
                    if (mate != null && r.round.get("RoundId").equals(order.get("RoundId"))) {
                        mate.addProperty("IsPaid", true);
                        roomUpdate(r);
                    }
                }
                return true;
            }
        }
        return false;
    }

    private JsonObject history(String key, List<JsonObject> all, String openId, JsonObject req) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : all) {
            if (o.get("OpenId").getAsString().equals(openId)) {
                mine.add(0, o);
            }
        }
        int offset = Math.max(0, req.has("Offset") ? req.get("Offset").getAsInt() : 0);
        int size = req.has("Size") && req.get("Size").getAsInt() > 0 ? req.get("Size").getAsInt() : mine.size();
        JsonArray list = new JsonArray();
        for (int i = offset; i < Math.min(mine.size(), offset + size); i++) {
            list.add(mine.get(i));
        }
        JsonObject rsp = ok(key, list);
        rsp.addProperty("Offset", offset);
        rsp.addProperty("Size", list.size());
        rsp.addProperty("Number", mine.size());
        return rsp;
    }

    // ---- the room socket ----

    /** A frame from the room service: a protobuf packet (1 app key, 2 room id, 4 schema, 5 data). */
    private void packet(Conn conn, byte[] bytes) throws IOException {
        String appKey = "", roomId = "", schema = "", text = "";
        CodedInputStream in = CodedInputStream.newInstance(bytes);
        for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
            switch (tag >>> 3) {
                case 1: appKey = in.readStringRequireUtf8(); break;
                case 2: roomId = in.readStringRequireUtf8(); break;
                case 4: schema = in.readStringRequireUtf8(); break;
                case 5: text = in.readStringRequireUtf8(); break;
                default: in.skipField(tag);
            }
        }
        Room r = rooms.get(roomId);
        String openId = openId(appKey, conn.player);
        if ("chat:".equals(schema)) {
            if (r != null && r.mates.containsKey(openId)) {
                for (Conn c : inRoom(r)) {
                    send(c, appKey, roomId, openId, "chat:", text);
                }
            }
            return;
        }
        if (!"control:".equals(schema)) {
            return;
        }
        JsonObject control = JsonParser.parseString(text).getAsJsonObject();
        int type = control.get("Type").getAsInt();
        if (r == null || r.info.get("RoomState").getAsInt() == 0) {
            update(conn, appKey, roomId, 8, "");
            return;
        }
        switch (type) {
            case 1:
                if (!r.mates.containsKey(openId)) {
                    if (!r.password.isEmpty() && !r.password.equals(str(control, "Data"))) {
                        update(conn, appKey, roomId, 6, "");
                        return;
                    }
                    if (r.mates.size() >= r.info.get("MaxUser").getAsInt()) {
                        update(conn, appKey, roomId, 5, "");
                        return;
                    }
                    JsonObject mate = new JsonObject();
                    mate.addProperty("CustomerNo", conn.player.customerNo);
                    mate.addProperty("OpenId", openId);
                    mate.addProperty("NickName", conn.player.nickName);
                    mate.addProperty("IconUrl", conn.player.headPicture);
                    mate.addProperty("IsStart", false);
                    mate.addProperty("IsPaid", false);
                    r.mates.put(openId, mate);
                    notice(r, conn.player.nickName + " joined the room");
                }
                r.mates.get(openId).addProperty("IsOnline", true);
                roomUpdate(r);
                break;
            case 2:
                leave(r, openId);
                break;
            case 3:
                if (r.mates.containsKey(openId)) {
                    r.mates.get(openId).addProperty("IsStart", true);
                    r.info.addProperty("RoomState", 2);
                    JsonObject round = new JsonObject();
                    round.addProperty("RoundId", r.round.get("RoundId").getAsString());
                    round.addProperty("GameState", 1);
                    round.addProperty("OpenId", openId);
                    round.addProperty("AppKey", appKey);
                    round.addProperty("GameTime", (int) (System.currentTimeMillis() / 1000));
                    rounds.add(round);
                    roomUpdate(r);
                }
                break;
            case 7:
                String target = str(control, "Data");
                if (openId.equals(r.info.get("RoomOwner").getAsString()) && target != null && r.mates.containsKey(target)
                        && !r.mates.get(target).get("IsStart").getAsBoolean()) {
                    for (Conn c : inRoom(r)) {
                        if (openId(appKey, c.player).equals(target)) {
                            update(c, appKey, roomId, 4, "");
                        }
                    }
                    r.mates.remove(target);
                    roomUpdate(r);
                }
                break;
        }
    }

    /** A mate leaves; the room closes when its owner leaves or nobody is left. */
    private void leave(Room r, String openId) {
        if (r.mates.remove(openId) == null) {
            return;
        }
        if (openId.equals(r.info.get("RoomOwner").getAsString()) || r.mates.isEmpty()) {
            r.info.addProperty("RoomState", 0);
            for (Conn c : inRoom(r)) {
                update(c, r.info.get("AppKey").getAsString(), r.info.get("RoomId").getAsString(), 7, "");
            }
        } else {
            roomUpdate(r);
        }
    }

    private void offline(Conn conn) {
        for (Room r : rooms.values()) {
            JsonObject mate = r.mates.get(openId(r.info.get("AppKey").getAsString(), conn.player));
            if (mate != null && !connected(conn.player)) {
                mate.addProperty("IsOnline", false);
                roomUpdate(r);
            }
        }
    }

    private boolean connected(Player p) {
        for (Conn c : conns) {
            if (c.player == p) {
                return true;
            }
        }
        return false;
    }

    /** The open connections of the room's mates. */
    private List<Conn> inRoom(Room r) {
        List<Conn> in = new ArrayList<>();
        for (Conn c : conns) {
            if (r.mates.containsKey(openId(r.info.get("AppKey").getAsString(), c.player))) {
                in.add(c);
            }
        }
        return in;
    }

    /** Type 1: the whole room (its round, info, mates and app) to every mate online. */
    private void roomUpdate(Room r) {
        String appKey = r.info.get("AppKey").getAsString();
        if (r.app == null && !inRoom(r).isEmpty()) {
            JsonObject req = new JsonObject();
            req.addProperty("sdkkey", appKey);
            req.addProperty("token", inRoom(r).get(0).player.token);
            r.app = portal("customer/application/id", req, "data");
        }
        JsonObject room = new JsonObject();
        room.add("Round", r.round);
        room.addProperty("AppKey", appKey);
        room.add("RoomInfo", info(r));
        room.add("RoomMates", gson.toJsonTree(r.mates));
        room.addProperty("AppIcon", r.app == null ? null : str(r.app, "icon"));
        room.addProperty("AppNo", appKey);
        room.addProperty("AppName", r.app == null ? null : str(r.app, "name"));
        for (Conn c : inRoom(r)) {
            update(c, appKey, r.info.get("RoomId").getAsString(), 1, room.toString());
        }
    }

    /** Type 3: a notice from the room itself. */
    private void notice(Room r, String text) {
        JsonObject notification = new JsonObject();
        notification.addProperty("Data", text);
        for (Conn c : inRoom(r)) {
            update(c, r.info.get("AppKey").getAsString(), r.info.get("RoomId").getAsString(), 3, notification.toString());
        }
    }

    private void update(Conn c, String appKey, String roomId, int type, String payload) {
        JsonObject update = new JsonObject();
        update.addProperty("Type", type);
        update.addProperty("Data", payload);
        send(c, appKey, roomId, roomId, "update:", update.toString());
    }

    private void send(Conn c, String appKey, String roomId, String from, String schema, String text) {
        JsonObject packet = new JsonObject();
        packet.addProperty("AppKey", appKey);
        packet.addProperty("RoomId", roomId);
        packet.addProperty("From", from);
        packet.addProperty("Schema", schema);
        packet.addProperty("Data", text);
        packet.addProperty("Time", System.currentTimeMillis() / 1000);
        c.frame(1, packet.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- players, through the portal ----

    private JsonObject info(Room r) {
        JsonObject info = r.info.deepCopy();
        info.addProperty("Available", info.get("MaxUser").getAsInt() - r.mates.size());
        if (r.info.get("RoomState").getAsInt() == 1 && r.mates.size() >= info.get("MaxUser").getAsInt()) {
            info.addProperty("RoomState", 3);
        }
        return info;
    }

    private Player player(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        Player p = byToken.get(token);
        if (p == null) {
            JsonObject req = new JsonObject();
            req.addProperty("accessToken", token);
            JsonObject account = portal("customer/account/getCustomerInfo", req, "accountInfo");
            if (account == null) {
                return null;
            }
            p = new Player();
            p.token = token;
            p.customerNo = str(account, "customerNo");
            p.nickName = str(account, "nickName");
            p.headPicture = str(account, "headPicture");
            byToken.put(token, p);
        }
        return p;
    }

    private String openId(String appKey, Player p) {
        return openIds.computeIfAbsent(appKey + "/" + p.customerNo, k -> "OP" + (nextId++));
    }

    private JsonObject portal(String path, JsonObject req, String field) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(portalUrl + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(req.toString().getBytes(StandardCharsets.UTF_8));
            JsonObject rsp = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            return rsp.has(field) && rsp.get(field).isJsonObject() ? rsp.getAsJsonObject(field) : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject ok(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.addProperty("ErrorCode", 0);
        o.addProperty("ErrorMsg", "");
        if (key != null && value != null) {
            o.add(key, value);
        }
        return o;
    }

    private static JsonObject fail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("ErrorCode", code);
        o.addProperty("ErrorMsg", message);
        return o;
    }
}
