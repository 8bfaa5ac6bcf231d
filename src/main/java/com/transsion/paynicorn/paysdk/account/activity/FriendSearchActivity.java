/*
 * Searches for friends by name and shows all matches in one list. initView binds the views and
 * attaches the RecyclerView adapter, then initData configures the search box. getViewModel creates
 * the MyFriendsViewModel that searchFriends uses, so it must run before any search. A tap on the
 * OK button, or an OK result for request code 444, sends the current input text. The success
 * callback merges the returned groups into one list for the adapter and sets the section label.
 * Tapping a row opens UserDetailActivity for that person.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.util.ClickGuard;
import app.account.util.ImageLoader;
import app.account.util.ToastUtils;
import app.net.http.ObjectCallback;
import app.support.Logger;

import com.transsion.paynicorn.paysdk.account.R;
import com.transsion.belvavan.paysdk.account.adapter.CommonAdapter;
import com.transsion.belvavan.paysdk.account.adapter.CommonViewHolder;
import com.transsion.paynicorn.paysdk.account.base.BaseVMActivity;
import com.transsion.paynicorn.paysdk.account.base.BaseViewModel;
import com.transsion.belvavan.paysdk.account.bean.PersonInfo;
import com.transsion.belvavan.paysdk.account.bean.SearchFriendsRsp;
import com.transsion.paynicorn.paysdk.account.viewmodel.MyFriendsViewModel;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FriendSearchActivity extends BaseVMActivity implements View.OnClickListener {
    private EditText searchInput;
    private TextView searchButton;
    private LinearLayout friendsLayout;
    private TextView typeNameView;
    private RecyclerView recyclerView;
    /**
     * Filled only by searchFriends through updateData; each row is bound by bindFriendItem.
     */
    private CommonAdapter<PersonInfo> adapter;
    private View dividerLine;
    /**
     * Assigned in getViewModel; searchFriends dereferences it, so that call must have happened
     * before any search.
     */
    private MyFriendsViewModel friendsViewModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_friend_search;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.friend_serach_by_name);
    }

    @Override
    public void initData() {
        // Uses searchInput, so initView must already have run to assign it.
        searchInput.setHint(R.string.friend_serach_by_name);
        searchInput.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        searchInput = findViewById(R.id.tv_search);
        searchButton = findViewById(R.id.tv_ok);
        friendsLayout = findViewById(R.id.ll_friends);
        typeNameView = findViewById(R.id.tv_type_name);
        recyclerView = findViewById(R.id.friend_view);
        dividerLine = findViewById(R.id.view_line1);
        searchButton.setOnClickListener(this);
        // Runs after the views are found because the adapter is attached to recyclerView.
        setupRecyclerView();
    }

    @Override
    public BaseViewModel getViewModel() {
        friendsViewModel = new MyFriendsViewModel();
        return friendsViewModel;
    }

    @Override
    public void setRefreshing2(boolean refreshing) {

    }

    @Override
    public void setLoadingVisible(boolean isRefresh) {

    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // For each row being bound, the adapter callback passes the position, the row holder and
        // that row's PersonInfo on to bindFriendItem.
        adapter = new CommonAdapter<>(R.layout.item_friend, (position, item, data) -> {
            bindFriendItem(position, item, data);
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and non-OK results leave the list unchanged. A match reruns the
        // search with whatever text is still in the box.
        if (requestCode == 444 && resultCode == RESULT_OK) {
            searchFriends();
        }
    }

    private void bindFriendItem(int position, CommonViewHolder roomViewHolder, PersonInfo playerInfo) {
        ((TextView) roomViewHolder.findView(R.id.tv_name1)).setText(playerInfo.nickName);
        ((TextView) roomViewHolder.findView(R.id.tv_phone1)).setText(playerInfo.phone);
        // Skips the image load when there is no picture URL; name and phone are set either way.
        if (playerInfo.headPicture != null) {
            ImageLoader.loadImage(getApplicationContext(), playerInfo.headPicture, (ImageView) roomViewHolder.findView(R.id.iv_head_pic1));
        }
        // The listener captures this row's PersonInfo, so each rebind points it at the item
        // currently shown.
        roomViewHolder.itemView.setOnClickListener(v -> openUserDetail(playerInfo, v));
    }

    private void openUserDetail(PersonInfo playerInfo, View v) {
        Intent intent = new Intent(FriendSearchActivity.this, UserDetailActivity.class);
        // The person is passed on only as customerNo, under the "userId" extra.
        intent.putExtra("userId", playerInfo.customerNo);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Ignore rapid repeated taps on the same view
        if (ClickGuard.isFastDoubleClick(v)) {
            Logger.debug("", "--------------------------OnDoubleClick");
            return;
        }
        // Only the OK button is registered with this listener, in initView.
        if (v.getId() == R.id.tv_ok) {
            searchFriends();
        }
    }

    private void searchFriends() {
        friendsViewModel.showLoadingDialog(this);
        // The query is the raw input text, so an empty box is still sent.
        friendsViewModel.searchFriendsByName(searchInput.getText().toString(), this, new ObjectCallback<SearchFriendsRsp>() {
            @Override
            public void onError(Call call, int code, String message) {
                // Any transport error shows the network error dialog and leaves the current list
                // as it is.
                friendsViewModel.dismissDialog();
                friendsViewModel.showNetworkErrorDialog(FriendSearchActivity.this);
            }

            @Override
            public void onSuccess(Call call, SearchFriendsRsp rsp) {
                friendsViewModel.dismissDialog();
                // Stays true unless some group has at least one person. For example, two groups
                // with empty persons lists keep it true, which leads to the not-exist toast.
                boolean noFriend = true;
                // A null response only dismisses the loading dialog, with no message shown.
                if (rsp != null) {
                    if (rsp.responseCode.equals(String.valueOf(HttpURLConnection.HTTP_OK))) {
                        if (rsp.data != null && rsp.data.size() > 0) {
                            // Collects persons from every non-empty group in response order. For
                            // example, a contacts group of 2 and a non-contacts group of 1 give a
                            // 3-item list.
                            List<PersonInfo> persons = new ArrayList<>();
                            for (int i = 0; i < rsp.data.size(); i++) {
                                SearchFriendsRsp.FriendSearchGroup data = rsp.data.get(i);
                                if (data.persons != null && data.persons.size() > 0) {
                                    noFriend = false;
                                    if (data.isFriend) {
                                        // Contact groups also switch the panel background, label
                                        // colour and divider colour; non-contact groups change
                                        // only the label text.
                                        friendsLayout.setVisibility(View.VISIBLE);
                                        friendsLayout.setBackgroundResource(R.drawable.shape_bg_f4ffed_radius_12);
                                        typeNameView.setTextColor(getResources().getColor(R.color.color_434A63_2));
                                        dividerLine.setBackgroundColor(getResources().getColor(R.color.color_cee7dc));
                                        typeNameView.setText(R.string.belvavan_pay_contacts);
                                    } else {
                                        typeNameView.setText(R.string.belvavan_pay_not_contacts);
                                    }
                                    friendsLayout.setVisibility(View.VISIBLE);
                                    // Each non-empty group is added to one shared list, shown
                                    // under the last group's label.
                                    persons.addAll(data.persons);
                                }
                            }
                            // When every group is empty the adapter is not updated, so results
                            // from an earlier search stay on screen.
                            if (!noFriend) {
                                adapter.updateData(persons, false);
                            }
                        }
                        if (noFriend) {
                            ToastUtils.showToast(getApplicationContext(), getString(R.string.friend_not_exist));
                        }
                    } else {
                        // Any responseCode other than "200" shows the server's responseMessage as
                        // a toast.
                        ToastUtils.showToast(getApplicationContext(), rsp.responseMessage);
                    }
                }
            }
        });
    }
}
