/*
 * Shows one game room opened from a link whose query carries roomid, appkey and an optional
 * password. onCreate checks the link and the saved access token, then starts four independent
 * GameApi requests; only the room-info answer decides whether to bind BindService, after a
 * password prompt when one is needed. Once bound, serviceConnection subscribes replyMessenger to
 * the room channels and sends a control packet, and MessageHandler turns incoming chat, update and
 * error packets into chat rows, room-mate rows and dialogs. The bound flag is shared by binding,
 * the handler and teardown, so the service is unbound at most once and packets that arrive after
 * unbinding are dropped. Buttons send chat, pay for a round, start the game, invite friends or
 * leave, each reading room state that earlier answers and updates have filled in.
 */
package com.belvavan.gamelab.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.game.app.model.ActionItem;
import app.network.api.ApiCallback;
import app.network.api.GameApi;
import app.socket.MessageRouter;
import app.dialog.ConfirmDialog;
import app.dialog.ListDialog;
import app.dialog.LoadingDialog;
import app.dialog.PasswordDialog;
import app.util2.ImageLoader;
import app.util2.JsonHelper;
import app.support.PrefsHelper;

import com.belvavan.gamelab.R;
import com.belvavan.gamelab.bean.AccountInfo;
import com.belvavan.gamelab.bean.Application;
import com.belvavan.gamelab.bean.ChatMessage;
import com.belvavan.gamelab.bean.FcmMessage;
import com.belvavan.gamelab.bean.PlayerInfo;
import com.belvavan.gamelab.bean.Room;
import com.belvavan.gamelab.bean.RoomInfo;
import com.belvavan.gamelab.bean.RoomMate;
import com.belvavan.gamelab.bean.Update;
import com.belvavan.gamelab.network.*;
import com.belvavan.gamelab.service.BindService;
import com.belvavan.gamelab.view.CircleImage;
import com.transsion.belvavan.paysdk.account.adapter.CommonAdapter;
import com.transsion.belvavan.paysdk.account.adapter.CommonViewHolder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RoomDetailActivity extends AppCompatActivity {

    /**
     * roomId and appKey are required by onCreate. password is optional: it comes from the link or
     * from the password dialog, and it is sent with the first control packet and copied into
     * invitation links.
     */
    public String roomId;
    public String appKey;
    public String password;
    /**
     * Read from preferences under "ACCESS_TOKEN" and passed to every GameApi and control call.
     */
    public String accessToken;

    /**
     * app, playerInfo and accountInfo are filled by independent callbacks, and room is filled only
     * by a type 1 update, so any of them may still be null when a button is pressed; each use
     * checks them first.
     */
    public Application app;
    public Room room;
    public RoomInfo roomInfo;
    public PlayerInfo playerInfo;
    public AccountInfo accountInfo;

    /**
     * Reassigned by the invite, pay and start flows. Callbacks dismiss this field rather than the
     * instance they created, so each one closes whichever loading dialog is current when it runs.
     */
    public LoadingDialog loadingDialog;
    /**
     * Created on the first error packet only; while it is set, later error packets show nothing
     * new, so only the first error text is ever displayed.
     */
    public ConfirmDialog errorDialog;
    /**
     * Kept in a field so that a tapped row in bindActionItem can close the dialog it sits in.
     */
    public ListDialog inviteDialog;

    public View startButton;
    public View leaveButton;
    public View inviteButton;
    public View sendButton;
    public View payButton;
    public EditText messageInput;
    public RecyclerView chatList;
    public RecyclerView roomMatesList;
    public TextView titleView;
    public TextView subtitleView;
    public CircleImage userAvatar;
    public ImageView ordersButton;
    public ImageView roundsButton;

    /**
     * updateData is called with true when a single new chat row is added and the list is then
     * scrolled to its end, and with false when the whole list of mates or invite actions is handed
     * over.
     */
    public CommonAdapter<ActionItem> actionAdapter = new CommonAdapter<>(R.layout.item_list_action, (position, holder, item) -> bindActionItem(position, holder, item));
    public CommonAdapter<ChatMessage> chatAdapter = new CommonAdapter<>(R.layout.item_message, (position, holder, message) -> bindChatMessage(position, holder, message));
    public CommonAdapter<RoomMate> roomMateAdapter = new CommonAdapter<>(R.layout.item_roommate, (position, holder, mate) -> bindRoomMate(position, holder, mate));

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity reaches STARTED; the picked friend comes back through onInviteResult.
     */
    public ActivityResultLauncher resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> onInviteResult(result));

    /**
     * Null until onServiceConnected and again after onServiceDisconnected. replyMessenger wraps a
     * MessageHandler and is passed with every subscribe and control call, so answers from the
     * service reach that handler.
     */
    public Messenger serviceMessenger = null;
    public final Messenger replyMessenger = new Messenger(new MessageHandler());
    /**
     * True from just before bindService until the first unbind, whether that happens in
     * showLeaveDialog or in onDestroy.
     */
    public boolean bound = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without link data roomId stays null and the next check finishes the activity.
        Uri uri = getIntent().getData();
        if (uri != null) {
            roomId = uri.getQueryParameter("roomid");
            appKey = uri.getQueryParameter("appkey");
            password = uri.getQueryParameter("password");
        }
        // Only roomId and appKey are required; a link without a password still proceeds.
        if (roomId == null || appKey == null) {
            finish();
            return;
        }
        // The empty default means no token has been saved. In that case the activity finishes and
        // opens the app link with sdkkey set to appKey, and none of the requests below are made.
        accessToken = PrefsHelper.getPref(this, "ACCESS_TOKEN", "");
        if ("".equals(accessToken)) {
            finish();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("belvavan://" + getPackageName() + "/app?sdkkey=" + appKey));
            startActivity(intent);
            return;
        }

        // The layout is set only after both checks pass, so an early finish never inflates views.
        setContentView(R.layout.activity_room_detail);
        getWindow().setStatusBarColor(getResources().getColor(R.color.color_main));
        titleView = findViewById(R.id.title_view);
        userAvatar = findViewById(R.id.icon);
        subtitleView = findViewById(R.id.subtitle_view);
        roomMatesList = findViewById(R.id.roommates);
        // Room mates scroll horizontally in a strip, and chat rows are stacked vertically below
        // them.
        roomMatesList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        roomMatesList.setAdapter(roomMateAdapter);
        chatList = findViewById(R.id.chat);
        chatList.setLayoutManager(new LinearLayoutManager(this));
        chatList.setAdapter(chatAdapter);

        sendButton = findViewById(R.id.send);
        leaveButton = findViewById(R.id.leave);
        inviteButton = findViewById(R.id.invite);
        payButton = findViewById(R.id.pay);
        startButton = findViewById(R.id.start);
        messageInput = findViewById(R.id.message);

        sendButton.setOnClickListener(view -> onSendClick(view));
        leaveButton.setOnClickListener(view -> onLeaveClick(view));
        inviteButton.setOnClickListener(view -> onInviteClick(view));
        payButton.setOnClickListener(view -> onPayClick(view));
        startButton.setOnClickListener(view -> onStartClick(view));
        // The orders and rounds buttons do nothing until app info has loaded; each then passes the
        // app as a JSON string extra named "app".
        ordersButton = findViewById(R.id.orders);
        ordersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (app != null) {
                    String appjson = JsonHelper.getInstance().toJson(app);
                    Intent intent = new Intent(RoomDetailActivity.this, OrderHistoryActivity.class);
                    intent.putExtra("app", appjson);
                    startActivity(intent);
                }
            }
        });
        roundsButton = findViewById(R.id.rounds);
        roundsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (app != null) {
                    String appjson = JsonHelper.getInstance().toJson(app);
                    Intent intent = new Intent(RoomDetailActivity.this, GameHistoryActivity.class);
                    intent.putExtra("app", appjson);
                    startActivity(intent);
                }
            }
        });
        // Shown until the first update: or error: packet dismisses it. Cancelling it finishes the
        // activity, which also makes the pending room-info callback return early.
        loadingDialog = new LoadingDialog(this, getString(R.string.gamelab_enter_room));
        loadingDialog.show();
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                finish();
            }
        });
        // The four requests are independent and their callbacks may arrive in any order; only the
        // getRoomInfo answer leads to binding.
        GameApi.getAppInfo(appKey, accessToken, new ApiCallback<Protocol$GetAppInfoRsp>() {
            @Override
            public void onResult(Protocol$GetAppInfoRsp rsp) {
                // On success the title and icon are set; the icon is loaded only when its URL is
                // non-empty.
                Application appinfo = null;
                if (rsp != null && rsp.data != null) {
                    appinfo = rsp.data;
                    app = appinfo;
                    titleView.setText(app.name);
                    if (app.icon != null && !"".equals(app.icon)) {
                        ImageLoader.loadImage(RoomDetailActivity.this, app.icon, userAvatar);
                    }
                }
            }
        });
        GameApi.getPlayerInfo(appKey, accessToken, new ApiCallback<Protocol$GetPlayerInfoRsp>() {
            @Override
            public void onResult(Protocol$GetPlayerInfoRsp rsp) {
                if (rsp != null && rsp.data != null) {
                    playerInfo = rsp.data;
                }
            }
        });
        GameApi.getAccountInfo(accessToken, new ApiCallback<Protocol$GetAccountInfoRsp>() {
            @Override
            public void onResult(Protocol$GetAccountInfoRsp rsp) {
                if (rsp != null && rsp.accountInfo != null) {
                    accountInfo = rsp.accountInfo;
                }
            }
        });
        GameApi.getRoomInfo(roomId, new ApiCallback<Protocol$GetRoomInfoRsp>() {
            @Override
            public void onResult(Protocol$GetRoomInfoRsp rsp) {
                // A screen already closed (its loading dialog cancelled) neither shows nor binds.
                if (isDestroyed()) {
                    return;
                }
                // A null answer or a missing RoomInfo shows the room-closed message. Confirm
                // finishes the activity, while cancel only dismisses the dialog and leaves the
                // screen open.
                if (rsp == null || rsp.RoomInfo == null) {
                    new ConfirmDialog(RoomDetailActivity.this, RoomDetailActivity.this.getString(R.string.gamelab_roomclose), RoomDetailActivity.this.getString(android.R.string.ok)) {
                        @Override
                        public void onConfirm() {
                            dismiss();
                            RoomDetailActivity.this.finish();
                        }

                        @Override
                        public void cancel() {
                            dismiss();
                        }
                    }.show();
                    return;
                }
                roomInfo = rsp.RoomInfo;
                // RoomState 0 stops entry with the unavailable message, using the same confirm and
                // cancel behaviour.
                if (roomInfo.RoomState == 0) {
                    new ConfirmDialog(RoomDetailActivity.this, RoomDetailActivity.this.getString(R.string.gamelab_roomunavailable), RoomDetailActivity.this.getString(android.R.string.ok)) {
                        @Override
                        public void onConfirm() {
                            dismiss();
                            RoomDetailActivity.this.finish();
                        }

                        @Override
                        public void cancel() {
                            dismiss();
                        }
                    }.show();
                    return;
                }
                // The prompt appears only for a password room when the link gave no password; a
                // password taken from the link is used as it is. Entering a password stores it and
                // binds, and cancelling finishes the activity.
                if (roomInfo.IsPassword && password == null) {
                    new PasswordDialog(RoomDetailActivity.this, RoomDetailActivity.this.getString(R.string.room_password_input), RoomDetailActivity.this.getString(android.R.string.cancel)) {
                        @Override
                        public void onPasswordEntered(String password1) {
                            dismiss();
                            RoomDetailActivity.this.password = password1;
                            // bound is set before bindService so that onDestroy unbinds even if
                            // the connection has not yet been reported.
                            bound = true;
                            bindService(new Intent(RoomDetailActivity.this, BindService.class),
                                    serviceConnection, Context.BIND_AUTO_CREATE);
                        }

                        @Override
                        public void cancel() {
                            dismiss();
                            RoomDetailActivity.this.finish();
                        }
                    }.show();
                    return;
                }
                // Rooms without a password, or links that already carry one, bind straight away.
                bound = true;
                bindService(new Intent(RoomDetailActivity.this, BindService.class),
                        serviceConnection, Context.BIND_AUTO_CREATE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skips the unbind when showLeaveDialog has already unbound and cleared the flag.
        if (bound) {
            bound = false;
            unbindService(serviceConnection);
        }
    }

    @Override
    public void onBackPressed() {
        // Back shows the leave confirmation instead of finishing, so leaving always goes through
        // the control packet in showLeaveDialog.
        showLeaveDialog();
    }

    /**
     * Built while the activity is constructed on the main thread, so the no-argument Handler uses
     * the main looper and can update views directly.
     */
    public class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

            // Packets still queued after unbinding are dropped here.
            if (!bound) {
                return;
            }

            // TIME is in seconds and FROM may be null; only DATA and SCHEMA are required.
            Bundle data = msg.getData();
            String data_value = data.getString("DATA");
            String from = data.getString("FROM");
            String schema = data.getString("SCHEMA");
            long time = data.getLong("TIME");
            if (data_value == null || schema == null) {
                return;
            }
            // Schemas are the same strings used in the subscriptions. Packets on notification: and
            // alert: match no case and are ignored here.
            switch (schema) {
                case "update:":
                    // Any update packet closes the entry dialog, even one whose JSON fails to
                    // parse.
                    loadingDialog.dismiss();
                    Update update = JsonHelper.getInstance().fromJson(data_value, Update.class);
                    if (update == null) {
                        return;
                    }
                    // Type 1 refreshes the room and type 3 adds a notification row. Types 4 to 8
                    // each show a blocking message, type 9 adds a disconnect row and shows a
                    // dialog, and any other type is ignored.
                    switch (update.Type) {
                        case 3:
                            // update.Data is itself a JSON string, so it is parsed a second time.
                            Update.Notification notification = JsonHelper.getInstance().fromJson(update.Data, Update.Notification.class);
                            if (notification == null) {
                                return;
                            }
                            // Only notifications sent by the room itself are shown in the chat
                            if (room != null && roomId.equals(from)) {
                                List<ChatMessage> chatlist = new ArrayList<>();
                                // Seconds become milliseconds, for example TIME 90 gives 90000.
                                // The text is formatted in the device's default time zone.
                                java.util.Date date = new Date(time * 1000L);
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                String dateString = simpleDateFormat.format(date);
                                // The app name and icon stand in as the sender, and
                                // bindChatMessage gives rows from roomId the notification
                                // background.
                                chatlist.add(new ChatMessage(from, dateString, notification.Data, room.AppName, room.AppIcon));
                                chatAdapter.updateData(chatlist, true);
                                // Scrolling to count minus one keeps the newest row in view; with
                                // 5 rows it scrolls to index 4.
                                chatList.scrollToPosition(chatAdapter.getItemCount() - 1);
                            }
                            break;
                        case 1:
                            // room is replaced as a whole. A failed parse leaves it null, so chat
                            // packets and the pay and start buttons do nothing until the next good
                            // type 1 update.
                            room = JsonHelper.getInstance().fromJson(update.Data, Room.class);
                            if (room == null || room.RoomMates == null) {
                                return;
                            }
                            subtitleView.setText(String.format(Locale.US, RoomDetailActivity.this.getString(R.string.gamelab_round_id), room.Round.RoundId));
                            // roomInfo is already set here because binding only happens after
                            // getRoomInfo has stored it.
                            if (roomInfo.IsCoins) {
                                payButton.setVisibility(View.VISIBLE);
                            } else {
                                payButton.setVisibility(View.GONE);
                            }
                            // The mate list follows the iteration order of the RoomMates map and
                            // replaces the previous list.
                            List<RoomMate> mates = new ArrayList<>();
                            for (Map.Entry<String, RoomMate> entry : room.RoomMates.entrySet()) {
                                mates.add(entry.getValue());
                            }
                            roomMateAdapter.updateData(mates, false);
                            break;
                        case 4:
                            // Here both buttons finish the activity, so the user cannot stay after
                            // this message; types 5 to 8 below behave the same way.
                            new ConfirmDialog(RoomDetailActivity.this, RoomDetailActivity.this.getString(R.string.gamelab_kickout), RoomDetailActivity.this.getString(android.R.string.ok)) {
                                @Override
                                public void onConfirm() {
                                    dismiss();
                                    RoomDetailActivity.this.finish();
                                }

                                @Override
                                public void cancel() {
                                    dismiss();
                                    RoomDetailActivity.this.finish();
                                }
                            }.show();
                            break;
                        case 9:
                            // Before a type 1 update has set room, the notice has no app name or
                            // icon.
                            List<ChatMessage> chatlist = new ArrayList<>();
                            java.util.Date date = new Date(time * 1000L);
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String dateString = simpleDateFormat.format(date);
                            chatlist.add(new ChatMessage(from, dateString, RoomDetailActivity.this.getString(R.string.gamelab_appdisconnect), room != null ? room.AppName : null, room != null ? room.AppIcon : null));
                            chatAdapter.updateData(chatlist, true);
                            chatList.scrollToPosition(chatAdapter.getItemCount() - 1);
                            // Confirm finishes the activity, while cancel keeps the screen open
                            // with the disconnect row left in the chat.
                            new ConfirmDialog(RoomDetailActivity.this, RoomDetailActivity.this.getString(R.string.gamelab_appdisconnect), RoomDetailActivity.this.getString(android.R.string.ok)) {
                                @Override
                                public void onConfirm() {
                                    dismiss();
                                    RoomDetailActivity.this.finish();
                                }

                                @Override
                                public void cancel() {
                                    dismiss();
                                }
                            }.show();
                            break;
                        case 5:
                            new ConfirmDialog(RoomDetailActivity.this, RoomDetailActivity.this.getString(R.string.gamelab_roomfull), RoomDetailActivity.this.getString(android.R.string.ok)) {
                                @Override
                                public void onConfirm() {
                                    dismiss();
                                    RoomDetailActivity.this.finish();
                                }

                                @Override
                                public void cancel() {
                                    dismiss();
                                    RoomDetailActivity.this.finish();
                                }
                            }.show();
                            break;
                        case 7:
                            new ConfirmDialog(RoomDetailActivity.this, RoomDetailActivity.this.getString(R.string.gamelab_roomclose), RoomDetailActivity.this.getString(android.R.string.ok)) {
                                @Override
                                public void onConfirm() {
                                    dismiss();
                                    RoomDetailActivity.this.finish();
                                }

                                @Override
                                public void cancel() {
                                    dismiss();
                                    RoomDetailActivity.this.finish();
                                }
                            }.show();
                            break;
                        case 8:
                            new ConfirmDialog(RoomDetailActivity.this, RoomDetailActivity.this.getString(R.string.gamelab_roomunavailable), RoomDetailActivity.this.getString(android.R.string.ok)) {
                                @Override
                                public void onConfirm() {
                                    dismiss();
                                    RoomDetailActivity.this.finish();
                                }

                                @Override
                                public void cancel() {
                                    dismiss();
                                    RoomDetailActivity.this.finish();
                                }
                            }.show();
                            break;
                        case 6:
                            new ConfirmDialog(RoomDetailActivity.this, RoomDetailActivity.this.getString(R.string.gamelab_invalid_password), RoomDetailActivity.this.getString(android.R.string.ok)) {
                                @Override
                                public void onConfirm() {
                                    dismiss();
                                    RoomDetailActivity.this.finish();
                                }

                                @Override
                                public void cancel() {
                                    dismiss();
                                    RoomDetailActivity.this.finish();
                                }
                            }.show();
                            break;
                    }
                    break;
                // data_value is shown as the message text itself.
                case "error:":
                    loadingDialog.dismiss();
                    if (errorDialog == null) {
                        errorDialog = new ConfirmDialog(RoomDetailActivity.this, data_value, RoomDetailActivity.this.getString(android.R.string.ok)) {
                            @Override
                            public void onConfirm() {
                                dismiss();
                                RoomDetailActivity.this.finish();
                            }

                            @Override
                            public void cancel() {
                                dismiss();
                                RoomDetailActivity.this.finish();
                            }
                        };
                        errorDialog.show();
                    }
                    break;
                case "chat:":
                    // Chat that arrives before the first room update is dropped.
                    if (room == null || room.RoomMates == null) {
                        return;
                    }
                    // Senders are looked up by FROM in the RoomMates map. A sender missing from
                    // the map adds no row, and a listed sender's nickname and icon label the row.
                    RoomMate mate = room.RoomMates.get(from);
                    if (mate != null) {
                        List<ChatMessage> chatlist = new ArrayList<>();
                        java.util.Date date = new Date(time * 1000L);
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String dateString = simpleDateFormat.format(date);
                        chatlist.add(new ChatMessage(from, dateString, data_value, mate.NickName, mate.IconUrl));
                        chatAdapter.updateData(chatlist, true);
                        chatList.scrollToPosition(chatAdapter.getItemCount() - 1);
                    }
                    break;
            }
        }
    }

    public ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            serviceMessenger = new Messenger(service);
            // Subscribe to the room channels, then join the room with the optional password
            MessageRouter.sendSubscribe(serviceMessenger, replyMessenger, appKey, roomId, "chat:");
            MessageRouter.sendSubscribe(serviceMessenger, replyMessenger, appKey, roomId, "update:");
            MessageRouter.sendSubscribe(serviceMessenger, replyMessenger, appKey, roomId, "notification:");
            MessageRouter.sendSubscribe(serviceMessenger, replyMessenger, appKey, roomId, "alert:");
            MessageRouter.sendSubscribe(serviceMessenger, replyMessenger, appKey, roomId, "error:");
            // Sent after the five subscriptions so that packets answering this control arrive on
            // channels already subscribed. password may be null here.
            MessageRouter.sendControl(serviceMessenger, replyMessenger, roomId, appKey, accessToken, 1, password);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // bound stays true after a disconnect, so onDestroy or the leave dialog still unbinds.
            serviceMessenger = null;
        }
    };

    /**
     * Handles the friend picker launched by the first invite action; the "result" extra holds the
     * chosen friend as AccountInfo JSON, and a cancelled pick does nothing.
     */
    private void onInviteResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            Intent intent = result.getData();
            String jsonstring = intent.getStringExtra("result");
            if (jsonstring != null) {
                AccountInfo friend = JsonHelper.getInstance().fromJson(jsonstring, AccountInfo.class);
                // The invitation uses the sender's own picture and nickname and the app's name, so
                // nothing is sent until account and app info have loaded.
                if (friend == null || accountInfo == null || app == null) {
                    return;
                }
                String deeplink = "gamelab://" + getPackageName() + "/room?roomid=" + roomId + "&appkey=" + appKey;
                if (password != null) {
                    deeplink = deeplink + "&password=" + password;
                }
                // The message data holds the image, title, body and deeplink keys; the body is the
                // invite template filled with the app name.
                FcmMessage fcmMessage = new FcmMessage();
                fcmMessage.data.put("image", accountInfo.headPicture);
                fcmMessage.data.put("title", accountInfo.nickName);
                fcmMessage.data.put("body", String.format(Locale.US, getString(R.string.gamelab_invite_template), app.name));
                fcmMessage.data.put("deeplink", deeplink);
                // The loading dialog only covers the request: the answer itself is ignored and
                // just closes the dialog.
                loadingDialog = new LoadingDialog(this, getString(R.string.gamelab_invite_sending));
                loadingDialog.show();
                GameApi.sendMessage(accessToken, friend.customerNo, fcmMessage, new ApiCallback<Protocol$SendMessageRsp>() {
                    @Override
                    public void onResult(Protocol$SendMessageRsp rsp) {
                        loadingDialog.dismiss();
                    }
                });
            }
        }
    }

    private void onSendClick(View view) {
        // Empty input sends nothing.
        if (messageInput.getText().length() == 0) {
            return;
        }
        // The text goes out on the chat: channel. No local row is added here, and a row appears
        // only when a chat: packet from a listed room mate comes back; the input is cleared
        // without waiting for any answer.
        MessageRouter.sendPacket(serviceMessenger, replyMessenger, appKey, roomId, null, "chat:", messageInput.getText().toString(), null);
        messageInput.setText("");
    }

    private void onLeaveClick(View view) {
        showLeaveDialog();
    }

    private void onInviteClick(View view) {
        // Both actions are rebuilt on every tap and replace the adapter's list before a new dialog
        // is shown.
        List<ActionItem> actions = new ArrayList<>();
        actions.add(new ActionItem(R.mipmap.action_belvavan, R.string.gamelab_invite_friends_belvavan, new ActionItem.Listener() {
            @Override
            public void onAction() {
                // Opens the friend picker with the key_to_friends extra set to select_json; the
                // picked friend arrives through resultLauncher.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("belvavan://com.belvavan.pay/friend"));
                intent.putExtra("key_to_friends", "select_json");
                resultLauncher.launch(intent);
            }
        }));
        actions.add(new ActionItem(R.mipmap.action_whatsapp, R.string.gamelab_invite_friends_whatsapp, new ActionItem.Listener() {
            @Override
            public void onAction() {
                String deeplink = "https://share.example/sharegame.html?roomid=" + roomId + "&appkey=" + appKey;
                try {
                    // The whole share link is encoded as one query value, so its ?, & and = become
                    // %3F, %26 and %3D and it survives as the text parameter. UTF-8 is always
                    // supported by Java, so the catch does not run in practice.
                    String encodemessage = URLEncoder.encode(deeplink, "UTF-8");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://wa.me/?text=" + encodemessage));
                    startActivity(intent);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }));
        actionAdapter.updateData(actions, false);
        // Stored in inviteDialog so that bindActionItem can close it after an action runs.
        inviteDialog = new ListDialog(this, getString(R.string.gamelab_invite_friends), null, actionAdapter);
        inviteDialog.show();
    }

    private void onPayClick(View view) {
        // Payment needs the current round, which only a type 1 update provides.
        if (room == null || room.Round == null) {
            return;
        }
        loadingDialog = new LoadingDialog(this, String.format(Locale.US, getString(R.string.gamelab_round_payment), room.Round.RoundId));
        loadingDialog.show();
        GameApi.payAhaCoins(appKey, accessToken, roomId, new ApiCallback<Protocol$PayAhaCoinsRsp>() {
            @Override
            public void onResult(Protocol$PayAhaCoinsRsp rsp) {
                loadingDialog.dismiss();
                // When the answer has a payment state whose TxnState is not "1", the payment
                // screen opens with its TxnId; otherwise, including a null answer, only the
                // loading dialog closes.
                if (rsp != null && rsp.PaymentState != null && !rsp.PaymentState.TxnState.equals("1")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("belvavan://com.belvavan.pay/payment?txnid=" + rsp.PaymentState.TxnId));
                    startActivity(intent);
                }
            }
        });
    }

    private void onStartClick(View view) {
        // A coin room needs the current round, known only from a type 1 update.
        if (roomInfo == null || roomInfo.IsCoins && (room == null || room.Round == null)) {
            return;
        }
        // Coin rooms first ask for a paid order of the current round; the game starts only when
        // one exists, and otherwise the payment hint is shown. Other rooms start directly.
        if (roomInfo.IsCoins) {
            loadingDialog = new LoadingDialog(this, getString(R.string.gamelab_check_payment));
            loadingDialog.show();
            GameApi.getPaidOrder(appKey, accessToken, room.Round.RoundId, new ApiCallback<Protocol$GetPaidOrderRsp>() {
                @Override
                public void onResult(Protocol$GetPaidOrderRsp rsp) {
                    loadingDialog.dismiss();
                    if (rsp != null && rsp.Order != null) {
                        launchGameActivity();
                    } else {
                        new ConfirmDialog(RoomDetailActivity.this, RoomDetailActivity.this.getString(R.string.gamelab_payment_hint), RoomDetailActivity.this.getString(android.R.string.ok)) {
                            @Override
                            public void onConfirm() {
                                dismiss();
                            }

                            @Override
                            public void cancel() {
                                dismiss();
                            }
                        }.show();
                    }
                }
            });
        } else {
            launchGameActivity();
        }
    }

    /**
     * Rows come from the actions built in onInviteClick.
     */
    private void bindActionItem(int position, CommonViewHolder holder, ActionItem item) {
        ((ImageView) holder.findView(R.id.icon)).setImageResource(item.icon);
        ((TextView) holder.findView(R.id.title)).setText(item.title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action runs first and the dialog closes afterwards, so a launched screen is
                // already started when the list disappears.
                item.listener.onAction();
                inviteDialog.dismiss();
            }
        });
    }

    /**
     * Fills one chat row with the stored name, text and formatted time.
     */
    private void bindChatMessage(int position, CommonViewHolder holder, ChatMessage message) {
        ((TextView) holder.findView(R.id.name)).setText(message.Name);
        ((TextView) holder.findView(R.id.message)).setText(message.Data);
        ((TextView) holder.findView(R.id.time)).setText(message.Time);
        // Rows whose sender equals roomId are room notifications. Both branches set a background
        // because recycled holders would otherwise keep the previous row's style.
        if (roomId.equals(message.From)) {
            holder.findView(R.id.chat_box).setBackground(getDrawable(R.drawable.shape_notification_bg));
        } else {
            holder.findView(R.id.chat_box).setBackground(getDrawable(R.drawable.shape_message_bg));
        }
        ImageLoader.loadImage(this, message.Icon, (ImageView) holder.findView(R.id.icon));
    }

    private void openPlayerProfile(RoomMate mate, View view) {
        // Tapping your own row does nothing, and so does any tap before player info has loaded;
        // otherwise the user link opens with the mate's CustomerNo.
        if (playerInfo != null && !playerInfo.customerNo.equals(mate.CustomerNo)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("belvavan://" + getPackageName() + "/user?userid=" + mate.CustomerNo));
            startActivity(intent);
        }
    }

    /**
     * Every badge below is set in both branches, because holders are recycled and would otherwise
     * show the state of an earlier mate.
     */
    private void bindRoomMate(int position, CommonViewHolder holder, RoomMate mate) {
        ((TextView) holder.findView(R.id.text)).setText(mate.NickName);
        if (mate.IconUrl != null && !"".equals(mate.IconUrl)) {
            ImageLoader.loadImage(this, mate.IconUrl, (ImageView) holder.findView(R.id.image));
        }
        // The owner is recognised by comparing the mate's OpenId with roomInfo.RoomOwner; the
        // owner's row never shows the remove button.
        if (mate.OpenId.equals(roomInfo.RoomOwner)) {
            holder.findView(R.id.owner).setVisibility(View.VISIBLE);
            holder.findView(R.id.close).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.owner).setVisibility(View.GONE);
            // The room owner may remove players that have not started the game yet
            if (playerInfo != null && playerInfo.openId.equals(roomInfo.RoomOwner) && mate.IsStart == false) {
                holder.findView(R.id.close).setVisibility(View.VISIBLE);
                holder.findView(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Control code 7 is sent with the OpenId of the mate to remove.
                        MessageRouter.sendControl(serviceMessenger, replyMessenger, roomId, appKey, accessToken, 7, mate.OpenId);
                    }
                });
            } else {
                holder.findView(R.id.close).setVisibility(View.GONE);
            }
        }
        if (mate.IsOnline) {
            holder.findView(R.id.online).setVisibility(View.VISIBLE);
            holder.findView(R.id.offline).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.online).setVisibility(View.GONE);
            holder.findView(R.id.offline).setVisibility(View.VISIBLE);
        }
        if (mate.IsStart) {
            holder.findView(R.id.ingame).setVisibility(View.VISIBLE);
        } else {
            holder.findView(R.id.ingame).setVisibility(View.GONE);
        }
        if (mate.IsPaid) {
            holder.findView(R.id.coins).setVisibility(View.VISIBLE);
        } else {
            holder.findView(R.id.coins).setVisibility(View.GONE);
        }
        // A tap opens the mate's profile through openPlayerProfile.
        holder.itemView.setOnClickListener(view -> openPlayerProfile(mate, view));
    }

    /**
     * Confirm sends control code 2, unbinds and finishes; cancel keeps the room open. Unbinding
     * here clears bound, so onDestroy does not unbind a second time.
     */
    public void showLeaveDialog() {
        new ConfirmDialog(RoomDetailActivity.this, RoomDetailActivity.this.getString(R.string.gamelab_leave_hint),
                RoomDetailActivity.this.getString(R.string.gamelab_leave), RoomDetailActivity.this.getString(android.R.string.cancel)) {
            @Override
            public void onConfirm() {
                MessageRouter.sendControl(serviceMessenger, replyMessenger, roomId, appKey, accessToken, 2, null);
                if (bound) {
                    bound = false;
                    unbindService(serviceConnection);
                }
                RoomDetailActivity.this.finish();
                dismiss();
            }

            @Override
            public void cancel() {
                dismiss();
            }
        }.show();
    }

    /**
     * Nothing happens until app info has loaded, and the game is launched only when both extras
     * are found.
     */
    public void launchGameActivity() {
        if (app == null) {
            return;
        }
        String url = null;
        String gamelab = null;
        if (app.extras != null) {
            // Extras are scanned by name; if a name appears twice, the last value wins.
            for (Application.Extra extra : app.extras) {
                if ("url".equals(extra.name)) {
                    url = extra.value;
                }
                if ("gamelab".equals(extra.name)) {
                    gamelab = extra.value;
                }
            }
        }
        if (url != null && gamelab != null) {
            // The control packet is sent before the game screen starts. The gamelab value becomes
            // the intent URI, and url, roomid, appkey and the app JSON travel as extras.
            MessageRouter.sendControl(serviceMessenger, replyMessenger, roomId, appKey, accessToken, 3, null);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(gamelab));
            intent.putExtra("url", url);
            intent.putExtra("roomid", roomId);
            intent.putExtra("appkey", appKey);
            intent.putExtra("app", JsonHelper.getInstance().toJson(app));
            // Opens the game in a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

}
