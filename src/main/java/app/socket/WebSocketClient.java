/*
 * Opens and tracks one OkHttp WebSocket and hands every received frame to the shared
 * MessageRouter: text frames as JSON, binary frames as protobuf. socket is non-null from connect
 * until the closing, closed or failure callback resets it. ConnectionManager reads that null to
 * decide when to reconnect. url and token are read only when connect builds its request, so a
 * changed token applies from the next connect.
 */
package app.socket;

import android.util.Log;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class WebSocketClient {
    public String url;
    public String token;
    /**
     * OkHttp pings every 10 seconds, and a missed pong fails the socket, which ends up in
     * onFailure.
     */
    public OkHttpClient httpClient = new OkHttpClient.Builder().pingInterval(10, TimeUnit.SECONDS).build();
    public WebSocket socket = null;

    public WebSocketClient(String url, String token) {
        this.token = token;
        this.url = url;
        this.socket = null;
    }

    public void connect() {
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Access-Token", token)
                .addHeader("VersionCode", String.valueOf(128))
                .addHeader("Language", Locale.getDefault().getLanguage())
                .build();
        // newWebSocket returns at once and connects in the background; OkHttp queues frames sent
        // before the socket opens.
        socket = httpClient.newWebSocket(request, listener);
    }

    /**
     * Does not clear socket; that waits for the closing or closed callback.
     */
    public void close(int code, String message) {
        if (socket != null)
            socket.close(code, message);
    }

    /**
     * Frames sent while socket is null are dropped with no error.
     */
    public void send(ByteString bytes) {
        if (socket != null) {
            socket.send(bytes);
        }
    }

    public WebSocketListener listener = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            super.onOpen(webSocket, response);
            MessageRouter.getInstance().onConnected();
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            super.onMessage(webSocket, text);
            MessageRouter.getInstance().dispatchJson(text);
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            super.onMessage(webSocket, bytes);
            MessageRouter.getInstance().dispatchProto(bytes);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            super.onClosed(webSocket, code, reason);
            Log.e("gamelab", "Connection closed");
            // Clears socket only when the closed socket is still the current one, so a newer
            // connection made in the meantime is kept.
            if (socket == webSocket) {
                socket = null;
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            super.onClosing(webSocket, code, reason);
            Log.e("gamelab", "Connection closing");
            // Clears socket unconditionally, so getClient reconnects as soon as the server starts
            // closing.
            socket = null;
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            super.onFailure(webSocket, t, response);
            Log.e("gamelab", "Connection failed");
            socket = null;
            if (response != null) {
                // An Error-Code header on the failed response is broadcast to error: subscribers;
                // a missing header defaults to empty and is skipped.
                String errorCode = response.header("Error-Code", "");
                if (!"".equals(errorCode)) {
                    MessageRouter.getInstance().broadcastError(errorCode);
                }
            }
        }
    };
}
