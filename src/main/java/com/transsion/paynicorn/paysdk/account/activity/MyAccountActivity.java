/*
 * Shows the signed-in user's profile page: cached account details appear at once, then a server
 * fetch replaces them and writes them back to preferences. initView binds the views, builds the
 * banner adapter and wires the listeners. initData then fills the banner menu into that adapter
 * through the ApiViewModel created in getViewModel, and starts the refresh. Banner rows open other
 * screens by their position, and the profile header views open a level page. The logout, back and
 * header listeners each pass their click through a join point and ClickGuard.isFastDoubleClick, so
 * a fast repeated tap only logs and does nothing.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppContext;
import account.level.LevelTextUtil;
import account.callback.BaseResponseCallback;
import app.account.util.AccountInit;
import app.account.util.ClickGuard;
import app.account.util.CountryUtils;
import app.account.util.ImageLoader;
import account.aspect.DoubleClickAspect;
import app.drawable.ShadowDrawable;
import app.config.parse.AppHelper;
import app.support.CommonConfigHolder;
import app.support.DeviceUtils;
import app.support.Logger;
import app.support.PrefsHelper;
import app.config2.SessionManager;

import com.transsion.paynicorn.paysdk.account.R;
import com.transsion.belvavan.paysdk.account.adapter.CommonAdapter;
import com.transsion.belvavan.paysdk.account.adapter.CommonViewHolder;
import com.transsion.paynicorn.paysdk.account.base.BaseVMActivity;
import com.transsion.paynicorn.paysdk.account.base.BaseViewModel;
import com.transsion.belvavan.paysdk.account.bean.AccountRequest;
import com.transsion.belvavan.paysdk.account.bean.LoginRsp;
import com.transsion.paynicorn.paysdk.account.viewmodel.ApiViewModel;

import okhttp3.Call;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

/**
 * 个人中心我的资料
 */
public class MyAccountActivity extends BaseVMActivity {

    public ImageView backButton;
    public ImageView avatarImage;
    public TextView nicknameText;
    public TextView phoneText;
    public TextView levelText;
    public RecyclerView recyclerView;
    public Button extButton;
    /**
     * Created once in setupRecyclerView and filled by ApiViewModel.fillMenuBanners in initData;
     * each row is bound by bindBannerItem.
     */
    public CommonAdapter<AccountRequest.Banner> bannerAdapter;
    /**
     * Set by getViewModel. initData, the banner clicks, the refresh and logout all go through
     * whichever instance is stored here.
     */
    public ApiViewModel apiViewModel;
    /**
     * One listener instance shared by the nickname, phone, level and avatar views, so a tap on any
     * of them opens the same level page.
     */
    public View.OnClickListener clickListener = new LevelClickListener(this);

    @Override
    public String getPageTitle() {
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_my;
    }

