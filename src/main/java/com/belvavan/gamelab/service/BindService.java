/*
 * Runs a bound background service that holds one ConnectionManager, built from the stored access
 * token, and the MessageRouter instance, and lets clients reach them through a Messenger. Clients
 * send Messages whose Bundle carries APPKEY and ROOMID, and msg.what picks one of four actions:
 * register a Subscriber, remove one, send control data, or send a packet. A Timer calls
 * client.connect() every 10 seconds, starting 10 seconds after onCreate. onDestroy cancels the
 * timer, then disconnects the client and clears the router.
 */
package com.belvavan.gamelab.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import app.socket.ConnectionManager;
import app.socket.MessageRouter;
import app.socket.Subscriber;
import app.support.PrefsHelper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 长连接绑定服务
 */
public class BindService extends Service {
    /**
     * Assigned in onCreate; both the timer task and the handler dereference it, so they rely on
     * onCreate having run first.
     */
    public ConnectionManager client;
    public MessageRouter roomClient;
    //定时
    public Timer timer = new Timer();
    //每10秒钟重连一次服务
    public TimerTask keepAliveTask = new TimerTask() {
        @Override
        public void run() {
            // Runs on the Timer's own background thread, not on the main thread.
            client.connect();
        }
    };
    //用于绑定服务获取Service
    public final Messenger messenger = new Messenger(new MessageHandler());

    @Override
    public IBinder onBind(Intent intent) {
        // Every binding client gets the same Messenger, so all clients' messages go to the one
        // MessageHandler.
        return messenger.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The token is read once with an empty-string default; a later change to the stored token
        // only reaches a client built by a new onCreate.
        String accessToken = PrefsHelper.getPref(this, "ACCESS_TOKEN", "");
        client = ConnectionManager.initialize(accessToken);
        roomClient = MessageRouter.getInstance();
        //重连
        timer.schedule(keepAliveTask, 10000, 10000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling first stops further scheduled connect() calls before the client is
        // disconnected.
        timer.cancel();
        client.disconnect();
        roomClient.clearAll();
    }

    public class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            if (bundle != null) {
                // Every branch needs both of these keys and silently drops the message when a
                // required key is missing.
                String game = bundle.getString("APPKEY"),
                        room = bundle.getString("ROOMID");
                switch (msg.what) {
                    case 5:
                        final String schema = bundle.getString("SCHEMA");
                        if (game != null && schema != null && room != null) {
                            Subscriber subscriber = new Subscriber();
                            subscriber.appKey = game;
                            subscriber.roomId = room;
                            subscriber.schema = schema;
                            // The client's reply Messenger is stored together with the app key,
                            // room and schema it registered under.
                            subscriber.replyTo = msg.replyTo;
                            roomClient.register(game, room, schema, subscriber);
                        }
                        break;
                    case 4:
                        String unregisterSchema = bundle.getString("SCHEMA");
                        if (game != null && unregisterSchema != null && room != null) {
                            // Removal uses the same app key, room and schema triple that
                            // registration used.
                            roomClient.remove(game, room, unregisterSchema);
                        }
                        break;
                    case 6:
                        String data = bundle.getString("DATA");
                        if (game != null && data != null && room != null) {
                            client.sendControl(game, room, data);
                        }
                        break;
                    default:
                        // Any what value other than 4, 5 and 6 lands here; TO is not checked, so
                        // openIds may be null when passed on.
                        String[] openIds = bundle.getStringArray("TO");
                        String packSchema = bundle.getString("SCHEMA");
                        String packData = bundle.getString("DATA");
                        if (game != null && room != null && packSchema != null && packData != null) {
                            client.sendPacket(game, room, openIds, packSchema, packData);
                        }
                        break;
                }
            }
        }
    }
}
