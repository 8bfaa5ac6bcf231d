/*
 * Drives the game-lab room screens under Robolectric against a game stub server reached over HTTP.
 * A second player opens rooms through the server's openroom call. The signed-in user then reaches
 * those rooms through the wallet home's game card, the gamelab list and room links, and the room
 * service. Helpers wait for started intents, register the room service's binder with the shadow
 * application and post JSON to the server. Every test that uses a room opens it first through
 * hostOpensRoom.
 */
package com.belvavan.gamelab;

import static com.transsion.paynicorn.paysdk.account.WalletRun.texts;
import static com.transsion.paynicorn.paysdk.account.WalletRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.belvavan.gamelab.activity.RoomCreateActivity;
import com.belvavan.gamelab.activity.RoomDetailActivity;
import com.belvavan.gamelab.activity.RoomListActivity;
import com.belvavan.gamelab.service.BindService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.transsion.paynicorn.paysdk.account.WalletRun;
import com.transsion.paynicorn.paysdk.account.activity.MainActivity;
import com.transsion.paynicorn.paysdk.account.widget.GameLabAdapter;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import app.socket.MessageRouter;
import lib.pay.sdk.app.account.AccountEndpoints;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.game.GameServer;

/**
 * D1-D4: the game-lab rooms of the app "app-ludo" (Ludo Party), reached from the wallet home's game
 * card and by the gamelab links the manifest declares, against the game stub server; the rooms are
 * opened by a second player.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLabTest {

    /**
     * The list link the game card must start, compared exactly, including its app key query.
     */
    private static final String LIST = "gamelab://com.belvavan.pay/list?appkey=app-ludo";

    private final Application app = RuntimeEnvironment.getApplication();
    private String token;

    @Before
    public void signIn() throws Exception {
        // Signs the user in before every test; the chat test uses the access token in its control
        // message to the room service.
        token = WalletRun.signIn("google-id-token-gamer").accessToken;
    }

    @Test
    public void roomListShowsTheAppsRoomsAndOpensOne() throws Exception {
        // Zero coins opens a free room, so no payment is involved in this flow.
        String roomId = hostOpensRoom("Ludo Night", "0");
        // the wallet home's game card opens the app's link
        MainActivity home = WalletRun.openWalletHome();
        assertTrue(until(() -> {
            // Scrolls on every poll, because the section's rows, and so its text, are only laid
            // out once they come near the visible part of the list.
            home.recyclerView.scrollToPosition(sectionAt(home, GameLabAdapter.class));
            return texts(home.getWindow().getDecorView()).contains("Ludo Party");
        }));
        WalletRun.clickText(home.getWindow().getDecorView(), "Ludo Party");
        Intent link = started(home, i -> "gamelab".equals(i.getScheme()));
        assertEquals(LIST, link.getDataString());
        // Resolving through the package manager proves that the manifest routes this link to the
        // room list, and not only that the card built the link.
        assertEquals(RoomListActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        RoomListActivity list = Robolectric.buildActivity(RoomListActivity.class, link).setup().get();

        assertTrue(until(() -> texts(list.getWindow().getDecorView()).containsAll(Arrays.asList("Ludo Party", "Ludo Night", "Hugo Host"))));
        WalletRun.clickText(list.getWindow().getDecorView(), "Ludo Night");
        // Clicking the room starts its own link, which carries the room id the server returned and
        // the app key.
        assertNotNull(started(list, i -> ("gamelab://com.belvavan.pay/room?roomid=" + roomId + "&appkey=app-ludo").equals(i.getDataString())));
    }

    @Test
    public void createdRoomOpensItsLink() throws Exception {
        RoomListActivity list = Robolectric.buildActivity(RoomListActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(LIST))).setup().get();
        // The account and app details must have loaded before the open-room button is pressed.
        assertTrue(until(() -> list.accountInfo != null && list.application != null));
        list.findViewById(R.id.openroom).performClick();
        // An intent that names a component is the explicit start of the create screen; other
        // started intents are passed over.
        Intent create = started(list, i -> i.getComponent() != null);
        RoomCreateActivity screen = Robolectric.buildActivity(RoomCreateActivity.class, create).setup().get();
        // the server's settings join the name and password
        assertTrue(until(() -> texts(screen.getWindow().getDecorView()).containsAll(Arrays.asList("Gina Gamer", "Players", "Coins per round"))));

        // Drains every intent the create screen has started so far, so the wait after the create
        // click only sees what that click starts.
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // the list's rejoin of a room the gamer is already in
        }
        screen.findViewById(R.id.create).performClick();
        Intent room = started(screen, i -> i.getData() != null);
        assertNotNull(room);
        // Reads the created room back from the server by the roomid in the started link, to check
        // the name shown on the create screen and a player limit of 4.
        JsonObject info = post("getroominfo", "{\"RoomId\":\"" + room.getData().getQueryParameter("roomid") + "\"}").getAsJsonObject("RoomInfo");
        assertEquals("Gina Gamer", info.get("RoomName").getAsString());
        assertEquals(4, info.get("MaxUser").getAsInt());
    }

    @Test
    public void coinRoomStartsTheGameOnlyOncePaid() throws Exception {
        // A price of 10 coins makes the start button wait for payment.
        String roomId = hostOpensRoom("Coin Cup", "10");
        // Must run before the room screen is built, so that its bind reaches a real room service.
        bindRoomService();
        RoomDetailActivity room = Robolectric.buildActivity(RoomDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("gamelab://com.belvavan.pay/room?roomid=" + roomId + "&appkey=app-ludo"))).setup().get();
        assertTrue(until(() -> room.room != null && room.app != null && texts(room.roomMatesList).contains("Gina Gamer")));

        room.startButton.performClick();
        assertTrue(until(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(room.getString(R.string.gamelab_payment_hint))));
        // No game is launched yet; started returns null once its wait ends with no match.
        assertNull(started(room, i -> "ludo".equals(i.getScheme())));

        room.payButton.performClick();
        // The pay button starts the wallet's payment link; its txnid is what the server must see
        // confirmed.
        Intent pay = started(room, i -> i.getDataString() != null && i.getDataString().startsWith("belvavan://com.belvavan.pay/payment?txnid="));
        assertNotNull(pay);
        // the wallet tells the game server that the user paid
        assertTrue(GameServer.get().confirmPayment(pay.getData().getQueryParameter("txnid")));

        // After confirmation the same start button launches the game through its own scheme, with
        // the game URL and the room id as extras.
        room.startButton.performClick();
        Intent game = started(room, i -> "ludo".equals(i.getScheme()));
        assertNotNull(game);
        assertEquals("https://ludo.example/play", game.getStringExtra("url"));
        assertEquals(roomId, game.getStringExtra("roomid"));
    }

    @Test
    public void roomWaitingForItsFirstUpdateStaysOpen() throws Exception {
        String roomId = hostOpensRoom("Quiet Cup", "10");
        // a room service that has not answered yet, for an app the portal does not know
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, BindService.class),
                new ComponentName(app, BindService.class), new Messenger(new Handler(Looper.getMainLooper())).getBinder());
        // Because the app key is unknown, the screen never gets app details, so only the messenger
        // and the account are awaited.
        RoomDetailActivity room = Robolectric.buildActivity(RoomDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("gamelab://com.belvavan.pay/room?roomid=" + roomId + "&appkey=app-gone"))).setup().get();
        assertTrue(until(() -> room.serviceMessenger != null && room.accountInfo != null));

        // start in a coin room needs the round of a first update
        shadowOf(room).clearNextStartedActivities();
        room.startButton.performClick();
        WalletRun.idle();
        assertNull(shadowOf(room).getNextStartedActivity());

        // the app disconnects before any update: the notice still shows
        Message update = Message.obtain();
        Bundle data = new Bundle();
        data.putString("SCHEMA", "update:");
        data.putString("DATA", "{\"Type\":9}");
        data.putString("FROM", roomId);
        update.setData(data);
        // Sent through the screen's reply messenger, as the room service would send it, with the
        // room id as sender; exactly one chat row must result.
        room.replyMessenger.send(update);
        WalletRun.idle();
        assertEquals(1, room.chatAdapter.getItemCount());

        // a friend picked while the app is unknown gets no invite
        room.resultLauncher.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("belvavan://com.belvavan.pay/friend")));
        // Answers the picker with RESULT_OK and a customer number; the screen must handle the pick
        // without finishing.
        Intent picker = shadowOf(room).getNextStartedActivityForResult().intent;
        shadowOf(room).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("result", "{\"customerNo\":\"C-host\"}"));
        WalletRun.idle();
        assertFalse(room.isFinishing());
    }

    @Test
    public void roomLinkWithoutAppKeyClosesWithoutEntering() {
        RoomDetailActivity room = Robolectric.buildActivity(RoomDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("gamelab://com.belvavan.pay/room?roomid=r-1"))).setup().get();
        // Without an appkey query the screen finishes during setup, before it creates its loading
        // dialog.
        assertTrue(room.isFinishing());
        assertNull(room.loadingDialog);
    }

    @Test
    public void roomLeftWhileEnteringBindsNoService() throws Exception {
        String roomId = hostOpensRoom("Short Stay", "0");
        bindRoomService();
        ActivityController<RoomDetailActivity> screen = Robolectric.buildActivity(RoomDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("gamelab://com.belvavan.pay/room?roomid=" + roomId + "&appkey=app-ludo")));
        RoomDetailActivity room;
        // the user cancels the entering dialog before the room info answers
        synchronized (GameServer.get()) {
            room = screen.setup().get();
            room.loadingDialog.cancel();
            screen.pause().stop().destroy();
        }
        // The screen's requests still complete after it is destroyed; the test waits until their
        // results have landed.
        assertTrue(until(() -> room.app != null && room.accountInfo != null && room.playerInfo != null));
        // About one second of sleeping and idling gives a late bind the chance to happen before
        // the assertion.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            WalletRun.idle();
        }
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void roomServiceCarriesChatBetweenMates() throws Exception {
        String roomId = hostOpensRoom("Chat Corner", "0");
        // Talks to the service directly through its binder, with no screen involved.
        Messenger toService = new Messenger(Robolectric.buildService(BindService.class).create().get().onBind(null));
        List<Bundle> got = new ArrayList<>();
        // Collects every reply bundle, handled on the main looper.
        Messenger replies = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got.add(msg.getData());
            }
        });

        // Subscribes to the room's chat schema first, then sends the control message with the
        // token, then the chat packet, and waits for the service to hand the packet back.
        MessageRouter.sendSubscribe(toService, replies, "app-ludo", roomId, "chat:");
        MessageRouter.sendControl(toService, replies, roomId, "app-ludo", token, 1, null);
        MessageRouter.sendPacket(toService, replies, "app-ludo", roomId, null, "chat:", "good luck", null);
        assertTrue(until(() -> got.stream().anyMatch(b -> "chat:".equals(b.getString("SCHEMA")) && "good luck".equals(b.getString("DATA")))));
    }

    /** The list position of the wallet home's section of this kind. */
    private static int sectionAt(MainActivity home, Class<?> section) {
        // Adds up the item counts of the sections before the first section of this kind. With
        // sections of 3 and 5 items before it the result is 8; if no section matches, the result
        // is the total count.
        int at = 0;
        for (RecyclerView.Adapter<?> adapter : home.concatAdapter.getAdapters()) {
            if (section.isInstance(adapter)) {
                break;
            }
            at += adapter.getItemCount();
        }
        return at;
    }

    /** Android starts the service a screen binds; here the test hands the bound service's binder on. */
    private void bindRoomService() {
        // Builds and creates a real service and registers its binder, so any bindService for this
        // intent connects to it.
        BindService service = Robolectric.buildService(BindService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, BindService.class),
                new ComponentName(app, BindService.class), service.onBind(null));
    }

    /** The first activity the screen started (since the last look) that matches, waiting for it. */
    private static Intent started(Activity from, Predicate<Intent> wanted) throws InterruptedException {
        // A one-slot array, so the lambda can store the match.
        Intent[] found = new Intent[1];
        until(() -> {
            // Takes started intents in order and drops those that don't match. It stops at the
            // first match, so later intents stay queued for the next look; if until gives up, null
            // is returned.
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null && found[0] == null; i = shadowOf(from).getNextStartedActivity()) {
                if (wanted.test(i)) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The second player signs in and opens a room of app-ludo. */
    private static String hostOpensRoom(String name, String coins) throws Exception {
        // Logs the host in through the account endpoint with the host's own id token; the returned
        // access token is then used for openroom.
        JsonObject login = JsonParser.parseString(call(AccountEndpoints.loginUrl,
                "{\"bizType\":1,\"tpType\":\"GOOGLE\",\"googleToken\":\"google-id-token-host\"}")).getAsJsonObject();
        JsonObject setting = new JsonObject();
        setting.addProperty("room_name", name);
        setting.addProperty("coins", coins);
        JsonObject wrapped = new JsonObject();
        wrapped.add("RoomSetting", setting);
        JsonObject req = new JsonObject();
        req.addProperty("AccessToken", login.getAsJsonObject("accountInfo").get("accessToken").getAsString());
        req.addProperty("AppKey", "app-ludo");
        // RoomSetting_ carries the setting as a JSON string that itself wraps it under
        // RoomSetting, so the setting is encoded twice.
        req.addProperty("RoomSetting_", wrapped.toString());
        return post("openroom", req.toString()).getAsJsonObject("RoomInfo").get("RoomId").getAsString();
    }

    private static JsonObject post(String path, String body) throws Exception {
        // The server base URL comes from the gamelab.game.url system property with the path
        // appended directly, so the property must be set and must end where a path can follow.
        return JsonParser.parseString(call(System.getProperty("gamelab.game.url") + path, body)).getAsJsonObject();
    }

    private static String call(String url, String body) throws Exception {
        Request request = new Request.Builder().url(url).post(RequestBody.create(body, MediaType.parse("application/json"))).build();
        // Uses a new client for each call; try-with-resources closes the response after its body
        // has been read as a string.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }
}
