/*
 * Stands in for the account backend's bundle service (AccountApi.BUNDLE_URL, "bundle/list") and
 * its bundle file host ("bundle/files/"): on a loopback HTTP server of its own, or on the account
 * backend's server (start(server): the start run mounts it on the wallet server, where
 * account.base.url points). It answers a BundleListRequest with the bundles it holds for the
 * requested ids and serves the bundle files put into it.
 */
package server.bundle;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BundleServer {
    private static BundleServer running;
    public final HttpServer server;
    public final Map<Integer, JsonObject> bundles = new ConcurrentHashMap<>();
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** The bundle ids of each list request, in arrival order. */
    public final List<List<Integer>> requests = new CopyOnWriteArrayList<>();

    public BundleServer() throws IOException {
        this(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0));
        server.start();
    }

    /** Serves on a running server beside its other services. */
    public BundleServer(HttpServer server) {
        this.server = server;
        server.createContext("/bundle/list", this::list);
        server.createContext("/bundle/files/", this::file);
    }

    /** Mounts the bundle service on the server once per JVM. */
    public static synchronized BundleServer start(HttpServer server) {
        if (running == null) {
            running = new BundleServer(server);
        }
        return running;
    }

    /** The service the start run mounted (after start). */
    public static BundleServer get() {
        return running;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Holds a bundle record (the server's JSON form: bundleId, bundleVersion, bundleUrl, ...). */
    public void putBundle(JsonObject bundle) {
        bundles.put(bundle.get("bundleId").getAsInt(), bundle);
    }

    /** Serves the bytes under the name and returns their URL. */
    public String putFile(String name, byte[] data) {
        files.put(name, data);
        return baseUrl() + "bundle/files/" + name;
    }

    public void stop() {
        server.stop(0);
    }

    private void list(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        JsonArray data = new JsonArray();
        List<Integer> ids = new CopyOnWriteArrayList<>();
        if (request.has("bundleList") && request.get("bundleList").isJsonArray()) {
            for (JsonElement id : request.getAsJsonArray("bundleList")) {
                ids.add(id.getAsInt());
                JsonObject bundle = bundles.get(id.getAsInt());
                if (bundle != null) {
                    data.add(bundle);
                }
            }
        }
        requests.add(ids);
        JsonObject response = new JsonObject();
        response.addProperty("responseCode", "200");
        response.addProperty("responseMessage", "success");
        response.add("data", data);
        send(exchange, 200, response.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/bundle/files/".length());
        byte[] data = files.get(name);
        if (data == null) {
            send(exchange, 404, new byte[0]);
        } else {
            send(exchange, 200, data);
        }
    }

    private static void send(HttpExchange exchange, int code, byte[] data) throws IOException {
        exchange.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }
}
