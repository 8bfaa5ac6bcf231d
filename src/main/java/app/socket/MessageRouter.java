/*
 * Routes incoming packets from the WebSocket to subscribers in other components through Android
 * Messengers, and packs outgoing requests into Messages. Subscriptions sit in one map keyed by
 * appKey, roomId and schema joined without a separator. dispatchJson and dispatchProto decode a
 * packet, look up its exact key and forward from, schema, data and time in a Bundle. A subscriber
 * whose Messenger throws RemoteException is removed, so unreachable receivers drop out on their
 * next message. The static helpers build Messages with what codes 0, 5 and 6 and swallow any
 * failure.
 */
package app.socket;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.google.gson.Gson;
import com.google.protobuf.InvalidProtocolBufferException;
import com.belvavan.gamelab.bean.Control;
import com.belvavan.gamelab.service.Packet;

import app.util2.JsonHelper;

import java.util.HashMap;
import java.util.Map;

import okio.ByteString;

public class MessageRouter {
    public Gson gson = new Gson();
    // keyed by appKey + roomId + schema
    public HashMap<String, Subscriber> subscriptions = new HashMap<>();

    public static MessageRouter instance = null;
    /**
     * Lazily creates one shared router under the class lock.
     */
    public static MessageRouter getInstance() {
        synchronized (MessageRouter.class) {
            if (instance == null) {
                instance = new MessageRouter();
            }
            return instance;
        }
    }

    /**
     * A Message with what 5 carries a subscribe request for the three key parts; replyTo is the
     * Messenger that should receive matching packets.
     */
    public static void sendSubscribe(Messenger sendTo, Messenger replyTo, String appKey, String roomId, String schema) {
        try {
            Message msg = Message.obtain(null, 5, 0, 0);
            msg.replyTo = replyTo;
            Bundle bundle = new Bundle();
            bundle.putString("APPKEY", appKey);
            bundle.putString("ROOMID", roomId);
            bundle.putString("SCHEMA", schema);
            msg.setData(bundle);
            sendTo.send(msg);
        } catch (Exception e) {
        }
    }

    /**
     * Here roomId comes before appKey, unlike the other helpers. The Control holds the action,
     * access token and data, while only appKey and roomId are also copied to top-level Bundle
     * keys.
     */
    public static void sendControl(Messenger sendTo, Messenger replyTo, String roomId, String appKey, String accessToken, int action, String data) {
        try {
            Message msg = Message.obtain(null, 6, 0, 0);
            msg.replyTo = replyTo;
            Control control = new Control();
            control.Type = action;
            control.AccessToken = accessToken;
            control.RoomId = roomId;
            control.AppKey = appKey;
            control.Data = data;

            Bundle bundle = new Bundle();
            bundle.putString("APPKEY", appKey);
            bundle.putString("ROOMID", roomId);
            bundle.putString("DATA", JsonHelper.getInstance().toJson(control));
            msg.setData(bundle);
            sendTo.send(msg);
        } catch (Exception e) {
        }
    }

    /**
     * A Message with what 0 carries a packet, with its recipients under TO and an optional binary
     * payload under BINARY.
     */
    public static void sendPacket(Messenger sendTo, Messenger replyTo, String appKey, String roomId, String[] to, String schema, String data, byte[] binary) {
        try {
            Message msg = Message.obtain(null, 0, 0, 0);
            msg.replyTo = replyTo;
            Bundle bundle = new Bundle();
            bundle.putString("APPKEY", appKey);
            bundle.putString("ROOMID", roomId);
            bundle.putStringArray("TO", to);
            bundle.putString("SCHEMA", schema);
            bundle.putString("DATA", data);
            bundle.putByteArray("BINARY", binary);

            msg.setData(bundle);
            sendTo.send(msg);
        } catch (Exception e) {
        }
    }

    public void register(String appKey, String roomId, String schema, Subscriber subscriber) {
        // Every map access locks on the class, the same lock that getInstance uses.
        synchronized (MessageRouter.class) {
            subscriptions.put(appKey + roomId + schema, subscriber);
        }
    }

    public Subscriber find(String appKey, String roomId, String schema) {
        synchronized (MessageRouter.class) {
            return subscriptions.get(appKey + roomId + schema);
        }
    }

    public void clearAll() {
        synchronized (MessageRouter.class) {
            subscriptions.clear();
        }
    }

