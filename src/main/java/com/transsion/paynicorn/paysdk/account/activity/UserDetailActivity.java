/*
 * Shows one user's profile as a single scrolling list and offers actions on that user. The user id
 * comes from the launching intent, either as an extra or as a link query parameter, and
 * loadUserDetail fetches the record through ApiViewModel. A successful response replaces the
 * shared personInfo field, rebuilds the action list and notifies the three section adapters, which
 * all read personInfo when they bind. The location section appears only when the record has a
 * location, and its map fills in through an asynchronous ready callback that may arrive before or
 * after the data. Pull to refresh reruns the same load.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import app.core.AppContext;
import account.callback.BaseResponseCallback;
import app.dialog2.EditAliasDialog;
import app.dialog2.EditTextDialog;
import account.level.PendingTask;
import app.account.util.CountryUtils;
import app.account.util.ImageLoader;
import app.account.util.ToastUtils;
import app.net.http.ObjectCallback;
import app.config.parse.AppHelper;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.transsion.paynicorn.paysdk.account.R;
import com.transsion.belvavan.paysdk.account.adapter.CommonAdapter;
import com.transsion.belvavan.paysdk.account.adapter.CommonViewHolder;
import com.transsion.paynicorn.paysdk.account.base.BaseVMActivity;
import com.transsion.paynicorn.paysdk.account.base.BaseViewModel;
import com.transsion.belvavan.paysdk.account.bean.AccountResponse;
import com.transsion.belvavan.paysdk.account.bean.BindPhoneRsp;
import com.transsion.belvavan.paysdk.account.bean.LoginRsp;
import com.transsion.belvavan.paysdk.account.bean.PersonInfo;
import com.transsion.paynicorn.paysdk.account.viewmodel.ApiViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

public class UserDetailActivity extends BaseVMActivity {

    /**
     * Null until the first successful load. The adapters read it at bind time and the action
     * lambdas read it at click time, so each reload changes what is shown and what the actions
     * send.
     */
    public PersonInfo personInfo;
    public String userId;
    /**
     * Rebuilt from scratch on each successful load and handed to actionAdapter.
     */
    public List<PendingTask> actions;
    public ApiViewModel apiViewModel;
    public ConcatAdapter concatAdapter;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Header section with exactly one row. Before data arrives the row is still bound, but the
     * views keep whatever the inflated layout holds.
     */
    public RecyclerView.Adapter<CommonViewHolder> userInfoAdapter = new RecyclerView.Adapter<CommonViewHolder>() {

        @Override
        public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
            if (personInfo != null) {
                ImageView icon = (ImageView) holder.findView(R.id.user_icon);
                TextView nickname = (TextView) holder.findView(R.id.user_nickname);
                TextView phone = (TextView) holder.findView(R.id.user_phone);
                TextView alias = (TextView) holder.findView(R.id.user_alias);
                if (personInfo.nickName != null) {
                    nickname.setText(personInfo.nickName);
                }
                // The valid phone wins. The plain phone is shown only when validPhone is null, and
                // when both are null the text is left untouched.
                if (personInfo.validPhone != null) {

                    phone.setText(personInfo.validPhone);
                } else if (personInfo.phone != null) {
                    phone.setText(personInfo.phone);
                }
                if (personInfo.remarkName != null) {
                    alias.setText(personInfo.remarkName);
                }
                if (personInfo.headPicture != null) {
                    ImageLoader.loadImage(AppContext.getContext(), personInfo.headPicture, icon);
                }
            }
        }

        @NonNull
        @Override
        public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(UserDetailActivity.this).inflate(R.layout.item_user_detail, parent, false);
            return new CommonViewHolder(view);
        }

        @Override
        public int getItemCount() {

            return 1;
        }
    };

    /**
     * The cells of the action grid. Each PendingTask supplies its icon resource through level and
     * its label resource through count. A tap runs its callback only when one is set.
     */
    public CommonAdapter<PendingTask> actionAdapter = new CommonAdapter<PendingTask>(R.layout.item_main_app, (int position, CommonViewHolder holder, PendingTask data) -> {

        ImageView iconView = (ImageView) holder.findView(R.id.app_icon);
        TextView name = (TextView) holder.findView(R.id.app_name);
        iconView.setImageResource(data.level);
        name.setText(data.count);
        holder.itemView.setOnClickListener(view -> {
            if (data.callback != null) {
                data.callback.onComplete();
            }
        });
    });

    /**
     * Holds a single row that hosts a nested RecyclerView, which is how the actions appear as a
     * grid inside the outer vertical list.
     */
    public RecyclerView.Adapter<CommonViewHolder> actionGridAdapter = new RecyclerView.Adapter<CommonViewHolder>() {

        @Override
        public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
            RecyclerView list = (RecyclerView) holder.findView(R.id.list);
            // A new four-column layout manager and the shared actionAdapter are attached on every
            // bind, so a rebind of this row always shows the latest actions.
            list.setLayoutManager(new GridLayoutManager(UserDetailActivity.this, 4));
            list.setAdapter(actionAdapter);
        }

        @NonNull
        @Override
        public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(UserDetailActivity.this).inflate(R.layout.widget_action, parent, false);
            return new CommonViewHolder(view);
        }

        @Override
        public int getItemCount() {

            return 1;
        }
    };

    /**
     * Location card. It has zero rows when there is no location, so the section disappears from
     * the concatenated list rather than showing an empty card.
     */
    public RecyclerView.Adapter<MapViewHolder> locationAdapter =  new RecyclerView.Adapter<MapViewHolder>() {

        @Override
        public void onBindViewHolder(@NonNull MapViewHolder holder, int position) {
            if (personInfo != null && personInfo.location != null) {
                // map stays null until the map's ready callback runs. Until then this bind only
                // sets the subtitle, and onMapReady later places the camera and marker itself. Both paths
                // must stay in step, because either one may run first.
                if (holder.map != null) {
                    String title = personInfo.nickName;
                    if (personInfo.remarkName != null) {
                        title += " (" + personInfo.remarkName + ")";
                    }
                    LatLng point = new LatLng(personInfo.location.lat, personInfo.location.lng);
                    holder.map.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 15.0f));
                    MarkerOptions markerOptions = new MarkerOptions().position(point).title(title);
                    holder.map.addMarker(markerOptions);
                    holder.map.setMapType(1);
                }
                TextView subTitle = (TextView) holder.findView(R.id.title_sub);
                // Formats the location's update time, taken as epoch milliseconds, in the device's
                // default time zone and locale before inserting it into the localized "updated at"
                // string.
                SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(personInfo.location.updateTime);
                subTitle.setText(String.format(getString(R.string.location_update_at), myFmt2.format(calendar.getTime())));
            }
        }

        @NonNull
        @Override
        public MapViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(UserDetailActivity.this).inflate(R.layout.widget_location, parent, false);
            return new MapViewHolder(view);
        }

        @Override
        public int getItemCount() {
            if (personInfo == null || personInfo.location == null) {
                return 0;
            }
            return 1;
        }
    };

    /**
     * Each holder owns its MapView and registers itself as the ready callback, so the map it
     * receives belongs to that row alone.
     */
    public class MapViewHolder extends CommonViewHolder implements OnMapReadyCallback {
        public MapView mapView;
        public GoogleMap map;

        public MapViewHolder(View itemView) {
            super(itemView);
            mapView = (MapView) itemView.findViewById(R.id.lite_map);
            if (mapView != null) {
                // A MapView must receive onCreate before getMapAsync. Null is passed because an
                // item view has no saved state to restore.
                mapView.onCreate(null);
                mapView.getMapAsync(this);
            }
        }

        @Override
        public void onMapReady(@NonNull GoogleMap googleMap) {
            // Initializes the maps library before CameraUpdateFactory is used below.
            MapsInitializer.initialize(UserDetailActivity.this.getApplicationContext());
            map = googleMap;
            // If the data has not loaded yet, nothing is drawn here. The later bind triggered by
            // the load then sees map set and places the camera and marker itself.
            if (personInfo != null && personInfo.location != null) {
                String title = personInfo.nickName;
                if (personInfo.remarkName != null) {
                    title += " (" + personInfo.remarkName + ")";
                }
                LatLng point = new LatLng(personInfo.location.lat, personInfo.location.lng);
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 15.0f));
                MarkerOptions markerOptions = new MarkerOptions().position(point).title(title);
                map.addMarker(markerOptions);
                map.setMapType(1);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_detail;
    }

    @Override
    public String getPageTitle() {

        return getString(R.string.user_info);
    }

    @Override
    public void initData() {

        // The explicit "userId" extra takes priority. Otherwise the lowercase "userid" query
        // parameter of the launching link is used; for example, a link ending in ?userid=42 yields
        // "42".
        userId = getIntent().getStringExtra("userId");
        if (userId == null) {
            Uri appLinkData = getIntent().getData();
            if (appLinkData != null) {
                userId = appLinkData.getQueryParameter("userid");
            }
        }
        // Loading starts as soon as the id is resolved. With no id from either source,
        // loadUserDetail does nothing and the list keeps its empty header.
        loadUserDetail();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ConcatAdapter.Config.Builder builder = new ConcatAdapter.Config.Builder();
        // All three section adapters use the default view type with different layouts. Isolating
        // view types keeps their holders from being swapped between sections, which would bind a
        // header row as a map card, for example.
        builder.setIsolateViewTypes(true);
        // user header, action grid and location card shown as one list
        concatAdapter = new ConcatAdapter(builder.build(), userInfoAdapter, actionGridAdapter, locationAdapter);
        recyclerView.setAdapter(concatAdapter);
        swipeRefreshLayout = findViewById(R.id.swipe_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once. Progress for the refresh is shown by the
                // loading dialog that loadUserDetail opens.
                swipeRefreshLayout.setRefreshing(false);
                loadUserDetail();
            }
        });
    }

    @Override
    public BaseViewModel getViewModel() {
        // apiViewModel is assigned only here, so loadUserDetail and the action callbacks depend on
        // this having run first.
        apiViewModel = new ApiViewModel();
        return apiViewModel;
    }

    public final void loadUserDetail() {
        // Without a user id, no request is sent and no dialog is opened.
        if (userId != null) {
            apiViewModel.showLoadingDialog(this);
            apiViewModel.getPersonById(userId, this, new BaseResponseCallback<AccountResponse.PersonByIdResponse>(this) {

                @Override
                public void onError(Call call, int code, String error) {
                    apiViewModel.dismissDialog();
                }

                @Override
                public void onResult(Call call, AccountResponse.PersonByIdResponse rsp) {
                    apiViewModel.dismissDialog();
                    // Success requires a response code equal to the string "200" and a non-null
                    // data body. Any other response only closes the dialog and leaves the old data
                    // on screen.
                    if (rsp != null && "200".equals(rsp.responseCode) && rsp.data != null) {
                        personInfo = rsp.data;
                        // The action count depends on the record. A valid phone adds three
                        // actions, transfer is always added, and then exactly one of edit alias or
                        // add friend follows. That gives five actions with a phone and two
                        // without.
                        actions = new ArrayList<>();
                        if (personInfo.validPhone != null) {
                            actions.add(new PendingTask(R.mipmap.action_whatsapp, R.string.whatsapp, () -> {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                // Opens a web chat link built by appending the valid phone to a
                                // fixed base address.
                                intent.setData(Uri.parse("https://wa.me/" + personInfo.validPhone));
                                startActivity(intent);
                            }));
                            actions.add(new PendingTask(R.mipmap.action_phone, R.string.user_action_call, () -> {
                                Intent tel = new Intent(Intent.ACTION_DIAL);
                                tel.setData(Uri.parse("tel:" + personInfo.validPhone));
                                startActivity(tel);
                            }));
                            actions.add(new PendingTask(R.mipmap.ic_find_people, R.string.location_send_mine, () -> {
                                Intent intent = new Intent(UserDetailActivity.this, LocationActivity.class);
                                // The whole person record travels to LocationActivity as JSON
                                // under "key_param_sendto".
                                intent.putExtra("key_param_sendto", AppHelper.toJson(personInfo));
                                startActivity(intent);
                            }));
                        }
                        //转账
                        actions.add(new PendingTask(R.mipmap.action_transfer, R.string.belvavan_pay_transfer, () -> {
                            Intent transferIntent = new Intent(UserDetailActivity.this, FriendTransferActivity.class);
                            // The transfer screen receives a fixed currency code together with the
                            // person record as JSON.
                            transferIntent.putExtra("key_param_currency", "AHA");
                            transferIntent.putExtra("key_param_person", AppHelper.toJson(personInfo));
                            startActivity(transferIntent);
                        }));

                        // Friends get an alias editor; everyone else gets a friend request.
                        if (personInfo.isFriend) {
                            actions.add(new PendingTask(R.mipmap.action_alias, R.string.belvavan_pay_edit_alias, () -> {
                                // The dialog starts from the current remark name, or from an empty
                                // string when none is set.
                                EditAliasDialog editAliasDialog = new EditAliasDialog(UserDetailActivity.this, personInfo.remarkName == null?"": personInfo.remarkName);
                                editAliasDialog.setOnDismissListener(dialog -> {
                                    EditAliasDialog dialog2 = (EditAliasDialog)dialog;
                                    // An empty alias after dismissal means no request is made, so
                                    // cancelling and clearing the field behave the same.
                                    if (!"".equals(dialog2.alias)) {
                                        apiViewModel.showLoadingDialog(UserDetailActivity.this);
                                        apiViewModel.setAlias(personInfo.customerNo, dialog2.alias, UserDetailActivity.this, new BaseResponseCallback<AccountResponse.PersonByIdResponse>(UserDetailActivity.this) {
                                            @Override
                                            public void onError(Call call, int code, String error) {
                                                apiViewModel.dismissDialog();
                                            }

                                            @Override
                                            public void onResult(Call call, AccountResponse.PersonByIdResponse rsp) {
                                                apiViewModel.dismissDialog();
                                                if (rsp != null && "200".equals(rsp.responseCode) && rsp.data != null) {
                                                    // Only the remark name is copied from the response,
                                                    // and only the header is rebound. The map marker
                                                    // title keeps the old alias until the next full
                                                    // load.
                                                    personInfo.remarkName = rsp.data.remarkName;
                                                    userInfoAdapter.notifyDataSetChanged();
                                                } else if (rsp != null) {
                                                    ToastUtils.showToast(UserDetailActivity.this, rsp.responseMessage);
                                                }
                                            }
                                        });
                                    }
                                });
                                editAliasDialog.show();
                            }));
                        } else {
                            actions.add(new PendingTask(R.mipmap.action_add, R.string.belvavan_pay_add_friends, () -> {
                                // The greeting is built from the signed-in account's nickname.
                                // Without stored account info, the tap does nothing.
                                LoginRsp.AccountInfo2 accountInfo = CountryUtils.loadAccountInfo(UserDetailActivity.this);
                                if (accountInfo == null) {
                                    return;
                                }
                                String initContent = String.format(getString(R.string.friend_hello), accountInfo.nickName);
                                EditTextDialog editTextDialog = new EditTextDialog(UserDetailActivity.this, getString(R.string.friend_invite_hi_message), initContent);
                                editTextDialog.setOnDismissListener(dialog -> {
                                    EditTextDialog dialog2 = (EditTextDialog)dialog;
                                    // Empty content sends nothing. The invite runs without a
                                    // loading dialog, and a failure shows the network error dialog
                                    // instead.
                                    if (!"".equals(dialog2.content)) {
                                        apiViewModel.inviteFriend(personInfo.customerNo, dialog2.content, UserDetailActivity.this, new ObjectCallback<BindPhoneRsp>() {
                                            @Override
                                            public void onError(Call call, int code, String error) {
                                                apiViewModel.showNetworkErrorDialog(UserDetailActivity.this);
                                            }

                                            @Override
                                            public void onSuccess(Call call, BindPhoneRsp inviteFriendRsq) {
                                                // Here success is checked by comparing the response
                                                // code with the string form of 200.
                                                if (inviteFriendRsq.responseCode.equals(String.valueOf(200))) {
                                                    ToastUtils.showSuccessToast(getApplicationContext(), getString(R.string.successful_apply));
                                                } else {
                                                    ToastUtils.showToast(getApplicationContext(), inviteFriendRsq.responseMessage);
                                                }
                                            }
                                        });
                                    }
                                });
                                editTextDialog.show();
                            }));
                        }

                        // The grid data is swapped first, and then every section is notified,
                        // because each one reads the new personInfo.
                        actionAdapter.updateData(actions, false);
                        userInfoAdapter.notifyDataSetChanged();
                        actionGridAdapter.notifyDataSetChanged();
                        locationAdapter.notifyDataSetChanged();
                    }

                }
            });
        }
    }

    @Override
    public void setLoadingVisible(boolean isShow) {

    }

    @Override
    public void setRefreshing2(boolean isRefreshing) {

    }

}
