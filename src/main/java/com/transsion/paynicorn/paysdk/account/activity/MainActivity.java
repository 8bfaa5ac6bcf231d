/*
 * Runs the account home screen. A RecyclerView shows nine section adapters chained in a
 * ConcatAdapter, swipe-to-refresh reloads them, and the avatar opens the account page. initData
 * uses recyclerView, which initView assigns. onNetworkAvailable reloads the avatar, stores account
 * settings in preferences, and has each adapter load its cache and then fetch remote data.
 * onActivityResult handles a scanned code in one of two ways. Text that parses as an action is
 * saved to the local database off the main thread and routed to payment, transfer, user detail or
 * an update prompt. Other text opens a mini app, restarts scanning in bulk mode, or shows
 * ScanResultActivity. Deep links carrying "sdkkey" start that app, both on launch and through
 * onNewIntent.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.widget.ImageView;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.zxing.integration.android.IntentIntegrator;
import app.core.AppContext;
import app.account.guard.AccountRequired;
import account.callback.BaseResponseCallback;
import app.account.util.AccountInit;
import app.account.util.CountryUtils;
import app.account.util.ImageLoader;
import app.account.util.ToastUtils;
import app.support.CommonDialog;
import app.support.PrefsHelper;
import app.config.parse.AppHelper;
import app.net.callback.Resettable;

import com.cloud.tmc.miniapp.ByteAppManager;
import com.transsion.paynicorn.paysdk.account.R;
import com.transsion.paynicorn.paysdk.account.base.BaseVMActivity;
import com.transsion.paynicorn.paysdk.account.base.BaseViewModel;
import com.transsion.belvavan.paysdk.account.bean.AccountResponse;
import com.transsion.belvavan.paysdk.account.bean.AccountSetting;
import com.transsion.belvavan.paysdk.account.bean.ActionBean;
import com.transsion.belvavan.paysdk.account.bean.Application;
import com.transsion.belvavan.paysdk.account.bean.LoginRsp;
import com.transsion.belvavan.paysdk.account.bean.ScanResult;
import com.transsion.paynicorn.paysdk.account.dao.AccountDatabase;
import com.transsion.paynicorn.paysdk.account.viewmodel.ApiViewModel;
import com.transsion.paynicorn.paysdk.account.widget.AppAdapter;
import com.transsion.paynicorn.paysdk.account.widget.BalanceAdapter;
import com.transsion.belvavan.paysdk.account.widget.BannerAdapter;
import com.transsion.belvavan.paysdk.account.widget.CacheAdapter;
import com.transsion.belvavan.paysdk.account.widget.CardAdapter;
import com.transsion.belvavan.paysdk.account.widget.DeveloperAdapter;
import com.transsion.belvavan.paysdk.account.widget.FriendAdapter;
import com.transsion.paynicorn.paysdk.account.widget.GameLabAdapter;
import com.transsion.paynicorn.paysdk.account.widget.ShortCutAdapter;
import com.transsion.paynicorn.paysdk.account.widget.TransactionAdapter;

import okhttp3.Call;

@AccountRequired(needLogin = true, needPassword = true, needPhone = true)
public class MainActivity extends BaseVMActivity {
    public ApiViewModel apiViewModel;
    public RecyclerView recyclerView;
    /**
     * Null until initData runs. onRefresh and onNetworkAvailable skip adapter work while it is
     * null.
     */
    public ConcatAdapter concatAdapter;
    public SwipeRefreshLayout swipeLayout;
    public ImageView avatarView;
    /**
     * Cached account info; its headPicture decides which avatar image is shown.
     */
    public LoginRsp.AccountInfo2 loginInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public BaseViewModel getViewModel() {
        apiViewModel = new ApiViewModel();
        return apiViewModel;
    }

    @Override
    public void initData() {
        // Isolated view types keep each child adapter's view type numbers separate, so two
        // sections using the same value do not share ViewHolders.
        ConcatAdapter.Config config = new ConcatAdapter.Config.Builder().setIsolateViewTypes(true).build();
        concatAdapter = new ConcatAdapter(config,
                new ShortCutAdapter(this),
                new BalanceAdapter(this, apiViewModel),
                new DeveloperAdapter(this, apiViewModel),
                new AppAdapter(this, apiViewModel),
                new GameLabAdapter(this, apiViewModel),
                new CardAdapter(this),
                new FriendAdapter(this, apiViewModel),
                new BannerAdapter(this, apiViewModel),
                new TransactionAdapter(this, apiViewModel));
        recyclerView.setAdapter(concatAdapter);
        Intent intent = getIntent();
        // A launch URI with an sdkkey query parameter starts that app. onNewIntent repeats this
        // check for links that arrive while the activity already exists.
        Uri uri = intent.getData();
        if (uri != null) {
            String sdkKey = uri.getQueryParameter("sdkkey");
            if (sdkKey != null) {
                Application.startApp(this, sdkKey);
            }
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.widget_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        avatarView = findViewById(R.id.iv_my);
        avatarView.setOnClickListener(new MyAccountClickListener(this));
        swipeLayout = findViewById(R.id.main_swipe_layout);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden at once; each adapter's fetchRemote does the reload.
                swipeLayout.setRefreshing(false);
                if (concatAdapter != null) {
                    for (RecyclerView.Adapter<?> adapter : concatAdapter.getAdapters()) {
                        // An adapter that is not a CacheAdapter fails the cast. The catch logs it
                        // and the loop moves on, and the same catch covers a failing fetchRemote.
                        try {
                            ((CacheAdapter) adapter).fetchRemote();
                        } catch (Exception e) {
                            Log.e("", e.toString());
                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    public void onNetworkAvailable() {
        // Falls back to R.mipmap.ic_my when there is no account info or no head picture.
        loginInfo = CountryUtils.loadAccountInfo(this);
        if (loginInfo != null && loginInfo.headPicture != null) {
            ImageLoader.loadImage(AppContext.getContext(), loginInfo.headPicture, avatarView);
        } else {
            avatarView.setImageResource(R.mipmap.ic_my);
        }
        // Errors are ignored. A "200" reply with non-null data is stored as JSON under
        // "sp_account_setting".
        apiViewModel.getAccountSetting(this, new BaseResponseCallback<AccountResponse.GetAccountSettingRsp>(this) {
            @Override
            public void onError(Call call, int code, String e) {

            }

            @Override
            public void onResult(Call call, AccountResponse.GetAccountSettingRsp baseResponse) {
                if (baseResponse != null && "200".equals(baseResponse.responseCode)) {
                    AccountSetting setting = baseResponse.data;
                    if (setting != null) {
                        String json = AppHelper.toJson(setting);
                        PrefsHelper.putPref(MainActivity.this, "sp_account_setting", json);
                    }
                }
            }
        });
        if (concatAdapter != null) {
            for (RecyclerView.Adapter<?> adapter : concatAdapter.getAdapters()) {
                // Each adapter runs loadCache and then fetchRemote, in that order. A failure in
                // one adapter is logged and does not stop the others.
                try {
                    CacheAdapter cacheAdapter = (CacheAdapter) adapter;
                    cacheAdapter.loadCache();
                    cacheAdapter.fetchRemote();
                } catch (Exception e) {
                    Log.e("", e.toString());
                }
            }
        }
    }

    @Override
    public void setLoadingVisible(boolean isVisible) {

    }

    @Override
    public void setRefreshing2(boolean isVisible) {

    }

    /**
     * Held in a field so the dialog's own reset and close callbacks can dismiss it.
     */
    public CommonDialog updateDialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Timestamp used for the ScanResult records saved below.
        Time now = new Time();
        now.setToNow();
        // 49374 is the request code of the zxing scanner
        if (requestCode == 49374 && (RESULT_OK == resultCode)) {
            String result = data.getStringExtra("SCAN_RESULT");
            String format = data.getStringExtra("SCAN_RESULT_FORMAT");
            boolean fromAlbum = data.getBooleanExtra("from_album", false);
            // Both the scanned text and its format must be present; otherwise the result is
            // dropped.
            if (result != null && format != null) {
                ActionBean actionBean = null;
                // Text that is not valid ActionBean JSON leaves actionBean null and falls to the
                // plain-scan branch. JSON whose action is 0 goes there too.
                try {
                    actionBean = AppHelper.fromJson(result , ActionBean.class);
                } catch (Exception ignore) {

                }
                if (actionBean != null && actionBean.action != 0) {
                    // Action scans are stored with type "ACTION" on a background thread. The
                    // navigation below does not wait for the insert.
                    final ScanResult scanResult = new ScanResult(result, format, now.toMillis(true), "ACTION");
                    AsyncTask.execute(() -> {
                        AccountDatabase database = AccountDatabase.getInstance(AppContext.getContext());
                        database.appWrapperDao().insert(scanResult);
                    });
                    // A final copy so the anonymous callbacks can read currency.
                    ActionBean finalActionBean = actionBean;
                    // default is written before cases 1 and 2, but 1 and 2 still match exactly.
                    // Only other non-zero actions reach the update dialog. Example: action 3 opens
                    // the payment link, while action 7 shows the update prompt.
                    switch (actionBean.action) {
                    case 3: {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Builds a VIEW intent from a fixed deep-link prefix, with actionBean.data
                        // appended as txnid.
                        Uri deepLinkUri = Uri.parse("belvavan://com.belvavan.pay/payment?txnid=" + actionBean.data);
                        intent.setData(deepLinkUri);
                        startActivity(intent);
                        break;
                    }
                    default: {
                        updateDialog = new CommonDialog(this, getString(R.string.belvavan_pay_app_need_update), getString(R.string.belvavan_pay_update), false, new Resettable() {
                            @Override
                            public void reset() {
                                try {
                                    // An ActivityNotFoundException is swallowed so the dialog is
                                    // still dismissed.
                                    AccountInit.openInChrome(MainActivity.this, "https://play.google.com/store/apps/details?id=com.belvavan.pay");
                                } catch (ActivityNotFoundException ignore) {

                                }
                                updateDialog.dismiss();
                            }

                            @Override
                            public void close() {
                                updateDialog.dismiss();
                            }
                        });
                        updateDialog.show();
                        break;
                    }
                    case 1: {
                        // Looks up the person by userId. A "200" reply with data opens
                        // FriendTransferActivity with the action's currency and the person as
                        // JSON. Other non-null replies show their message, and errors do nothing.
                        apiViewModel.getPersonById(actionBean.userId, this, new BaseResponseCallback<AccountResponse.PersonByIdResponse>(this) {
                            @Override
                            public void onError(Call call, int code, String e) {

                            }

                            @Override
                            public void onResult(Call call, AccountResponse.PersonByIdResponse personResult) {
                                if (personResult != null && "200".equals(personResult.responseCode) && personResult.data != null) {
                                    Intent intent = new Intent(MainActivity.this, FriendTransferActivity.class);
                                    intent.putExtra("key_param_currency", finalActionBean.currency);
                                    intent.putExtra("key_param_person", AppHelper.toJson(personResult.data));
                                    startActivity(intent);
                                } else if (personResult != null) {
                                    ToastUtils.showToast(MainActivity.this, personResult.responseMessage);
                                }
                            }
                        });
                        break;
                    }
                    case 2: {
                        // Same lookup as case 1, but it opens UserDetailActivity with the person's
                        // customerNo.
                        apiViewModel.getPersonById(actionBean.userId, this, new BaseResponseCallback<AccountResponse.PersonByIdResponse>(this) {
                            @Override
                            public void onError(Call call, int code, String e) {

                            }

                            @Override
                            public void onResult(Call call, AccountResponse.PersonByIdResponse personResult) {
                                if (personResult != null && "200".equals(personResult.responseCode) && personResult.data != null) {
                                    Intent intent = new Intent(MainActivity.this, UserDetailActivity.class);
                                    intent.putExtra("userId", personResult.data.customerNo);
                                    startActivity(intent);
                                } else if (personResult != null) {
                                    ToastUtils.showToast(MainActivity.this, personResult.responseMessage);
                                }
                            }
                        });
                        break;
                    }
                    }
                } else {
                    // Non-action text is first checked as a mini app link. A mini app launches
                    // without a scan record being saved.
                    if (ByteAppManager.isMiniApp(result)) {
                        ByteAppManager.launchMiniApp(this, result);
                    } else {
                        // Plain scans use the three-argument ScanResult, without the "ACTION"
                        // type.
                        final ScanResult scanResult = new ScanResult(result, format, now.toMillis(true));
                        AsyncTask.execute(() -> {
                            AccountDatabase database = AccountDatabase.getInstance(AppContext.getContext());
                            database.appWrapperDao().insert(scanResult);
                        });
                        // In bulk mode, a camera scan restarts the scanner straight away. Album
                        // scans, and any scan outside bulk mode, open ScanResultActivity with the
                        // record as JSON.
                        if (ScanQRCodeActivity.bulkMode && !fromAlbum) {
                            new IntentIntegrator(this).setCaptureActivity(ScanQRCodeActivity.class).initiateScan();
                        } else {
                            Intent intent = new Intent(this, ScanResultActivity.class);
                            intent.putExtra("scanResult", AppHelper.toJson(scanResult));
                            startActivity(intent);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri uri = intent.getData();
        if (uri != null) {
            String sdkKey = uri.getQueryParameter("sdkkey");
            if (sdkKey != null) {
                Application.startApp(this, sdkKey);
            }
        }
    }
}
