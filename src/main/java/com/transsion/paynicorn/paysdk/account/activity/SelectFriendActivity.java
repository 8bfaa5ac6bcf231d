/*
 * Shows the user's friends in one RecyclerView made by chaining several adapters. Depending on the
 * "key_to_friends" mode in the launch intent, a tapped friend is either returned to the caller or
 * opened in a detail screen. initView reads the mode and builds the adapter chain. initData first
 * posts cached lists from preferences, then asks the view model for new friend requests and the
 * first friend page, and observes three LiveData streams that feed the adapters. The friends field
 * is shared: the friendsData observer replaces it, the page observer appends to it, and the search
 * filter reads it.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.core.AppContext;
import app.account.guard.AccountRequired;
import app.account.util.AccountInit;
import app.account.util.ImageLoader;
import app.account.util.ToastUtils;
import app.net.http.ObjectCallback;
import app.config.parse.AppHelper;
import app.support.PrefsHelper;

import com.transsion.paynicorn.paysdk.account.R;
import com.transsion.belvavan.paysdk.account.adapter.CommonAdapter;
import com.transsion.belvavan.paysdk.account.adapter.CommonViewHolder;
import com.transsion.paynicorn.paysdk.account.base.BaseVMActivity;
import com.transsion.paynicorn.paysdk.account.base.BaseViewModel;
import com.transsion.belvavan.paysdk.account.bean.AccountRequest;
import com.transsion.belvavan.paysdk.account.bean.BindPhoneRsp;
import com.transsion.belvavan.paysdk.account.bean.FriendsRsp;
import com.transsion.belvavan.paysdk.account.bean.NewFriendsRsp;
import com.transsion.belvavan.paysdk.account.bean.PersonInfo;
import com.transsion.belvavan.paysdk.account.bean.PhoneNumber;
import com.transsion.paynicorn.paysdk.account.utils.PhoneE164;
import com.transsion.paynicorn.paysdk.account.view.LoadmoreView;
import com.transsion.paynicorn.paysdk.account.viewmodel.MyFriendsViewModel;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

@AccountRequired(needProfile = true)
public class SelectFriendActivity extends BaseVMActivity {
    /**
     * Set from the launch intent in initView. "select", "select_simple" and "select_json" are
     * picker modes that return a friend to the caller; any other value browses friends.
     */
    public String selectMode;
    public MyFriendsViewModel viewModel;
    public ConcatAdapter concatAdapter;
    public SwipeRecyclerView friendRecyclerView;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Stays null until the first friendsData event arrives; until then filterFriends returns null
     * and typing in search changes nothing.
     */
    public List<PersonInfo> friends;
    /**
     * Next friend page to request. refreshData resets it to 1, each friendsPageData event adds
     * one, and loadNextPage bumps it from 1 to 2 before its first request.
     */
    public int pageIndex = 1;

    /**
     * The four option rows built in initView. Their order matters, because onOptionClicked chooses
     * an action by row index.
     */
    public List<AccountRequest.Banner> tabs;

    /**
     * A single search row, always the first section of the chain.
     */
    public RecyclerView.Adapter<CommonViewHolder> searchAdapter = new RecyclerView.Adapter<CommonViewHolder>() {
        @NonNull
        @Override
        public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(SelectFriendActivity.this).inflate(R.layout.item_search, parent, false);
            return new CommonViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
            // Picker modes hide the scan icon, so only the search field stays usable in that row.
            if (SelectFriendActivity.this.selectMode.equals("select") || SelectFriendActivity.this.selectMode.equals("select_simple") || SelectFriendActivity.this.selectMode.equals("select_json")) {
                ((ImageView) holder.findView(R.id.iv_scan)).setVisibility(View.GONE);
            }

            ((TextView) holder.findView(R.id.search_view)).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Filtering runs on every text change. A null result means friends has not
                    // loaded yet, so the shown list is left as it is.
                    if (s != null) {
                        List<PersonInfo> filterFriends = filterFriends(s.toString());
                        if (filterFriends == null) {
                            return;
                        }
                        // The second argument is false on every updateData call in this class.
                        friendsAdapter.updateData(filterFriends, false);
                    }
                }
            });

            ((TextView) holder.findView(R.id.search_view)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The search key only hides the keyboard and consumes the event; the list has
                    // already been filtered by afterTextChanged.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) { // 搜索按钮
                        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0); // 隐藏键盘
                        }
                        return true; // 表示事件已被处理
                    }
                    return false;
                }
            });


            ((ImageView) holder.findView(R.id.iv_scan)).setOnClickListener(view -> {
                // 扫描我的二维码
                openMyQr(view);
            });
        }

        @Override
        public int getItemCount() {
            return 1;// 固定加一项
        }

        private void openMyQr(View view) {
            AccountInit.startActivity(SelectFriendActivity.this, FriendMyQrActivity.class);
        }
    };

    /**
     * One row per tab. It reports zero items while tabs is still null.
     */
    public RecyclerView.Adapter<CommonViewHolder> optionAdapter = new RecyclerView.Adapter<CommonViewHolder>() {
        @NonNull
        @Override
        public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(SelectFriendActivity.this).inflate(R.layout.item_my_friends_option, parent, false);
            return new CommonViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
            ((ImageView) holder.findView(R.id.iv_friends_tab)).setImageResource(tabs.get(position).image);
            ((TextView) holder.findView(R.id.tv_friends_tab_name)).setText(tabs.get(position).name);

            holder.itemView.setOnClickListener(view -> onOptionClicked(position, view));
        }


        @Override
        public int getItemCount() {
            if (tabs != null) {
                return tabs.size();
            }
            return 0;
        }

        private void onOptionClicked(int position, View view) {
            // The indexes follow the order of the icons and names arrays in initView. Row 0 opens
            // the contact picker, and its result comes back to onActivityResult under
            // REQUEST_FOR_SELECT_CONTACT.
            if (position == 0) { // invite friends
                // 从手机通讯录中邀请好友
                Intent contacts = new Intent(SelectFriendActivity.this, SelectContactActivity.class);
                startActivityForResult(contacts, REQUEST_FOR_SELECT_CONTACT);
            } else if (position == 1) { // add friend
                AccountInit.openFriendAdd(SelectFriendActivity.this);
            } else if (position == 2) { //search
                AccountInit.openFriendSearch(SelectFriendActivity.this);
            } else if (position == 3) { // nearBy
                AccountInit.startActivity(SelectFriendActivity.this, FriendNearbyActivity.class);
            }
        }
    };

    /**
     * Pending and past friend requests. The binder sets the name, message, head picture and
     * agree/refuse buttons.
     */
    public CommonAdapter<NewFriendsRsp.NewFriend> newFriendsAdapter = new CommonAdapter<>(R.layout.item_my_friends_new, (position, holder, data) -> {
        bindNewFriend(position, holder, data);
    });

    private void bindNewFriend(int position, CommonViewHolder holder, NewFriendsRsp.NewFriend newFriend) {
        ((TextView) holder.findView(R.id.tv_name)).setText(newFriend.nickName);
        if (newFriend.hiMessage != null) {
            ((TextView) holder.findView(R.id.hi_message)).setText(newFriend.hiMessage);
        }
        // A state of -1 shows the agree and refuse buttons; other states hide them.
        if (newFriend.state == -1) {
            ((ImageView) holder.findView(R.id.iv_agree)).setVisibility(View.VISIBLE);
            ((ImageView) holder.findView(R.id.iv_refuse)).setVisibility(View.VISIBLE);
        } else {
            ((ImageView) holder.findView(R.id.iv_agree)).setVisibility(View.GONE);
            ((ImageView) holder.findView(R.id.iv_refuse)).setVisibility(View.GONE);
        }

        // Without a head picture the default icon is set, so a recycled row never keeps an earlier
        // friend's image.
        if (newFriend.headPicture != null) {
            ImageLoader.loadImage(AppContext.get(), newFriend.headPicture, (ImageView) holder.findView(R.id.iv_head_pic));
        } else {
            ((ImageView) holder.findView(R.id.iv_head_pic)).setImageResource(R.mipmap.ic_my);
        }

        ((ImageView) holder.findView(R.id.iv_agree)).setOnClickListener(new AgreeFriendClickListener(SelectFriendActivity.this, newFriend));
        ((ImageView) holder.findView(R.id.iv_refuse)).setOnClickListener(new RejectFriendClickListener(SelectFriendActivity.this, newFriend));
    }


    /**
     * Confirmed friends. Its data is replaced by each friendsData event, each page event and each
     * search.
     */
    public CommonAdapter<PersonInfo> friendsAdapter = new CommonAdapter<>(R.layout.item_my_friends, (position, holder, data) -> {
        bindFriend(position, holder, data);
    });

    private void bindFriend(int position, CommonViewHolder holder, PersonInfo friend) {
        ((TextView) holder.findView(R.id.tv_name)).setText(friend.nickName);
        ((TextView) holder.findView(R.id.tv_phone)).setText(friend.phone);
        // Without a remark name the alias view is cleared.
        if (friend.remarkName != null) {
            ((TextView) holder.findView(R.id.alias)).setText(friend.remarkName);
        } else {
            ((TextView) holder.findView(R.id.alias)).setText("");
        }
        // Without a head picture the default icon is set, so a recycled row never keeps an earlier
        // friend's image.
        if (friend.headPicture != null) {
            ImageLoader.loadImage(AppContext.get(), friend.headPicture, (ImageView) holder.findView(R.id.iv_head_pic));
        } else {
            ((ImageView) holder.findView(R.id.iv_head_pic)).setImageResource(R.mipmap.ic_my);
        }
        // The lambda holds this row's PersonInfo, so the tap handler acts on the friend shown.
        holder.itemView.setOnClickListener(view -> onFriendClicked(friend, view));
    }

    /**
     * In the three picker modes the result goes under the "result" extra and the activity finishes
     * with RESULT_OK. "select" sends the PersonInfo object itself, "select_json" sends it as JSON,
     * and "select_simple" sends a PhoneNumber as JSON.
     */
    private void onFriendClicked(PersonInfo personInfo, View view) {
        if (this.selectMode.equals("select")) { // 选择用户,返回一个PersonInfo
            Intent intent = new Intent();
            //用于选择人
            intent.putExtra("result", personInfo);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (this.selectMode.equals("select_json")) { // 选择用户,返回一个JSON String
            Intent intent = new Intent();
            String result = AppHelper.toJson(personInfo);
            //用于选择人
            intent.putExtra("result", result);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (this.selectMode.equals("select_simple")) { // 选择用户,返回一个JSON String,使用PhoneNumber结构体
            Intent intent = new Intent();
            PhoneNumber phoneNumber = new PhoneNumber();
            phoneNumber.phone = personInfo.phone;
            phoneNumber.name = personInfo.nickName;
            PhoneE164 p = new PhoneE164(phoneNumber.phone);
            // When PhoneE164 reports the phone invalid, only phone, name and valid=false are sent;
            // areaCode and countryCode stay unset.
            if (p.mValid) {
                phoneNumber.areaCode = p.mCountryCodeWithPlus;
                phoneNumber.countryCode = p.mRegionCode;
                phoneNumber.valid = true;
            } else {
                phoneNumber.valid = false;
            }
            String result = AppHelper.toJson(phoneNumber);
            //用于选择人
            intent.putExtra("result", result);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            // In browse mode the activity stays open and passes the friend's customerNo as
            // "userId".
            Intent friend = new Intent(SelectFriendActivity.this, UserDetailActivity.class);
            friend.putExtra("userId", personInfo.customerNo);
            startActivity(friend);
        }
    }


    /**
     * A fixed one-row header placed above the new-friends section.
     */
    public RecyclerView.Adapter<CommonViewHolder> newFriendsTitleAdapter = new RecyclerView.Adapter<CommonViewHolder>() {
        @NonNull
        @Override
        public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(SelectFriendActivity.this).inflate(R.layout.item_title, parent, false);
            return new CommonViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
            ((TextView) holder.findView(R.id.title)).setText(R.string.belvavan_pay_new_friends);
        }

        @Override
        public int getItemCount() {
            return 1;
        }
    };
    /**
     * A fixed one-row header placed above the friends section.
     */
    public RecyclerView.Adapter<CommonViewHolder> friendsTitleAdapter = new RecyclerView.Adapter<CommonViewHolder>() {
        @NonNull
        @Override
        public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(SelectFriendActivity.this).inflate(R.layout.item_title, parent, false);
            return new CommonViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
            ((TextView) holder.findView(R.id.title)).setText(R.string.belvavan_pay_my_friends);
        }

        @Override
        public int getItemCount() {
            return 1;
        }
    };

    /**
     * Resets paging before reloading, so a later load-more asks for page 2 again. Unlike
     * reloadFriends, it passes refresh=true.
     */
    private void refreshData() {
        pageIndex = 1;
        fetchRemoteFriends();
        loadFriends(true);
    }

    public final void loadFriends(boolean refresh) {
        viewModel.loadFriendList(this, refresh);
    }

    public final void fetchRemoteFriends() {
        viewModel.loadNewFriends(this);
    }

    /**
     * Reads both preference caches on the thread pool and delivers the results on the main thread
     * in onPostExecute, where LiveData.setValue must be called. The observers added in initData
     * receive these values, and later server data replaces them.
     */
    public final void loadCachedFriends() {

        new AsyncTask<Void, Void, Pair<FriendsRsp, NewFriendsRsp>>() {

            @Override
            public Pair<FriendsRsp, NewFriendsRsp> doInBackground(Void... voids) {
                return new Pair<>(readCachedFriends(), readCachedNewFriends());
            }

            @Override
            public void onPostExecute(Pair<FriendsRsp, NewFriendsRsp> rsp) {
                // A null half is skipped rather than posted. The newFriendsData observer reads
                // rsp.data without a null check, so it never gets null from here.
                if (rsp.first != null) {
                    viewModel.friendsData.setValue(rsp.first);
                }

                if (rsp.second != null) {
                    viewModel.newFriendsData.setValue(rsp.second);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public final FriendsRsp readCachedFriends() {
        // A missing or empty preference returns null instead of being parsed.
        String stringFriends = PrefsHelper.getPref(this, "sp_key_friend_list", "");
        if (!TextUtils.isEmpty(stringFriends)) {
            return AppHelper.fromJson(stringFriends, FriendsRsp.class);
        } else {
            return null;
        }
    }

    public final NewFriendsRsp readCachedNewFriends() {
        // A missing or empty preference returns null instead of being parsed.
        String newFriends = PrefsHelper.getPref(this, "sp_key_new_friend_list", "");
        if (!TextUtils.isEmpty(newFriends)) {
            return AppHelper.fromJson(newFriends, NewFriendsRsp.class);
        } else {
            return null;
        }
    }

    @Override
    public void setLoadingVisible(boolean isLoading) {
        // Ignores the flag and always stops the pull-to-refresh spinner.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void setRefreshing2(boolean isRefreshing) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_friend_list;
    }

    @Override
    public String getPageTitle() {
        // Picker modes get the "select friend" title; any other mode gets the "my friends" title.
        if (this.selectMode.equals("select") || this.selectMode.equals("select_simple") || this.selectMode.equals("select_json")) {
            return getString(R.string.friend_select);
        } else {
            return getString(R.string.belvavan_pay_my_friends);
        }
    }

    @Override
    public void initData() {
        // Cached data is shown first so the list is not blank while the server requests below are
        // in flight.
        loadCachedFriends();
        // 从服务器拉数据
        fetchRemoteFriends();
        // 加载所有好友
        reloadFriends();

        this.viewModel.friendsData.observe(this, new Observer<FriendsRsp>() {
            @Override
            public void onChanged(FriendsRsp rsp) {
                // Each event builds a new list, so earlier appended pages are dropped. A null or
                // empty response leaves an empty list rather than null.
                friends = new ArrayList<>();
                if (rsp != null && rsp.data != null && rsp.data.size() > 0) {
                    friends.addAll(rsp.data);
                }
                friendsAdapter.updateData(friends, false);
            }
        });

        this.viewModel.newFriendsData.observe(this, new Observer<NewFriendsRsp>() {
            @Override
            public void onChanged(NewFriendsRsp rsp) {
                newFriendsAdapter.updateData(rsp.data, false);
            }
        });

        this.viewModel.friendsPageData.observe(this, new Observer<FriendsRsp>() {
            @Override
            public void onChanged(FriendsRsp rsp) {
                // Increments on every page event, even an empty one. Example: pageIndex is 2 after
                // loadNextPage and 3 after this response, so the next load-more asks for page 3.
                pageIndex++;
                if (rsp != null && rsp.data != null && rsp.data.size() > 0) {
                    // Appends to the list that the friendsData observer created.
                    friends.addAll(rsp.data);
                }
                friendsAdapter.updateData(friends, false);
            }
        });

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The mode must be read here, before the adapter chain below is chosen.
        this.selectMode = getIntent().getStringExtra("key_to_friends");

        // The two arrays are parallel: index i pairs an icon with a name. Index 0 is invite from
        // contacts, 1 add by phone, 2 search by name and 3 nearby, which matches onOptionClicked.
        Integer[] icons = new Integer[]{R.mipmap.ic_invite_friends, R.mipmap.ic_new_friends, R.mipmap.ic_contract_check, R.mipmap.ic_find_people};
        Integer[] names = new Integer[]{R.string.friend_invite_from_contacts, R.string.friend_add_by_phone, R.string.friend_serach_by_name, R.string.belvavan_pay_find_people_nearby};

        tabs = new ArrayList<AccountRequest.Banner>();
        for (int i = 0; i < 4; i++) {
            AccountRequest.Banner banner = new AccountRequest.Banner();
            banner.name = names[i];
            banner.image = icons[i];
            tabs.add(banner);
        }

        this.friendRecyclerView = findViewById(R.id.friend_list);
        LoadmoreView loadMoreView = new LoadmoreView(AppContext.get());
        // The footer's listener shows the loading indicator before asking for the next page. The
        // listener set on the recycler view below only asks for the page.
        loadMoreView.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreView.showLoading();
                SelectFriendActivity.this.loadNextPage();
            }
        });
        this.friendRecyclerView.addFooterView(loadMoreView);
        this.friendRecyclerView.setLoadMoreView(loadMoreView);
        this.friendRecyclerView.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                SelectFriendActivity.this.loadNextPage();
            }
        });

        this.friendRecyclerView.setHasFixedSize(true);

        ConcatAdapter.Config.Builder builder = new ConcatAdapter.Config.Builder();
        // The title adapters use the same layout and view type. Isolating view types keeps each
        // adapter's holders apart, so one section never binds another section's view holder.
        builder.setIsolateViewTypes(true);
        // Picker modes leave out the option rows and the new-friends section, giving search,
        // friends title and friends in that order.
        if (SelectFriendActivity.this.selectMode.equals("select") || SelectFriendActivity.this.selectMode.equals("select_simple") || SelectFriendActivity.this.selectMode.equals("select_json")) {
            concatAdapter = new ConcatAdapter(builder.build(), searchAdapter, friendsTitleAdapter, friendsAdapter);
        } else {
            // Browse mode shows search, options, new-friends title, requests, friends title and
            // friends, top to bottom.
            concatAdapter = new ConcatAdapter(builder.build(), searchAdapter, optionAdapter, newFriendsTitleAdapter, newFriendsAdapter, friendsTitleAdapter, friendsAdapter);
        }
        this.friendRecyclerView.setAdapter(concatAdapter);

        this.refreshLayout = findViewById(R.id.swipe_layout);
        // Swiping down resets paging and reloads both lists.
        this.refreshLayout.setOnRefreshListener(() -> refreshData());
    }

    @Override
    public void showStateView(boolean isErrorView, boolean isLoading, boolean showMsg) {
        if (isErrorView) {
            this.friendRecyclerView.loadMoreFinish(isLoading, showMsg);
        } else {
            this.friendRecyclerView.loadMoreError(1, null);
        }
    }

    @Override
    public void showRefreshing(boolean show) {
        // Ignores the flag and always stops the spinner.
        this.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRetry() {
        // Shows the spinner again when a retry starts.
        this.refreshLayout.setRefreshing(true);
    }

    @Override
    public BaseViewModel getViewModel() {
        // Creates the view model and stores it in the field; every other use of viewModel in this
        // class depends on this having run.
        this.viewModel = new MyFriendsViewModel();
        return this.viewModel;
    }

    /**
     * Request code for the contact picker opened by option row 0.
     */
    private static final int REQUEST_FOR_SELECT_CONTACT = 1003;

    /**
     * agree is 1 from the agree button and 0 from the refuse button. The loading dialog is
     * dismissed on both error and success, so it never stays open after a reply.
     */
    public final void respondFriendRequest(int requestId, int agree) {
        this.viewModel.showLoadingDialog(this);
        this.viewModel.respondToInvite(requestId, agree, this, new ObjectCallback<BindPhoneRsp>() {
            @Override
            public void onError(Call call, int errorCode, String msg) {
                viewModel.dismissDialog();
            }

            @Override
            public void onSuccess(Call call, BindPhoneRsp bindPhoneRsp) {
                viewModel.dismissDialog();
                // The code is compared as the string "200". Any other code shows the server
                // message and leaves the lists unchanged; a success reloads requests and the first
                // friend page.
                if (!bindPhoneRsp.responseCode.equals(String.valueOf(200))) {
                    ToastUtils.showToast(SelectFriendActivity.this, bindPhoneRsp.responseMessage);
                } else {
                    fetchRemoteFriends();
                    reloadFriends();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 669) {
            // For request 669, a cancelled result also finishes this activity.
            if (resultCode == Activity.RESULT_CANCELED) {
                finish();
            }
        } else if (requestCode == 672) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    boolean isNickNameFixed = data.getBooleanExtra("IS_FIX_NICK_NAME", false);
                    // For request 672, the friend list is reloaded only when the result says the
                    // nickname was changed.
                    if (isNickNameFixed) {
                        reloadFriends();
                    }
                }
            }
        } else if (requestCode == REQUEST_FOR_SELECT_CONTACT) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // The contact picker returns a JSON string. An SMS invite is sent only when
                    // the parsed contact has a phone number.
                    PersonInfo personInfo = AppHelper.fromJson(data.getStringExtra("result"), PersonInfo.class);
                    if (personInfo != null && personInfo.phone != null) {
                        viewModel.sendSmsInvite(this, personInfo.phone);
                    }
                }
            }
        }
    }

    /**
     * Matches a case-insensitive substring against the nickname, then the remark name, then the
     * phone. The continue statements add each friend at most once. Example: the query "AN" matches
     * a nickname "Ann" and skips the other checks.
     */
    public final List<PersonInfo> filterFriends(String query) {
        if (this.friends == null) {
            return null;
        }

        if (query.isEmpty()) {
            // An empty query returns the friends list itself rather than a copy.
            return friends;
        }

        List<PersonInfo> filteredList = new ArrayList<>();
        for (PersonInfo friend : friends) {
            // 检查昵称
            if (friend.nickName.toLowerCase().contains(query.toLowerCase())) {
                filteredList.add(friend);
                continue; // 如果昵称匹配，直接添加，无需再检查其他字段
            }

            // 检查备注
            if (friend.remarkName != null && friend.remarkName.toLowerCase().contains(query.toLowerCase())) {
                filteredList.add(friend);
                continue;
            }

            // 检查手机号码
            if (friend.phone != null && friend.phone.toLowerCase().contains(query.toLowerCase())) {
                filteredList.add(friend);
            }
        }
        return filteredList;
    }

    public final void loadNextPage() {
        // The first load-more turns page 1 into 2, because the first page has already been loaded.
        // After that, the page observer keeps pageIndex ahead.
        if (this.pageIndex == 1) {
            pageIndex++;
        }
        this.viewModel.loadFriendsPage(this, this.pageIndex);
    }

    /**
     * Unlike refreshData, this reloads with refresh=false and leaves pageIndex unchanged.
     */
    public final void reloadFriends() {
        this.viewModel.loadFriendList(this, false);
    }
}
