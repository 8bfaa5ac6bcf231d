/*
 * A map screen where the user views, moves and acts on a location. If a contact is passed in the
 * intent, the location can be sent to that contact; otherwise the user can set who sees their
 * location and upload it. initData parses the contact, requests the stored location from the
 * server and fills the horizontal action list. initView asks the map fragment for the map
 * asynchronously. The server reply and onMapReady can arrive in either order, so each one draws
 * the single reused marker when it is still missing. onMapReady then requests location permission.
 * userLocation is the shared state: the server reply replaces it, a long press edits it, and the
 * send and upload actions read it.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;
import account.level.PendingTask;
import account.callback.BaseResponseCallback;
import app.account.util.LocationUtil;
import app.account.util.CountryUtils;
import app.net.callback.Resettable;
import app.config.parse.AppHelper;
import app.support.CommonDialog;
import app.support.DialogFactory;
import app.support.PermissionHelper;
import app.support.PrefsHelper;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.transsion.paynicorn.paysdk.account.R;
import com.transsion.belvavan.paysdk.account.adapter.CommonAdapter;
import com.transsion.paynicorn.paysdk.account.base.BaseVMActivity;
import com.transsion.paynicorn.paysdk.account.base.BaseViewModel;
import com.transsion.belvavan.paysdk.account.bean.AccountResponse;
import com.transsion.belvavan.paysdk.account.bean.AccountSetting;
import com.transsion.belvavan.paysdk.account.bean.BaseResponse;
import com.transsion.belvavan.paysdk.account.bean.PersonInfo;
import com.transsion.belvavan.paysdk.account.bean.UserLocation;
import com.transsion.paynicorn.paysdk.account.viewmodel.ApiViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

public class LocationActivity extends BaseVMActivity implements OnMapReadyCallback, GoogleMap.OnMapLongClickListener{

    /**
     * Null when the intent carries no contact. The screen then offers the visibility and upload
     * actions instead of sending.
     */
    public PersonInfo sendToPerson;
    public List<PendingTask> actions;

    public TextView nameView, hintView, latLngView;
    public RecyclerView actionList;

    public GoogleMap map;

    /**
     * The code treats updateTime 0 as meaning no server location has arrived yet. That value
     * decides whether the device fix or onMapReady draws the position.
     */
    public UserLocation userLocation = new UserLocation();

    /**
     * Each task's level is used as the icon resource and its count as the title string resource.
     * This matches how the PendingTask constructors are called in initData.
     */
    public CommonAdapter<PendingTask> actionAdapter = new CommonAdapter<PendingTask>(R.layout.item_map_action, (position, holder, action) -> {
        ImageView icon = (ImageView)holder.findView(R.id.icon);
        TextView title = (TextView)holder.findView(R.id.title);
        icon.setImageResource(action.level);
        title.setText(action.count);

        holder.itemView.setOnClickListener((View v) -> {
            // A task without a callback ignores taps.
            PendingTask.Callback2 callback2 = action.callback;
            if (callback2 != null) {
                callback2.onComplete();
            }
        });
    });


    public PermissionHelper.PermissionCallback permissionCallback = new PermissionHelper.PermissionCallback() {
        @Override
        public void onGranted() {
            // If no best fix is found, nothing is drawn and the coordinate text stays unchanged.
            Location last = LocationUtil.findBestLocation(LocationActivity.this);
            if (last != null) {
                // The device fix replaces the coordinates only while no server location is held. A
                // stored server location keeps its values and is only redrawn.
                if (userLocation.updateTime == 0L) {
                    userLocation.lat = last.getLatitude();
                    userLocation.lng = last.getLongitude();
                }

                // Locale.US keeps a decimal point whatever the device locale. For example, 6.5244
                // and 3.3792 are shown as "6.524400, 3.379200".
                String strLatLng = String.format(Locale.US, "%.6f, %.6f", userLocation.lat, userLocation.lng);
                latLngView.setText(strLatLng);
                LatLng latLng = new LatLng(userLocation.lat, userLocation.lng);

                if (myMarker == null) {
                    myMarker = map.addMarker(new MarkerOptions()
                            .position(latLng)
                            .draggable(true)
                            .title(getString(R.string.location_my_location)));
                } else {
                    myMarker.setPosition(latLng);
                }
                // Zoom level 15 is also used in onMapReady and in the server reply handler.
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
            }
        }

        @Override
        public void onDenied(boolean dontAskMore) {
            // Confirming opens the system app-details settings for the fixed package and finishes
            // this screen. Closing only dismisses the dialog and stays on the map without a device
            // fix.
            dialog = new CommonDialog(LocationActivity.this, getString(R.string.locationon_permission), getString(R.string.ok), true, new Resettable() {
                @Override
                public void reset() {
                    dialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri = Uri.fromParts("package", "com.examplewallet.app", null);
                    intent.setData(uri);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void close() {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    };

    /**
     * Every dialog on this screen reuses this field. Each Resettable dismisses whatever dialog the
     * field holds when it runs.
     */
    public CommonDialog dialog;
    public Marker myMarker;

    public ApiViewModel apiViewModel;


    /**
     * Only reachable when a contact is set, because only then is the send action added. The
     * coordinates go into a maps query with six decimals: lat 6.5 and lng 3.4 give
     * "loc:6.500000,3.400000". That text is appended to a chat link for the contact's validPhone.
     */
    private void openWhatsApp() {
        String content = String.format(Locale.US, "http://maps.google.com/maps?q=loc:%.6f,%.6f", userLocation.lat, userLocation.lng);
        String phone = sendToPerson.validPhone;
        String url = "https://wa.me/" + phone + "/?text=" + content;

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Marks the loaded setting with value 1, the value the dialog highlights as "none".
     * saveAccountSetting then loads the setting again by itself and compares it with the stored
     * preference.
     */
    private void setVisibilityNone(Dialog setVisibilityDia, AccountSetting accountSetting, View view) {
        setVisibilityDia.dismiss();
        accountSetting.locationVisible = 1;
        saveAccountSetting();
    }

    /**
     * Marks the loaded setting with value 2, the value the dialog highlights as "friends", before
     * saving.
     */
    private void setVisibilityFriends(Dialog setVisibilityDia, AccountSetting accountSetting, View view) {
        setVisibilityDia.dismiss();
        accountSetting.locationVisible = 2;
        saveAccountSetting();
    }

    /**
     * Marks the loaded setting with value 3, the value the dialog highlights as "everyone", before
     * saving.
     */
    private void setVisibilityEveryone(Dialog setVisibilityDia, AccountSetting accountSetting, View view) {
        setVisibilityDia.dismiss();
        accountSetting.locationVisible = 3;
        saveAccountSetting();
    }

    /**
     * Without a locally stored setting, the dialog is not shown at all.
     */
    private void showVisibilityDialog() {
        AccountSetting accountSetting = CountryUtils.loadAccountSetting(this);
        if (accountSetting == null) {
            return;
        }

        final Dialog setVisibilityDia = DialogFactory.createDialog(this,
                R.layout.dialog_set_location_visibility_layout);

        // Highlights the current choice. Value 1 uses a drawable background and values 2 and 3 use
        // a colour. Any other value leaves all three options unhighlighted.
        switch (accountSetting.locationVisible) {
            case 1: {//none:不可见
                TextView none = (TextView) setVisibilityDia.findViewById(R.id.none);//显示选中背景
                none.setBackgroundResource(R.drawable.shape_male_bg);
                none.setTextColor(getResources().getColor(R.color.color_3e55b5_aha));
                break;
            }
            case 2: {//friend:仅好友可见
                TextView friend = (TextView) setVisibilityDia.findViewById(R.id.friend);//显示选中背景
                friend.setBackgroundColor(getResources().getColor(R.color.color_e2e2ee_1));
                friend.setTextColor(getResources().getColor(R.color.color_3e55b5_aha));
                break;
            }
            case 3: { //everyone:所有人可见
                TextView everyone = (TextView) setVisibilityDia.findViewById(R.id.everyone);//显示选中背景
                everyone.setBackgroundColor(getResources().getColor(R.color.color_e2e2ee_1));
                everyone.setTextColor(getResources().getColor(R.color.color_3e55b5_aha));
                break;
            }
        }


        // Each option passes the same loaded setting object, and the dialog, to its handler.
        setVisibilityDia.findViewById(R.id.none).setOnClickListener((View view) -> setVisibilityNone(setVisibilityDia, accountSetting, view));

        setVisibilityDia.findViewById(R.id.friend).setOnClickListener((View view) -> setVisibilityFriends(setVisibilityDia, accountSetting, view));

        setVisibilityDia.findViewById(R.id.everyone).setOnClickListener((View view) -> setVisibilityEveryone(setVisibilityDia, accountSetting, view));

        setVisibilityDia.findViewById(R.id.tv_cancel).setOnClickListener(v -> setVisibilityDia.dismiss());
        setVisibilityDia.show();
    }

    /**
     * Uploads the current userLocation coordinates, which may come from the server, the device fix
     * or a long press. Every outcome ends in a one-button dialog whose two actions both just
     * dismiss it.
     */
    private void updateLocation() {
        apiViewModel.showLoadingDialog(this);
        apiViewModel.updateLocation(this, userLocation.lat, userLocation.lng, new BaseResponseCallback<BaseResponse>(this) {
            @Override
            public void onError(Call call, int e, String error) {
                apiViewModel.dismissDialog();
                dialog = new CommonDialog(LocationActivity.this, getString(R.string.update_failed), getString(R.string.ok), true, new Resettable() {
                    @Override
                    public void reset() {
                        dialog.dismiss();
                    }

                    @Override
                    public void close() {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }

            @Override
            public void onResult(Call call, BaseResponse rsp) {
                apiViewModel.dismissDialog();
                // Only a non-null response with code "200" counts as success. Anything else shows
                // the same failure text as a transport error.
                if (rsp != null && "200".equals(rsp.responseCode)) {
                    dialog = new CommonDialog(LocationActivity.this, getString(R.string.update_succeed), getString(R.string.ok), true, new Resettable() {
                        @Override
                        public void reset() {
                            dialog.dismiss();
                        }

                        @Override
                        public void close() {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                } else {
                    dialog = new CommonDialog(LocationActivity.this, getString(R.string.update_failed), getString(R.string.ok), true, new Resettable() {
                        @Override
                        public void reset() {
                            dialog.dismiss();
                        }

                        @Override
                        public void close() {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_location;
    }

    @Override
    public void setRefreshing2(boolean isRefreshing) {

    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public void initData() {
        //get data
        String strSendTo = getIntent().getStringExtra("key_param_sendto");

        // The list is rebuilt here, so the adapter receives exactly the actions for the current
        // mode.
        actions = new ArrayList<>();
        if (strSendTo != null) {
            // The contact arrives as JSON in the intent extra. Without it the screen runs in
            // visibility and upload mode.
            sendToPerson = AppHelper.fromJson(strSendTo, PersonInfo.class);
        }

        // A failed request is ignored, and the default userLocation stays in place.
        apiViewModel.getMyLocation(this, new BaseResponseCallback<AccountResponse.GetMyLocationRsp>(this) {
            @Override
            public void onResult(Call call, AccountResponse.GetMyLocationRsp rsp) {
                if (rsp != null && "200".equals(rsp.responseCode)) {
                    if (rsp.data != null) {
                        // Replaces the whole object. From here on, permissionCallback finds a
                        // non-zero updateTime and so keeps these coordinates instead of the device
                        // fix.
                        userLocation = rsp.data;
                        LatLng latLng = new LatLng(userLocation.lat, userLocation.lng);
                        // If the map is not ready yet, no marker is drawn here. onMapReady draws
                        // it later from the stored userLocation.
                        if (myMarker == null && map != null) {
                            myMarker = map.addMarker(new MarkerOptions()
                                    .position(latLng)
                                    .draggable(true)
                                    .title(getString(R.string.location_my_location)));
                        } else if (myMarker != null) {
                            myMarker.setPosition(latLng);
                        }

                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Calendar calendar = Calendar.getInstance();
                        // updateTime is read as epoch milliseconds. It is formatted with the
                        // device's default locale, for example "2020-01-02 03:04:05", and appended
                        // after the coordinates.
                        calendar.setTimeInMillis(userLocation.updateTime);
                        String strUpdateTime = String.format(Locale.US, getString(R.string.location_last_update), format.format(calendar.getTime()));
                        String strLatLng = String.format(Locale.US, "%.6f, %.6f", userLocation.lat, userLocation.lng);
                        latLngView.setText(strLatLng + ", " + strUpdateTime);
                        if (map != null) {
                            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, int e, String error) {
            }
        });

        //show different actions for "loc send to" or "set location visibility"
        if (sendToPerson != null) {
            // Contact mode offers one action, sending the location. Visibility mode offers two:
            // set visibility and upload.
            actions.add(new PendingTask(R.mipmap.action_whatsapp, R.string.location_send_mine, () -> openWhatsApp()));
        } else {
            actions.add(new PendingTask(R.mipmap.ic_find_people, R.string.setting_location_visible, () -> showVisibilityDialog()));
            actions.add(new PendingTask(R.mipmap.upload, R.string.location_update_my_location, () -> updateLocation()));
        }

        actionAdapter.updateData(actions, false);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        nameView = (TextView)findViewById(R.id.name);
        hintView = (TextView)findViewById(R.id.hint);
        latLngView = (TextView)findViewById(R.id.latlng);
        actionList = (RecyclerView)findViewById(R.id.action);

        actionList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        actionList.setAdapter(actionAdapter);

        // The map arrives later through onMapReady. Until then the map field is null.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public BaseViewModel getViewModel() {
        return apiViewModel = new ApiViewModel();
    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        // Stored first, because the marker drawing and the permission callback triggered below
        // both use the field.
        map = googleMap;

        //设置map监听
        map.setOnMapLongClickListener(this);

        // A server location that arrived before the map was ready is drawn now.
        if (userLocation.updateTime != 0L && myMarker == null) {
            LatLng latLng = new LatLng(userLocation.lat, userLocation.lng);
            myMarker = map.addMarker(new MarkerOptions()
                    .position(latLng)
                    .draggable(true)
                    .title(getString(R.string.location_my_location)));
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
        }

        // Permission is requested only after the map exists, since the granted callback draws on
        // it without a null check.
        requestLocationPermission();

        // The remark name is added in parentheses when present. For example, "Ann" with remark
        // "Work" becomes "Ann (Work)" inside the send-to string.
        if (sendToPerson != null) {
            String strSendTo = sendToPerson.nickName;
            if (sendToPerson.remarkName != null) {
                strSendTo = strSendTo + " (" + sendToPerson.remarkName + ")";
            }
            String strNameHint = String.format(getString(R.string.location_send_to), strSendTo);
            nameView.setText(strNameHint);
        }
    }

    @Override
    public void setLoadingVisible(boolean isVisible) {

    }

    /**
     * Coarse and fine location are requested together through the shared permissionCallback.
     */
    public void requestLocationPermission() {
        String[] permissions = new String[] {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
        };

        PermissionHelper.requestPermissions(this, permissions, permissionCallback);
    }

    /**
     * A long press moves the coordinates that will be uploaded or sent, but leaves updateTime as
     * it is. The text therefore shows only coordinates, without the last-update part.
     */
    @Override
    public void onMapLongClick(@NonNull LatLng latLng) {
        userLocation.lat = latLng.latitude;
        userLocation.lng = latLng.longitude;
        String strLatLng = String.format(Locale.US, "%.6f, %.6f", latLng.latitude, latLng.longitude);
        latLngView.setText(strLatLng);

        if (myMarker == null) {
            myMarker = map.addMarker(new MarkerOptions()
                    .position(latLng)
                    .draggable(true)
                    .title(getString(R.string.location_my_location)));
        } else {
            myMarker.setPosition(latLng);
        }
    }

    /**
     * Sends the setting only when its JSON differs from the copy stored under
     * "sp_account_setting". A success that carries data stores the server's version, so the next
     * comparison matches. A failure leaves the stored copy unchanged, so a later call sends again.
     */
    public final void saveAccountSetting(){
        AccountSetting accountSetting = CountryUtils.loadAccountSetting(this);
        String strNewAs = AppHelper.toJson(accountSetting);
        String strOldAs = PrefsHelper.getPref(this, "sp_account_setting", "");
        if (!strOldAs.equals(strNewAs)) {
            apiViewModel.updateAccountSetting(this, accountSetting, new BaseResponseCallback<AccountResponse.UpdateAccountSettingRsp>(this) {
                @Override
                public void onError(Call call, int e, String error) {}

                @Override
                public void onResult(Call call, AccountResponse.UpdateAccountSettingRsp rsp) {
                    if (rsp != null && "200".equals(rsp.responseCode)) {
                        if (rsp.data != null) {
                            String strAs = AppHelper.toJson(rsp.data);
                            PrefsHelper.putPref(LocationActivity.this, "sp_account_setting", strAs);
                        }
                    }
                }
            });
        }
    }

}