    @Override
    public void initData() {
        // apiViewModel must already be set by getViewModel and bannerAdapter by setupRecyclerView;
        // otherwise this dereferences null or hands null to fillMenuBanners.
        apiViewModel.fillMenuBanners(bannerAdapter);
        refreshAccountInfo();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        avatarImage = (ImageView) findViewById(R.id.iv_head_pic);
        nicknameText = (TextView) findViewById(R.id.tv_nicename_1);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        recyclerView = (RecyclerView) findViewById(R.id.rv_my);
        extButton = (Button) findViewById(R.id.btn_ext);
        backButton = (ImageView) findViewById(R.id.iv_back);
        levelText = (TextView) findViewById(R.id.level);

        // Creates bannerAdapter, which initData later passes to fillMenuBanners, so this must run
        // before initData.
        setupRecyclerView();
        extButton.setOnClickListener(new LogoutClickListener(this));
        backButton.setOnClickListener(new BackClickListener(this));
        nicknameText.setOnClickListener(clickListener);
        phoneText.setOnClickListener(clickListener);
        levelText.setOnClickListener(clickListener);
        avatarImage.setOnClickListener(clickListener);
        // Gives the banner list a card background drawn by ShadowDrawable.
        applyCardBackground(recyclerView);
        // In dark mode the top area's background from the layout is removed.
        if (DeviceUtils.isDarkMode(this)) {
            LinearLayout topLayout = findViewById(R.id.ll_my_top);
            topLayout.setBackground(null);
        }
        // When the SessionManager singleton reports ready, the logout button is hidden, so
        // LogoutClickListener cannot be reached from this page.
        if (SessionManager.getInstance().ready) {
            extButton.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    /**
     * Left empty, so loading-state requests have no visible effect on this page.
     */
    @Override
    public void setLoadingVisible(boolean show) {

    }

    @Override
    public BaseViewModel getViewModel() {
        // Each call builds a new ApiViewModel and replaces the field, so the field holds the one
        // created last.
        apiViewModel = new ApiViewModel();
        return apiViewModel;
    }

    public final void setupRecyclerView() {
        // The null checks let this run even if findViewById found no rv_my; the adapter is still
        // created so that initData has something to fill.
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
        // Built only once; a repeated call reattaches the same adapter and its rows instead of an
        // empty new one.
        if (bannerAdapter == null) {
            bannerAdapter = new CommonAdapter<>(R.layout.item_my_banner, (position, holder, item) -> {
                bindBannerItem(position, holder, item);
            });
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(bannerAdapter);
        }
    }

    /**
     * Binds one menu row: the icon resource and label come from the Banner, and a tap is routed to
     * onBannerItemClick with this row's position.
     */
    private void bindBannerItem(int position, CommonViewHolder holder, AccountRequest.Banner item) {
        ImageView icon = (ImageView) holder.findView(R.id.iv_banner);
        icon.setImageResource(item.image);
        TextView name = (TextView) holder.findView(R.id.tv_banner_name);
        name.setText(item.name);
        holder.itemView.setOnClickListener(v -> onBannerItemClick(position, v));
        // The divider is hidden under position 5 when currency is empty and under position 6
        // otherwise. For example, with currency empty and position 5 the line is hidden; with
        // currency set and position 5 it stays.
        if (position == (TextUtils.isEmpty(CommonConfigHolder.currency) ? 5 : 6)) {
            holder.findView(R.id.view_line).setVisibility(View.GONE);
        }
    }

    /**
     * Index-to-screen mapping; any index above 6 does nothing. The profile entry is started for
     * result 666, so its return reloads the profile; the others stack on top of it.
     */
    private void onBannerItemClick(int position, View view) {
        if (position == 0) { // 我的资料
            AccountInit.startActivityForResult(this, SetProfileActivity.class);
        } else if (position == 1) { // 我的地址
            AccountInit.startActivity(this, AddressListActivity.class);
        } else if (position == 2) {
            AccountInit.startActivity(this, AccountSettingActivity.class);
        } else if (position == 3) { // 设置
            AccountInit.startActivity(this, SetUpActivity.class);
        } else if (position == 4) { // 我的卡卷
            AccountInit.startActivity(this, GiftCardListActivity.class);
        } else if (position == 5) { // 我的位置信息
            AccountInit.startActivity(this, LocationActivity.class);
        } else if (position == 6) {
            // Position 6 hands off to apiViewModel.openUrl with this activity instead of starting
            // an activity class.
            apiViewModel.openUrl(this);
        }
    }

    /**
     * Refreshes in two phases: cached data is shown synchronously, then the network reply
     * overwrites it and updates the stored copy. onActivityResult calls this again when request
     * 666 returns.
     */
    public final void refreshAccountInfo() {
        // 显示缓存的个人资料
        if (CountryUtils.loadAccountInfo(this) != null) {
            nicknameText.setText(CountryUtils.cachedAccountInfo.nickName);
            phoneText.setText(CountryUtils.cachedAccountInfo.phone);
            // Label and level name are joined by three spaces; for example, label L and name N
            // give "L   N".
            levelText.setText(String.format("%s   %s", LevelTextUtil.getLevelLabel(CountryUtils.cachedAccountInfo.level),
                    LevelTextUtil.getLevelName(MyAccountActivity.this, CountryUtils.cachedAccountInfo.level)));
            // The avatar is loaded only here, from the cache; the server reply below does not
            // reload it.
            if (CountryUtils.cachedAccountInfo.headPicture != null) {
                ImageLoader.loadImage(AppContext.getInstance(), CountryUtils.cachedAccountInfo.headPicture, avatarImage);
            }
        }
        // 获取最新的个人资料
        apiViewModel.getAccountInfo(this, new BaseResponseCallback<LoginRsp>(this) {
            @Override
            public void onResult(Call call, LoginRsp loginRsp) {
                // Only a non-null reply with response code "200" and a non-null accountInfo
                // changes anything. Any other reply leaves the cached values on screen.
                if (loginRsp != null && "200".equals(loginRsp.responseCode) && loginRsp.accountInfo != null) {
                    nicknameText.setText(loginRsp.accountInfo.nickName);
                    phoneText.setText(loginRsp.accountInfo.phone);
                    levelText.setText(String.format("%s   %s", LevelTextUtil.getLevelLabel(loginRsp.accountInfo.level),
                            LevelTextUtil.getLevelName(MyAccountActivity.this, loginRsp.accountInfo.level)));
                    // The whole accountInfo is stored as JSON under the preference key
                    // sp_account_info.
                    String loginRspJson = AppHelper.toJson(loginRsp.accountInfo);
                    PrefsHelper.putPref(MyAccountActivity.this, "sp_account_info", loginRspJson);

                    // only update access token when not null
                    if (loginRsp.accountInfo.accessToken != null) {
                        PrefsHelper.putPref(MyAccountActivity.this, "ACCESS_TOKEN", loginRsp.accountInfo.accessToken);
                    }
                    // Called last, after both preference writes have been made.
                    CountryUtils.restoreAccountInfo(MyAccountActivity.this);
                }
            }

            @Override
            public void onError(Call call, int errCode, String errMsg) {

            }
        });
    }

    @Override
    public void setRefreshing2(boolean show) {

    }

    public final void applyCardBackground(View targetView) {
        // Sizes of 12, 13, 4 and 4 dp go through CountryUtils.dpToPx before reaching
        // ShadowDrawable.applyToView, together with the white and color_26cdcdcd colour resources.
        ShadowDrawable.applyToView(targetView,
                getResources().getColor(R.color.white),
                CountryUtils.dpToPx(this, 12f),
                getResources().getColor(R.color.color_26cdcdcd),
                CountryUtils.dpToPx(this, 13f),
                CountryUtils.dpToPx(this,4f),
                CountryUtils.dpToPx(this,4f));
    }

    /**
     * Handles the logout button; it keeps the activity so it can reach that activity's
     * apiViewModel.
     */
    public static class LogoutClickListener implements View.OnClickListener {
        private final MyAccountActivity activity;

        public LogoutClickListener(MyAccountActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // Builds a join point from the shared static signature, with this listener as the
            // target and the clicked view as its only argument, which the check below reads back.
            JoinPoint joinPoint = Factory.makeJP(joinPointSignature, this, this, view);
            checkDoubleClickAndLogout(this, view, joinPoint,
                    DoubleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        /**
         * Ends the session through the activity's ApiViewModel; it is reached only after the
         * double-click check passes.
         */
        public static final void logout(LogoutClickListener listener, View view, JoinPoint joinPoint) {
            listener.activity.apiViewModel.logout(listener.activity);
        }


        public static final void checkDoubleClickAndLogout(LogoutClickListener listener, View view, JoinPoint joinPoint,
                                                           DoubleClickAspect doubleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
            // args[0] is the view put into the join point by onClick. A tap that ClickGuard judges
            // too soon after the previous one is dropped with an error log.
            if (!ClickGuard.isFastDoubleClick((View) proceedingJoinPoint.getArgs()[0])) {
                logout(listener, view, proceedingJoinPoint);
            } else {
                Logger.error("", "--------------------------OnDoubleClick");
            }
        }

        /**
         * Shared by every instance and set once by the static initializer, so it is ready before
         * any onClick runs.
         */
        public static JoinPoint.StaticPart joinPointSignature = null;

        static {
            initJoinPoints();
        }

        /**
         * Builds the static part once, when the class loads; the strings describe an onClick that
         * takes one View.
         */
        public static void initJoinPoints() {
            Factory aspectFactory = new Factory("MyAccountActivity.java", LogoutClickListener.class);


            MethodSignature methodSignature = aspectFactory.makeMethodSig("1", "onClick",
                    "com.transsion.paynicorn.paysdk.account.activity.MyAccountActivity$3", "android.view.View", "view", "",
                    "void");
            joinPointSignature = aspectFactory.makeSJP("method-execution", methodSignature, 151);
        }
    }


    /**
     * Handles the back arrow: after the double-click check it finishes the activity.
     */
    public static class BackClickListener implements View.OnClickListener {
        private final MyAccountActivity activity;

        public BackClickListener(MyAccountActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // Same join point routing as LogoutClickListener, with this listener as the target.
            JoinPoint joinPoint = Factory.makeJP(joinPointSignature, this, this, view);
            checkDoubleClickAndGoBack(this, view, joinPoint,
                    DoubleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        public static final void goBack(BackClickListener listener, View view, JoinPoint joinPoint) {
            // Closes only this page and sets no result for the caller.
            listener.activity.finish();
        }


        public static final void checkDoubleClickAndGoBack(BackClickListener listener, View view, JoinPoint joinPoint,
                                                           DoubleClickAspect doubleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
            // Same ClickGuard check as the logout handler, keyed on the clicked view from the join
            // point.
            if (!ClickGuard.isFastDoubleClick((View) proceedingJoinPoint.getArgs()[0])) {
                goBack(listener, view, proceedingJoinPoint);
            } else {
                Logger.error("", "--------------------------OnDoubleClick");
            }
        }

        public static JoinPoint.StaticPart joinPointSignature = null;

        static {
            initJoinPoints();
        }

        public static void initJoinPoints() {
            Factory aspectFactory = new Factory("MyAccountActivity.java", BackClickListener.class);


            MethodSignature methodSignature = aspectFactory.makeMethodSig("1", "onClick",
                    "com.transsion.paynicorn.paysdk.account.activity.MyAccountActivity$4", "android.view.View", "view", "",
                    "void");
            joinPointSignature = aspectFactory.makeSJP("method-execution", methodSignature, 157);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug("", "requestCode:" + requestCode);
        // Any result code for request 666 triggers a refresh, including a cancelled return.
        if (requestCode == 666) {
            refreshAccountInfo();
        }
    }

    /**
     * 个人资料点击事件
     */
    public static class LevelClickListener implements View.OnClickListener {
        private final MyAccountActivity activity;

        public LevelClickListener(MyAccountActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // Same join point routing as the other listeners; the view may be any of the four
            // header views that share this listener.
            JoinPoint joinPoint = Factory.makeJP(joinPointSignature, this, this, view);
            checkDoubleClickAndOpen(this, view, joinPoint,
                    DoubleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        /**
         * Opens the level page through a view intent, passing level, recharge amount and level
         * name from the static account cache; if that cache was never loaded the page is not opened.
         */
        public static final void openLevelDetail(LevelClickListener listener, View view, JoinPoint joinPoint) {
            if (CountryUtils.cachedAccountInfo == null) {
                return;
            }
            Intent intent = new Intent("android.intent.action.VIEW");
            // The system resolves the target page from this URI and the VIEW action, not from a
            // class name.
            Uri content_url = Uri.parse("payapp://pay.example/bundle?id=8");
            intent.setData(content_url);
            intent.putExtra("level", CountryUtils.cachedAccountInfo.level);
            intent.putExtra("rechargeAmount", CountryUtils.cachedAccountInfo.rechargeAmount);
            // The level name is computed with the activity as context, the same way
            // refreshAccountInfo shows it.
            intent.putExtra("levelName", LevelTextUtil.getLevelName(listener.activity, CountryUtils.cachedAccountInfo.level));
            listener.activity.startActivity(intent);
        }


        public static final void checkDoubleClickAndOpen(LevelClickListener listener, View view, JoinPoint joinPoint,
                                                         DoubleClickAspect doubleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
            // A dropped tap logs the same message as the other handlers, and the level page is not
            // opened.
            if (!ClickGuard.isFastDoubleClick((View) proceedingJoinPoint.getArgs()[0])) {
                openLevelDetail(listener, view, proceedingJoinPoint);
            } else {
                Logger.error("", "--------------------------OnDoubleClick");
            }
        }

        public static JoinPoint.StaticPart joinPointSignature = null;

        static {
            initJoinPoints();
        }

        public static void initJoinPoints() {
            Factory aspectFactory = new Factory("MyAccountActivity.java", LevelClickListener.class);


            MethodSignature methodSignature = aspectFactory.makeMethodSig("1", "onClick",
                    "com.transsion.paynicorn.paysdk.account.activity.MyAccountActivity$1", "android.view.View", "v", "",
                    "void");
            joinPointSignature = aspectFactory.makeSJP("method-execution", methodSignature, 57);
        }

    }
}