    /**
     * Takes a key that is already joined, as broadcastError has while iterating the map.
     */
    public void removeKey(String key) {
        synchronized (MessageRouter.class) {
            subscriptions.remove(key);
        }
    }

    public void remove(String appKey, String roomId, String schema) {
        synchronized (MessageRouter.class) {
            subscriptions.remove(appKey + roomId + schema);
        }
    }

    /**
     * Called from the socket's onOpen; it currently does nothing.
     */
    public void onConnected() {
    }

    // Sends the error to every subscriber of the "error:" schema; dead subscribers are dropped.
    public void broadcastError(String json) {
        // Iterates a copy, so removeKey can change the map mid-loop without a
        // ConcurrentModificationException. Only the subscriber's own schema field is checked, not
        // the map key.
        for (Map.Entry<String, Subscriber> item : new HashMap<>(subscriptions).entrySet()) {
            try {
                Subscriber subscriber = item.getValue();
                if (subscriber != null && "error:".equals(subscriber.schema)) {
                    Message msg = Message.obtain(null, 0, 0, 0);
                    Bundle bundle = new Bundle();
                    bundle.putString("SCHEMA", "error:");
                    bundle.putString("DATA", json);
                    msg.setData(bundle);
                    subscriber.replyTo.send(msg);
                }
            } catch (RemoteException e) {
                removeKey(item.getKey());
            }
        }
    }

    /**
     * Gson maps the text onto the service Packet. Any parse or send exception is logged rather
     * than thrown, so one bad frame does not break the socket listener.
     */
    public void dispatchJson(String json) {
        try {
            com.belvavan.gamelab.service.Packet packet = gson.fromJson(json, com.belvavan.gamelab.service.Packet.class);
            if (packet != null) {
                // All three key parts are required; a packet missing any of them is dropped
                // without notice.
                if (packet.AppKey == null)
                    return;
                if (packet.RoomId == null)
                    return;
                if (packet.Schema == null)
                    return;

                Subscriber subscriber = find(packet.AppKey, packet.RoomId, packet.Schema);
                if (subscriber != null) {
                    try {
                        Message msg = Message.obtain(null, 0, 0, 0);
                        Bundle bundle = new Bundle();
                        bundle.putString("FROM", packet.From);
                        bundle.putString("SCHEMA", packet.Schema);
                        bundle.putString("DATA", packet.Data);
                        // Unlike dispatchProto, no BINARY entry is added for text frames.
                        bundle.putLong("TIME", packet.Time);
                        msg.setData(bundle);
                        subscriber.replyTo.send(msg);
                    } catch (RemoteException e) {
                        remove(packet.AppKey, packet.RoomId, packet.Schema);
                    }
                }
            }
        } catch (Exception e) {
            Log.println(Log.ERROR, "", e.toString());
        }
    }

    public void dispatchProto(ByteString bytes) {
        try {
            // Binary frames are parsed as the protobuf packet; bytes that fail to parse are
            // ignored without a log.
            com.belvavan.gamelab.Packet.packet pp = com.belvavan.gamelab.Packet.packet.parseFrom(bytes.toByteArray());
            com.belvavan.gamelab.service.Packet packet = new com.belvavan.gamelab.service.Packet();
            packet.AppKey = pp.getAppKey();
            packet.RoomId = pp.getRoomId();
            packet.Schema = pp.getSchema();
            packet.From = pp.getFrom();
            packet.Time = pp.getTime();
            packet.Data = pp.getData();
            packet.Binary = pp.getBinary().toByteArray();
            // Generated protobuf getters return empty strings rather than null for unset fields,
            // so an unset key part reaches the lookup as empty text.
            if (packet.AppKey == null)
                return;
            if (packet.RoomId == null)
                return;
            if (packet.Schema == null)
                return;

            Subscriber subscriber = find(packet.AppKey, packet.RoomId, packet.Schema);
            if (subscriber != null) {
                try {
                    Message msg = Message.obtain(null, 0, 0, 0);
                    Bundle bundle = new Bundle();
                    bundle.putString("FROM", packet.From);
                    bundle.putString("SCHEMA", packet.Schema);
                    bundle.putString("DATA", packet.Data);
                    bundle.putByteArray("BINARY", packet.Binary);
                    bundle.putLong("TIME", packet.Time);
                    msg.setData(bundle);
                    subscriber.replyTo.send(msg);
                } catch (RemoteException e) {
                    remove(packet.AppKey, packet.RoomId, packet.Schema);
                }
            }
        } catch (InvalidProtocolBufferException e) {
        }
    }
}
