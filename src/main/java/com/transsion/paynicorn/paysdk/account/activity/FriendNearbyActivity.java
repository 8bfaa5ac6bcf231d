/*
 * Lists people near the user. initData first shows the last saved result from the
 * "sp_nearbypeople_list" preference, then asks MyFriendsViewModel to get the location and search.
 * A non-empty answer replaces both the cache and the list, an empty one shows the no-data layout,
 * and any other response code shows the server message. Returning with request code 666 runs the
 * same search again. Each row shows name, phone, distance and picture, and a tap opens
 * UserDetailActivity for that person.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.util.ImageLoader;
import app.account.util.ToastUtils;
import app.config.parse.AppHelper;
import app.net.http.ObjectCallback;
import app.support.Logger;
import app.support.PrefsHelper;

import com.transsion.paynicorn.paysdk.account.R;
import com.transsion.belvavan.paysdk.account.adapter.CommonAdapter;
import com.transsion.paynicorn.paysdk.account.base.BaseVMActivity;
import com.transsion.paynicorn.paysdk.account.base.BaseViewModel;
import com.transsion.belvavan.paysdk.account.bean.FriendsRsp;
import com.transsion.belvavan.paysdk.account.bean.PersonInfo;
import com.transsion.paynicorn.paysdk.account.viewmodel.MyFriendsViewModel;

import okhttp3.Call;

public class FriendNearbyActivity extends BaseVMActivity {

    /**
     * Created in getViewModel; initData and onActivityResult use it for the location search and
     * the error dialogs.
     */
    public MyFriendsViewModel viewModel;
    public RecyclerView recyclerView;
    public CommonAdapter<PersonInfo> adapter;
    public LinearLayout noDataLayout;
    public LinearLayout friendsLayout;
    public TextView contentText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_friend_nearby;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.belvavan_pay_people_nearby);
    }

    @Override
    public void initData() {
        //好友
        String nearbyFriends = PrefsHelper.getPref(FriendNearbyActivity.this, "sp_nearbypeople_list", "");
        // Nothing is cached before the first non-empty answer, so an empty preference leaves both
        // layouts as the layout file sets them until the request returns.
        if (!TextUtils.isEmpty(nearbyFriends)) {
            FriendsRsp friendsRsp = AppHelper.fromJson(nearbyFriends, FriendsRsp.class);
            if (friendsRsp != null) {  //搜索
                // A cached response with no entries shows the no-data layout instead of the list.
                if (friendsRsp.data != null && friendsRsp.data.size() > 0) {
                    //显示布局
                    friendsLayout.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);

                    // Count of entries in the list last shown, whether it came from the cache or
                    // from the server.
                    friendCount = friendsRsp.data.size();
                    adapter.updateData(friendsRsp.data, false);
                } else {// 不存在
                    friendsLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        // Runs after the cached list is shown, so the screen shows the old results until the
        // answer replaces them.
        viewModel.requestLocationAndSend(this, new ObjectCallback<FriendsRsp>() {
            @Override
            public void onError(Call call, int code, String error) {
                // Errors only show a dialog; a list shown from the cache stays on screen.
                viewModel.showNetworkErrorDialog(FriendNearbyActivity.this);
            }

            @Override
            public void onSuccess(Call call, FriendsRsp rsp) {
                if (rsp != null) {  //搜索
                    // The response code is compared with the string "200"; a null response changes
                    // nothing.
                    if (rsp.responseCode.equals(String.valueOf(200))) {
                        if (rsp.data != null && rsp.data.size() > 0) {
                            //显示布局
                            PrefsHelper.putPref(FriendNearbyActivity.this,"sp_nearbypeople_list",AppHelper.toJson(rsp));

                            friendCount = rsp.data.size();
                            noDataLayout.setVisibility(View.GONE);
                            friendsLayout.setVisibility(View.VISIBLE);
                            adapter.updateData(rsp.data, false);
                        } else {// 不存在
                            noDataLayout.setVisibility(View.VISIBLE);
                            friendsLayout.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtils.showToast(FriendNearbyActivity.this, rsp.responseMessage);
                    }
                }
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        friendsLayout = findViewById(R.id.ll_friends);
        recyclerView = findViewById(R.id.friend_view);
        initRecyclerView();

        noDataLayout=findViewById(R.id.ll_no_data);
        contentText=findViewById(R.id.tv_content);
        // The title view gets the same string that getPageTitle returns.
        titleText=findViewById(R.id.title);
        titleText.setText(R.string.belvavan_pay_people_nearby);
        contentText.setText(R.string.you_have_no_people_nearby);
    }

    @Override
    public BaseViewModel getViewModel() {
        this.viewModel = new MyFriendsViewModel();
        return this.viewModel;
    }

    @Override
    public void setRefreshing2(boolean refreshing) {

    }


    public int friendCount=0;
    public TextView titleText;
    public final void initRecyclerView() {
        //设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Distance is shown as the server's text. Without a head picture the row falls back to the
        // ic_my image, so a recycled row never keeps another person's picture.
        adapter = new CommonAdapter<>(R.layout.item_my_friends_nearby, (position, holder, item) -> {
            ((TextView) holder.findView(R.id.tv_name)).setText(item.nickName);
            ((TextView) holder.findView(R.id.tv_phone)).setText(item.phone);
            ((TextView) holder.findView(R.id.tv_km)).setText(item.distance);
            if(item.headPicture!=null){
                ImageLoader.loadImage(getApplicationContext(),item.headPicture,((ImageView)holder.findView(R.id.iv_head_pic)));
            }else{
                ((ImageView)holder.findView(R.id.iv_head_pic)).setImageResource(R.mipmap.ic_my);
            }
            // Tapping a row opens UserDetailActivity with the person's customerNo as "userId".
            holder.itemView.setOnClickListener(view -> {
                Intent intent=new Intent(FriendNearbyActivity.this,UserDetailActivity.class);
                intent.putExtra("userId",item.customerNo);
                startActivity(intent);
            });
        });
        //设置适配器
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug("","requestCode:"+requestCode);
        // Request code 666 repeats the location search whatever the result code and whether or not
        // data came back; other codes are only logged.
        if(requestCode==666){
            // Same handling as in initData: non-empty answers refresh the cache and the list, and
            // empty ones show the no-data layout.
            viewModel.requestLocationAndSend(this, new ObjectCallback<FriendsRsp>() {
                @Override
                public void onError(Call call, int code, String error) {
                    viewModel.showNetworkErrorDialog(FriendNearbyActivity.this);
                }

                @Override
                public void onSuccess(Call call, FriendsRsp rsp) {
                    if (rsp != null) {  //搜索
                        if (rsp.responseCode.equals(String.valueOf(200))) {
                            if (rsp.data != null && rsp.data.size() > 0) {
                                //显示布局
                                PrefsHelper.putPref(FriendNearbyActivity.this,"sp_nearbypeople_list",AppHelper.toJson(rsp));

                                friendCount = rsp.data.size();
                                noDataLayout.setVisibility(View.GONE);
                                friendsLayout.setVisibility(View.VISIBLE);
                                adapter.updateData(rsp.data, false);
                            } else {// 不存在
                                noDataLayout.setVisibility(View.VISIBLE);
                                friendsLayout.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtils.showToast(FriendNearbyActivity.this, rsp.responseMessage);
                        }
                    }
                }
            });
        }
    }

    /**
     * No-op, like setRefreshing2; this screen shows no loading indicator of its own.
     */
    @Override
    public void setLoadingVisible(boolean visible) {

    }
}
