package com.belvavan.gamelab.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.support.PrefsHelper;
import app.dialog.ConfirmDialog;
import app.dialog.InputDialog;
import app.dialog.ListDialog;
import app.dialog.LoadingDialog;
import app.dialog.PasswordDialog;
import app.network.api.ApiCallback;
import app.network.api.GameApi;
import app.util2.ImageLoader;
import app.util2.JsonHelper;

import com.belvavan.gamelab.R;
import com.belvavan.gamelab.bean.AccountInfo;
import com.belvavan.gamelab.bean.Application;
import com.belvavan.gamelab.bean.ListSetting;
import com.belvavan.gamelab.bean.RoomSetting;
import com.belvavan.gamelab.network.*;
import com.belvavan.gamelab.view.CircleImage;
import com.transsion.belvavan.paysdk.account.adapter.CommonAdapter;
import com.transsion.belvavan.paysdk.account.adapter.CommonViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RoomCreateActivity extends AppCompatActivity {

    public Application application;
    public AccountInfo accountInfo;
    public String accessToken;

    /**
     * Settings are keyed by their Key, and the map is the only source of truth for the list.
     * Because it is a HashMap, rows appear in hash iteration order rather than insertion order. A
     * server setting that uses the key room_name or room_password replaces the local one, because
     * put overwrites.
     */
    public Map<String, ListSetting> settings = new HashMap<>();
    /**
     * One entry adapter is shared by every choice-type setting and is refilled each time one is
     * opened. Each row looks up its setting through the entry's own Key to decide whether it is
     * the selected one.
     */
    public CommonAdapter<ListSetting.ListEntry> entryAdapter = new CommonAdapter<ListSetting.ListEntry>(R.layout.item_list_entry, this::bindEntry);
    public CommonAdapter<ListSetting> settingAdapter = new CommonAdapter<ListSetting>(R.layout.item_setting_list, this::bindSetting);

    public RecyclerView settingList;
    public CircleImage iconView;
    public TextView titleView;
    public TextView createButton;

    public LoadingDialog loadingDialog;
    /**
     * Holds the list dialog that was opened last for a choice-type setting, so that applyEntry can
     * dismiss it once a choice is made.
     */
    public ListDialog listDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_create);
        getWindow().setStatusBarColor(getResources().getColor(R.color.color_main));

        String app = getIntent().getStringExtra("app");
        String acc = getIntent().getStringExtra("account");
        application = JsonHelper.getInstance().fromJson(app, Application.class);
        accountInfo = JsonHelper.getInstance().fromJson(acc, AccountInfo.class);

        // Both parsed beans are read without further checks below, so the screen closes and the
        // rest of onCreate is skipped when either one is missing.
        if (application == null || accountInfo == null) {
            finish();
            return;
        }

        iconView = findViewById(R.id.icon);
        if (application.icon != null && !"".equals(application.icon)) {
            ImageLoader.loadImage(this, application.icon, iconView);
        }
        titleView = findViewById(R.id.title_view);
        titleView.setText(application.name);

        // Falls back to an empty string when no token is stored, and the same token is sent with
        // both requests on this screen.
        accessToken = PrefsHelper.getPref(this, "ACCESS_TOKEN", "");

        ListSetting setting = new ListSetting();
        setting.Type = 1;
        setting.Key = "room_name";
        setting.Title = getString(R.string.gamelab_room_name);
        setting.Value = accountInfo.nickName;
        settings.put(setting.Key, setting);

        setting = new ListSetting();
        setting.Type = 2;
        setting.Key = "room_password";
        setting.Title = getString(R.string.room_password);
        // An empty value means no password: bindSetting shows the off label, and createRoom adds
        // no password parameter to the room link.
        setting.Value = "";
        settings.put(setting.Key, setting);

        // Fills the adapter with the two local settings before the request starts, so they are
        // already present when the adapter is attached to the RecyclerView further down.
        refreshSettings();

        loadingDialog = new LoadingDialog(this, getString(R.string.gamelab_loading));
        loadingDialog.show();

        // Sends the device language code, such as "en". Each key in the returned AppConfig is
        // added to the map, or replaces the existing setting with that key, before the list is
        // refreshed.
        GameApi.getAppConfig(application.sdkkey, accessToken, Locale.getDefault().getLanguage(), new ApiCallback<Protocol$GetAppConfigRsp>() {
            @Override
            public void onResult(Protocol$GetAppConfigRsp result) {
                loadingDialog.dismiss();

                if (result != null && result.AppConfig != null) {
                    for (Map.Entry<String, ListSetting> entry : result.AppConfig.entrySet()) {
                        settings.put(entry.getKey(), entry.getValue());
                    }
                    refreshSettings();
                } else {
                    // Shown when the reply or its AppConfig is null. Confirm dismisses the dialog
                    // and closes the screen, and the overridden cancel does nothing here.
                    new ConfirmDialog(RoomCreateActivity.this, getString(R.string.gamelab_network_error), getString(android.R.string.ok)) {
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


        settingList = findViewById(R.id.gamesetting);
        settingList.setLayoutManager(new LinearLayoutManager(this));
        settingList.setAdapter(settingAdapter);

        createButton = findViewById(R.id.create);
        createButton.setOnClickListener(this::createRoom);
    }

    /**
     * Copies each setting's Value into the request under the same key, for example {"room_name":
     * "Player1", "room_password": ""}, then serializes the request to JSON.
     */
    private void createRoom(View view) {
        try {
            RoomSetting param = new RoomSetting();
            for (Map.Entry<String, ListSetting> entry : settings.entrySet()) {
                param.RoomSetting.put(entry.getKey(), entry.getValue().Value);
            }

            String json = JsonHelper.getInstance().toJson(param);

            // Creates a new loading dialog and stores it in the field, so the callback below
            // dismisses this dialog and not the one from onCreate.
            loadingDialog = new LoadingDialog(this, getString(R.string.gamelab_loading));
            loadingDialog.show();

            GameApi.openRoom(application.sdkkey, accessToken, json, new ApiCallback<Protocol$OpenRoomRsp>() {
                @Override
                public void onResult(Protocol$OpenRoomRsp result) {
                    loadingDialog.dismiss();

                    // A null reply or a missing RoomInfo counts as failure, and both confirm and
                    // cancel close this screen.
                    if (result == null || result.RoomInfo == null) {
                        new ConfirmDialog(RoomCreateActivity.this, getString(R.string.gamelab_create_failed), getString(android.R.string.ok)) {
                            @Override
                            public void onConfirm() {
                                dismiss();
                                finish();
                            }

                            @Override
                            public void cancel() {
                                dismiss();
                                finish();
                            }
                        }.show();
                    } else {
                        // Calling finish first removes this screen from the back stack once the
                        // room opens. The intent is still started afterwards because finish only
                        // takes effect later.
                        finish();

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        String link = "gamelab://" + getPackageName() + "/room?roomid=" + result.RoomInfo.RoomId + "&appkey=" + result.RoomInfo.AppKey;

                        String password = settings.get("room_password").Value;
                        if (!"".equals(password)) {
                            // Adds the password only when it is not empty, URI-encoded so that,
                            // for example, "a b" becomes "a%20b".
                            link = link + "&password=" + Uri.encode(password);
                        }

                        intent.setData(Uri.parse(link));
                        startActivity(intent);
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Highlights the row whose EntryValue equals the current Value of the setting named by the
     * entry's Key. Rows that do not match are left as the layout styles them. Tapping a row
     * applies that entry.
     */
    private void bindEntry(int position, CommonViewHolder holder, ListSetting.ListEntry pojo) {
        ((TextView) holder.findView(R.id.summary)).setText(pojo.EntryName);
        if (pojo.EntryValue.equals(settings.get(pojo.Key).Value)) {
            ((TextView) holder.findView(R.id.summary)).setBackground(getDrawable(R.drawable.shape_list_bg));
            ((TextView) holder.findView(R.id.summary)).setTextColor(getResources().getColor(android.R.color.white));
        }
        holder.itemView.setOnClickListener(v -> applyEntry(pojo, v));
    }

    /**
     * Writes the chosen value into the existing setting object, so the put stores the same object
     * again under the same key. The list is then redrawn and the choice dialog closed.
     */
    private void applyEntry(ListSetting.ListEntry listEntry, View v) {
        ListSetting setting = settings.get(listEntry.Key);
        setting.Value = listEntry.EntryValue;
        settings.put(listEntry.Key, setting);
        refreshSettings();
        listDialog.dismiss();
    }

    private void bindSetting(int position, CommonViewHolder holder, ListSetting pojo) {
        ((TextView) holder.findView(R.id.title)).setText(pojo.Title);

        // Type 1: plain text, 2: password, 3: choice from a list of entries
        switch (pojo.Type) {
            case 1:
                ((TextView) holder.findView(R.id.summary)).setText(pojo.Value);
                break;
            case 2:
                if ("".equals(pojo.Value)) {
                    ((TextView) holder.findView(R.id.summary)).setText(getString(R.string.room_password_off));
                } else {
                    ((TextView) holder.findView(R.id.summary)).setText(pojo.Value);
                }
                break;
            case 3:
                if (pojo.Entries != null) {
                    for (ListSetting.ListEntry entry : pojo.Entries) {
                        // Shows the name of the entry whose value matches. If several entries
                        // match, the last one wins; if none match, the summary is left unchanged.
                        if (entry.EntryValue.equals(pojo.Value)) {
                            ((TextView) holder.findView(R.id.summary)).setText(entry.EntryName);
                        }
                    }
                }
                break;
        }
        holder.itemView.setOnClickListener(v -> onSettingClicked(pojo, v));
    }

    /**
     * Type 1 opens an input prefilled with the current value. Type 2 stores an entered password,
     * and cancel clears it, which turns the password off. Type 3 loads the setting's entries into
     * the shared entry adapter and opens a list dialog.
     */
    private void onSettingClicked(ListSetting pojo, View v) {
        switch (pojo.Type) {
            case 1:
                new InputDialog(this, pojo.Title, pojo.Value, new InputDialog.InputListener() {
                    @Override
                    public void onInput(String text) {
                        settings.get(pojo.Key).Value = text;
                        refreshSettings();
                    }
                }).show();
                break;
            case 2:
                new PasswordDialog(this, getString(R.string.room_password_input), getString(android.R.string.cancel)) {
                    @Override
                    public void onPasswordEntered(String password) {
                        settings.get(pojo.Key).Value = password;
                        refreshSettings();
                        dismiss();
                    }

                    @Override
                    public void cancel() {
                        settings.get(pojo.Key).Value = "";
                        refreshSettings();
                        dismiss();
                    }
                }.show();
                break;
            case 3:
                entryAdapter.updateData(pojo.Entries, false);
                listDialog = new ListDialog(this, pojo.Title, pojo.Hint, entryAdapter);
                listDialog.show();
                break;
        }
    }

    /**
     * Rebuilds a fresh list from the map's values on every call and hands the whole list to the
     * adapter.
     */
    public void refreshSettings() {
        List<ListSetting> settingList = new ArrayList<>();
        for (Map.Entry<String, ListSetting> entry : settings.entrySet()) {
            settingList.add(entry.getValue());
        }
        settingAdapter.updateData(settingList, false);
    }
}
