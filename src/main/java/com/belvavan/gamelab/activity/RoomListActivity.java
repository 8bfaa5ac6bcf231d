package com.belvavan.gamelab.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.support.PrefsHelper;
import app.dialog.ConfirmDialog;
import app.dialog.LoadingDialog;
import app.network.api.ApiCallback;
import app.network.api.GameApi;
import app.util2.ImageLoader;
import app.util2.JsonHelper;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.belvavan.gamelab.R;
import com.belvavan.gamelab.bean.AccountInfo;
import com.belvavan.gamelab.bean.Application;
import com.belvavan.gamelab.bean.RoomInfo;
import com.belvavan.gamelab.network.*;
import com.belvavan.gamelab.view.CircleImage;
import com.transsion.belvavan.paysdk.account.adapter.CommonAdapter;
import com.transsion.belvavan.paysdk.account.adapter.CommonViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RoomListActivity extends AppCompatActivity {

    public AccountInfo accountInfo;
    public Application application;
    /**
     * Read from the appkey query parameter of the intent data; finish is called when it is
     * missing.
     */
    public String appKey;
    public String accessToken;

    public RecyclerView roomList;
    public FloatingActionButton createRoomButton;
    public SwipeRefreshLayout refreshLayout;
    public ImageView roundsButton;
    public ImageView ordersButton;
    public CircleImage iconView;
    public TextView titleView;

    public LoadingDialog loadingDialog;

    /**
     * One callback is shared by onResume and pull-to-refresh. A non-null reply replaces the whole
     * list, and a null reply leaves the current rows as they are.
     */
    public ApiCallback<Protocol$GetRoomListRsp> roomListCallback = new ApiCallback<Protocol$GetRoomListRsp>() {
        @Override
        public void onResult(Protocol$GetRoomListRsp result) {
            if (result != null) {
                roomAdapter.updateData(result.List, false);
            }
        }
    };

    public CommonAdapter<RoomInfo> roomAdapter = new CommonAdapter<RoomInfo>(R.layout.item_room, this::bindRoom);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_list);
        getWindow().setStatusBarColor(getResources().getColor(R.color.color_main));

        Intent intent = getIntent();
        Uri data = intent.getData();
        if (data != null) {
            appKey = data.getQueryParameter("appkey");
        }

        if (appKey == null) {
            finish();
        }

        titleView = findViewById(R.id.title_view);
        iconView = findViewById(R.id.icon);

        accessToken = PrefsHelper.getPref(this, "ACCESS_TOKEN", "");
        // The account is stored only on success. Until then accountInfo stays null, and the create
        // button does nothing.
        GameApi.getAccountInfo(accessToken, new ApiCallback<Protocol$GetAccountInfoRsp>() {
            @Override
            public void onResult(final Protocol$GetAccountInfoRsp result) {
                if (result != null && result.accountInfo != null) {
                    accountInfo = result.accountInfo;
                }
            }
        });

        loadingDialog = new LoadingDialog(this, getString(R.string.gamelab_loading));
        loadingDialog.show();

        // On success this sets the title and icon and calls addToMyService with this app key. On
        // failure a dialog appears whose confirm closes the screen.
        GameApi.getAppInfo(appKey, accessToken, new ApiCallback<Protocol$GetAppInfoRsp>() {
            @Override
            public void onResult(Protocol$GetAppInfoRsp result) {
                loadingDialog.dismiss();

                if (result != null && result.data != null) {
                    application = result.data;
                    titleView.setText(application.name);
                    if (application.icon != null && !"".equals(application.icon)) {
                        ImageLoader.loadImage(RoomListActivity.this, application.icon, iconView);
                    }

                    com.transsion.belvavan.paysdk.account.bean.Application.addToMyService(RoomListActivity.this, appKey);
                } else {
                    new ConfirmDialog(RoomListActivity.this, getString(R.string.gamelab_network_error), getString(android.R.string.ok)) {
                        @Override
                        public void onConfirm() {
                            dismiss();
                            finish();
                        }

                        @Override
                        public void cancel() {
                        }
                    }.show();
                }
            }
        });

        // Rejoin the room the user is already in, if any
        GameApi.getUserRoom(appKey, accessToken, new ApiCallback<Protocol$GetUserRoomRsp>() {
            @Override
            public void onResult(Protocol$GetUserRoomRsp result) {
                // A non-empty RoomId opens that room at once, using this screen's appKey rather
                // than a key from the reply.
                if (result != null && !"".equals(result.RoomId)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("gamelab://" + getPackageName() + "/room?roomid=" + result.RoomId + "&appkey=" + appKey));
                    startActivity(intent);
                }
            }
        });

        ordersButton = findViewById(R.id.orders);
        ordersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (application != null) {
                    String app = JsonHelper.getInstance().toJson(application);
                    Intent intent = new Intent(RoomListActivity.this, OrderHistoryActivity.class);
                    intent.putExtra("app", app);
                    startActivity(intent);
                }
            }
        });

        roundsButton = findViewById(R.id.rounds);
        roundsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (application != null) {
                    String app = JsonHelper.getInstance().toJson(application);
                    Intent intent = new Intent(RoomListActivity.this, GameHistoryActivity.class);
                    intent.putExtra("app", app);
                    startActivity(intent);
                }
            }
        });

        createRoomButton = findViewById(R.id.openroom);
        createRoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both asynchronous results must have arrived. They are passed under the "app" and
                // "account" extras, which RoomCreateActivity parses, and it closes itself if
                // either is missing.
                if (accountInfo != null && application != null) {
                    String acc = JsonHelper.getInstance().toJson(accountInfo);
                    String app = JsonHelper.getInstance().toJson(application);
                    Intent intent = new Intent(RoomListActivity.this, RoomCreateActivity.class);
                    intent.putExtra("app", app);
                    intent.putExtra("account", acc);
                    intent.putExtra("appkey", appKey);
                    startActivity(intent);
                }
            }
        });

        roomList = findViewById(R.id.roomlist);
        roomList.setLayoutManager(new LinearLayoutManager(this));
        roomList.setAdapter(roomAdapter);

        refreshLayout = findViewById(R.id.srl);
        refreshLayout.setOnRefreshListener(() -> loadRooms());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads each time the screen comes to the front, so a room created on another screen
        // shows up on return.
        GameApi.getRoomList(appKey, "", 0, 0, 0, roomListCallback);
    }

    private void loadRooms() {
        GameApi.getRoomList(appKey, "", 0, 0, 0, roomListCallback);
        // Stops the refresh spinner as soon as the request has been sent, not when its result
        // arrives.
        refreshLayout.setRefreshing(false);
    }

    private void bindRoom(int position, CommonViewHolder holder, RoomInfo pojo) {
        ((TextView) holder.findView(R.id.name)).setText(pojo.RoomName);
        ((TextView) holder.findView(R.id.owner)).setText(pojo.OwnerName);
        ((TextView) holder.findView(R.id.usernumber)).setText((pojo.MaxUser - pojo.Available) + "/" + pojo.MaxUser);

        // Visibility is set in both branches because rows are reused, and a recycled row would
        // otherwise keep the previous room's badge.
        if (pojo.IsCoins) {
            holder.findView(R.id.coins).setVisibility(View.VISIBLE);
        } else {
            holder.findView(R.id.coins).setVisibility(View.GONE);
        }

        if (pojo.IsPassword) {
            holder.findView(R.id.password).setVisibility(View.VISIBLE);
        } else {
            holder.findView(R.id.password).setVisibility(View.GONE);
        }

        // CreateTime is multiplied by 1000 to turn seconds into milliseconds, then formatted in
        // the device's default time zone.
        Date date = new Date(pojo.CreateTime * 1000l);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String ts = sdf.format(date);
        ((TextView) holder.findView(R.id.createtime)).setText(ts);

        // Loads the owner icon only when the room provides a non-empty one.
        if (pojo.OwnerIcon != null && !"".equals(pojo.OwnerIcon)) {
            ImageLoader.loadImage(RoomListActivity.this, pojo.OwnerIcon, (ImageView) holder.findView(R.id.icon));
        }

        holder.itemView.setOnClickListener(v -> openRoom(pojo, v));
    }

    /**
     * Builds the link from the room's own AppKey and adds no password parameter.
     */
    private void openRoom(RoomInfo game, View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String link = "gamelab://" + getPackageName() + "/room?roomid=" + game.RoomId + "&appkey=" + game.AppKey;

        intent.setData(Uri.parse(link));
        startActivity(intent);
    }
}
