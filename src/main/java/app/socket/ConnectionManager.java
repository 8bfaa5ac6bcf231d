/*
 * Keeps one shared WebSocket connection for a login token and turns outgoing game messages into
 * protobuf packets sent over it. initialize creates the single instance or gives it a new token.
 * getClient lazily builds the WebSocketClient and reconnects it whenever its socket is null, and
 * both send methods go through getClient. Instance setup and client access take the class lock.
 */
package app.socket;

import app.network.api.GameApi;

import com.belvavan.gamelab.Packet;

import okio.ByteString;

public class ConnectionManager {
    public static ConnectionManager instance = null;
    public WebSocketClient client;
    public String token;

    public ConnectionManager(String token) {
        this.token = token;
    }

    /**
     * A later call keeps the existing instance and only swaps its token, so callers should use the
     * returned object.
     */
    public static ConnectionManager initialize(String token) {
        synchronized (ConnectionManager.class) {
            if (instance == null) {
                instance = new ConnectionManager(token);
            } else {
                instance.token = token;
            }
            return instance;
        }
    }

    /**
     * client is null until getClient has run once, so getClient must come first.
     */
    public void connect() {
        synchronized (ConnectionManager.class) {
            if (client.socket == null) {
                client.connect();
            }
        }
    }

    // Creates the client on first use and reconnects it when the socket is gone.
    public WebSocketClient getClient() {
        synchronized (ConnectionManager.class) {
            if (client == null) {
                // The endpoint is GameApi.gameUrl with connect appended.
                client = new WebSocketClient(GameApi.gameUrl + "connect", token);
            } else {
                // Refreshing the token here means the next reconnect sends the current token in
                // its header.
                client.token = token;
            }
            if (client.socket == null) {
                client.connect();
            }
            return client;
        }
    }

    /**
     * Sends data under the fixed control: schema; a null appKey or roomId drops the call silently.
     */
    public void sendControl(String appKey, String roomId, String data) {
        if (appKey == null || roomId == null)
            return;
        WebSocketClient client = getClient();
        if (client != null) {
            Packet.packet send = Packet.packet.newBuilder()
                    .setAppKey(appKey)
                    .setRoomId(roomId)
                    .setSchema("control:")
                    .setData(data)
                    .build();
            client.send(ByteString.of(send.toByteArray()));
        }
    }

    /**
     * Works like sendControl, but the caller chooses the schema.
     */
    public void sendPacket(String appKey, String roomId, String[] to, String schema, String data) {
        if (appKey == null || roomId == null)
            return;
        WebSocketClient client = getClient();
        if (client != null) {
            Packet.packet send = Packet.packet.newBuilder()
                    .setAppKey(appKey)
                    .setRoomId(roomId)
                    .setSchema(schema)
                    .setData(data)
                    .build();
            client.send(ByteString.of(send.toByteArray()));
        }
    }

    /**
     * 1001 is the WebSocket close code for going away.
     */
    public void disconnect() {
        client.close(1001, "client going away");
    }
}
