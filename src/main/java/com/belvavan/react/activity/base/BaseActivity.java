/*
 * Hosts a React Native bundle in an activity and wraps it in native controls. Launch parameters
 * come from the intent's URI and extras. Login and phone checks then gate init, which either loads
 * the best bundle and mounts a ReactRootView or shows a loading screen. The React instance follows
 * the activity's resume, pause, back and destroy events, and native events reach JavaScript
 * through the device event emitter. A capsule bar and a popup menu handle collecting, shortcuts,
 * support, reporting and restart, and collect state returns through a weakly held handler. A bound
 * service can relay game messages both ways through Messengers, keyed by the appkey and roomid
 * launch parameters.
 */
package com.belvavan.react.activity.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.ReactInstanceManager;
import app.account.util.AccountInit;
import app.account.util.CountryUtils;
import app.account.util.ImageLoader;
import app.account.util.AppCollectManager;
import app.account.guard.AccountGuard;
import app.callback.SimpleCallback;
import c0.bridge.react.loading.LoadingAnimation;
import react.provider.RnPackage;
import app.socket.MessageRouter;
import app.config2.SessionManager;
import app.net.callback.Resettable;
import app.config.parse.AppHelper;
import app.support.CommonDialog;
import app.support.Logger;
import c0.platform.sdk.core.common.support.StatusBarUtils;

import com.cloud.tmc.miniapp.widget.CapsuleView;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.belvavan.gamelab.service.BindService;
import com.belvavan.react.R;
import com.belvavan.react.activity.CustomerServiceActivity;
import com.belvavan.react.activity.ReportActivity;
import com.belvavan.react.annotation.BundleConfig;
import com.belvavan.react.management.BundleManager;
import com.transsion.belvavan.paysdk.account.bean.Application;
import com.transsion.belvavan.paysdk.account.bean.ScanResult;
import com.transsion.belvavan.paysdk.account.adapter.CommonAdapter;
import com.transsion.belvavan.paysdk.account.adapter.CommonViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Subclasses must carry a BundleConfig annotation whenever getBundleId runs, and must decide
 * through shouldLoadBundle whether init mounts React content or only the loading screen.
 */
public abstract class BaseActivity extends AppCompatActivity implements DefaultHardwareBackBtnHandler {
    /**
     * Set by initReact and passed to startReactApplication as the JavaScript component name; empty
     * until a bundle is prepared.
     */
    public String moduleName = "";
    /**
     * Guards init so the calls from onCreate, onStart and the login observer run the setup once
     * per activity instance.
     */
    public boolean initialized;
    public boolean contentShown;
    public ReactInstanceManager reactInstanceManager;
    public ReactRootView reactRootView;
    /**
     * Merged URI query values and intent extras built by parseLaunchParams; read later for app
     * JSON, title, appkey and roomid, so it must be filled before those reads.
     */
    public Bundle launchParams;
    public Application.App app;
    /**
     * A copy of the bundle chosen by prepareBundle; null means no bundle was prepared, which
     * hasTopNav treats as showing the top navigation.
     */
    public com.belvavan.react.management.bean.Bundle bundle;
    /**
     * Pending JavaScript callbacks keyed by activity request code; a new registration with the
     * same code replaces the old one, and the map is emptied only in onDestroy.
     */
    public Map<Integer, Callback> callbacks = new ArrayMap<>();

    public View contentView;
    public View loadingView;
    public View overlayView;
    public TextView progressText;
    public ImageView loadingImage;
    /**
     * Created with this activity so collect-state messages can reach it without the handler
     * keeping it alive.
     */
    public ActivityHandler handler = new ActivityHandler(this);
    /**
     * The only message code ActivityHandler reacts to; its obj carries the collected app or null.
     */
    public static final int COLLECTED = 0;
    public boolean collected = false;
    public CommonDialog errorDialog;
    /**
     * Error type codes for showErrorDialog; several codes share one dialog text, as grouped in its
     * switch.
     */
    public final static int TYPE_ERROR_UNKNOWN = 1;
    public final static int TYPE_UPDATE_APP = 2;
    public final static int TYPE_NETWORK_NOT_AVAILABLE = 3;
    public final static int TYPE_BUNDLE_LOAD_ERROR = 4;
    public final static int TYPE_BUNDLE_DOWNLOAD_FAILED = 5;
    public final static int TYPE_BUNDLE_MIN_SDK_VERSION = 6;
    public String launchSource = "";
    /**
     * Compared with launchSource in parseLaunchParams; when they match, intent extras are left out
     * of launchParams.
     */
    public final String schema = "chrome";
    public ImageView collectIcon;
    /**
     * Parallel to menuTitles: index i of both arrays forms menu entry i, and onMenuItemClick
     * dispatches on that same index. setCollected swaps entry 0 to reflect the collect state.
     */
    public Integer[] menuIcons = new Integer[]{R.mipmap.ic_collect, R.mipmap.ic_add_shortcut, R.mipmap.ic_service, R.mipmap.ic_report, R.mipmap.ic_restart};
    public Integer[] menuTitles = new Integer[]{R.string.menu_collect, R.string.menu_add_shortcut, R.string.menu_customer_service, R.string.menu_report, R.string.menu_restart_app};
    public LinearLayout leftCapsule;

    /**
     * Null until onServiceConnected runs and again after a disconnect; sendGameMessage sends
     * nothing while it is null.
     */
    public Messenger serviceMessenger = null;
    /**
     * Set before bindService and cleared before unbindService, so repeated bind or unbind calls do
     * nothing.
     */
    public boolean serviceBound = false;
    /**
     * Given to the service as replyTo so its messages arrive in GameLabMessageHandler.
     */
    public final Messenger replyMessenger = new Messenger(new GameLabMessageHandler());

    /**
     * Built on the thread that constructs the activity, using that thread's looper; it turns each
     * service message into a GameLabUpdate JavaScript event.
     */
    public class GameLabMessageHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            final Bundle data = msg.getData();
            final String dataString = data.getString("DATA");
            final String appkey = data.getString("APPKEY");
            final String from = data.getString("FROM");
            final String[] to = data.getStringArray("TO");
            final String schema = data.getString("SCHEMA");
            final String roomid = data.getString("ROOMID");

            // Only the appkey, sender, room, schema and payload strings are forwarded; a key
            // missing from the message data is put into the map as null.
            final WritableMap eventData = Arguments.createMap();
            eventData.putString("APPKEY", appkey);
            eventData.putString("FROM", from);
            eventData.putString("ROOMID", roomid);
            eventData.putString("SCHEMA", schema);
            eventData.putString("DATA", dataString);
            // sendEvent drops the event when no React context exists yet, so messages arriving
            // before the bundle has started are lost.
            sendEvent(getReactContextOf(BaseActivity.this), "GameLabUpdate", eventData);
        }
    }

    public ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // Subscribing needs the appkey from launchParams, so parseLaunchParams must have run
            // before bindGameService; a null roomid is still passed through.
            serviceMessenger = new Messenger(service);
            final String appkey = launchParams.getString("appkey");
            final String roomid = launchParams.getString("roomid");
            if (appkey != null) {
                MessageRouter.sendSubscribe(
                        serviceMessenger,
                        replyMessenger,
                        appkey,
                        roomid,
                        "game:");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Called when the connection with the service has been lost.
            serviceMessenger = null;
        }
    };

    public abstract boolean shouldLoadBundle();

    /**
     * Bit 0 of startFlag turns off the top navigation: with startFlag 3, 3 & 1 is 1 and this
     * returns false; with startFlag 2 it returns true.
     */
    public boolean hasTopNav() {
        return bundle == null || (bundle.startFlag & 1) == 0;
    }

    public boolean isLightStatusBar() {
        return false;
    }

    public boolean isDarkStatusBar() {
        return false;
    }

    /**
     * Hook used by parseLaunchParams for each URI query key; the default null means no URI
     * parameter is kept unless a subclass overrides it.
     */
    public String getQueryParam(Uri uri, String key) {
        return null;
    }

    public void handleBackClick(View v) {
        onBackPressed();
    }

    public void handleCloseClick(View v) {
        finish();
    }

    /**
     * Hook that lets subclasses add to or change the start arguments before they are handed to the
     * React root view.
     */
    public void onPrepareArgs(Bundle args) {
    }

    public void onAppMissing() {
    }

    /**
     * Holds the activity through a WeakReference, so a message delivered after the activity is
     * collected is ignored.
     */
    public static class ActivityHandler extends Handler {
        public WeakReference<BaseActivity> activityRef;

        public ActivityHandler(BaseActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COLLECTED:
                    BaseActivity activity = activityRef.get();
                    if (activity != null) {
                        Application.App app = (Application.App) msg.obj;
                        // A non-null app in msg.obj means the app is collected; null means it is
                        // not.
                        applyCollectState(activity, app != null);
                    }
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState means the superclass restores no saved state
        // after a recreation.
        super.onCreate(null);
        setContentView(R.layout.activity_react_base);

        // Must run first, because the app lookup below and the later service and title code all
        // read launchParams.
        parseLaunchParams();
        String intentAppInfo = launchParams.getString("app");
        if (!TextUtils.isEmpty(intentAppInfo)) {
            // The app arrives as JSON under "app"; without it onAppMissing lets subclasses react,
            // and app stays null, which disables the collect, menu and loading-screen app details.
            app = AppHelper.fromJson(intentAppInfo, Application.App.class);
        } else {
            onAppMissing();
        }

        if (!AccountGuard.checkLogin(this)) {
            // When not logged in, setup waits for loginState to turn true and then calls
            // onAppMissing and init; the init flag keeps a later true value from starting it
            // again.
            SessionManager.getInstance().loginState.observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean loggedIn) {
                    if (loggedIn) {
                        onAppMissing();
                        init();
                    }
                }
            });
            return;
        }

        // A failed phone and password check stops here; onStart later retries init through
        // AccountGuard.checkAll.
        if (!AccountGuard.checkPhoneAndPassword(this)) {
            return;
        }

        init();
        applyStatusBar();

    }

    /**
     * 解析参数
     */
    public final void parseLaunchParams() {
        launchParams = new Bundle();
        final Intent intent = getIntent();
        final Uri uri = intent.getData();
        if (uri != null) {
            // A value is stored only if getQueryParam returns a non-empty string, so null or ""
            // values never enter launchParams.
            for (String key : uri.getQueryParameterNames()) {
                String value = getQueryParam(uri, key);
                if (!TextUtils.isEmpty(value)) {
                    launchParams.putString(key, value);
                }
            }
        }

        // Intent extras are merged unless the launch source is the browser schema
        if (launchSource.equals(schema)) {
            return;
        }

        final Bundle intentBundle = getIntent().getExtras();
        if (null != intentBundle) {
            launchParams.putAll(intentBundle);
        }
    }

    public final void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        // With a bundle, content is mounted at once and the bundle's loading flag is cleared once
        // the main queue goes idle; without one, only the loading screen is shown.
        if (shouldLoadBundle()) {
            showBundleContent();
            registerIdleInit();
        } else {
            showLoading();
        }
    }

    /**
     * Reads BundleConfig from the runtime subclass; if the class has no annotation, getAnnotation
     * returns null and this call throws NullPointerException.
     */
    public int getBundleId() {
        final Class<?> clazz = this.getClass();
        final BundleConfig annotation = clazz.getAnnotation(BundleConfig.class);
        return annotation.id();
    }

    public final void registerIdleInit() {
        // Returning false removes the idle handler after its first run, so the loading flag is
        // cleared exactly once, after the queued UI work has finished.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                BundleManager.getInstance().setBundleLoading(getBundleId(), false);
                return false;
            }
        });
    }

    public void showError(int type, String msg) {
        showErrorDialog(type, msg, null);
    }

    /**
     * Views are built only when a bundle was prepared; if prepareBundle fails, nothing is shown
     * here.
     */
    public void showBundleContent() {
        if (!prepareBundle()) {
            return;
        }
        ensureViews();
        showContent();
    }

    /**
     * Returns false when no bundle is available or when its minSdkVersion is above 128, in which
     * case the update dialog is shown instead. For example, minSdkVersion 129 opens the update
     * dialog and React is never created.
     */
    public final boolean prepareBundle() {
        final int bundleId = getBundleId();
        final com.belvavan.react.management.bean.Bundle theBundle = BundleManager.getInstance().getBestBundle(bundleId);
        if (null == theBundle) {
            return false;
        }
        if (theBundle.minSdkVersion > 128) {
            showUpdateRequired();
            return false;
        }
        // The copy must be assigned before getModulePath, because that method reads this.bundle
        // rather than theBundle.
        bundle = new com.belvavan.react.management.bean.Bundle(theBundle);
        initReact(getModulePath(), theBundle.filePath, theBundle.moduleName);
        return true;
    }

    /**
     * Prefers the bundle's own title and falls back to the "title" launch parameter; bundle must
     * be non-null here.
     */
    public String getBundleTitle() {
        if (bundle.bundleTitle != null) {
            return bundle.bundleTitle;
        }
        return launchParams != null ? launchParams.getString("title") : null;
    }

    /**
     * Content becomes visible while the overlay and loading views are hidden; setViewVisibility
     * skips any view not yet inflated.
     */
    public void showContent() {
        if (contentView == null) {
            ensureViews();
        }
        setViewVisibility(contentView, View.VISIBLE);
        setViewVisibility(overlayView, View.INVISIBLE);
        setViewVisibility(loadingView, View.INVISIBLE);
        contentShown = true;
    }


    /**
     * A non-null reactRootView means the views were already built, so this runs at most once after
     * a bundle exists.
     */
    public void ensureViews() {
        if (reactRootView != null) {
            return;
        }
        if (bundle != null) {
            inflateContent();
            initViews();
        }
    }

    /**
     * The content layout must contain title_container, app_option and capsule, because those views
     * are used below without null checks.
     */
    public void initViews() {
        final View itemTitle = contentView.findViewById(R.id.title_container);
        final LinearLayout optionMenuLayout = contentView.findViewById(R.id.app_option);
        final CapsuleView capsuleView = contentView.findViewById(R.id.capsule);
        collectIcon = contentView.findViewById(R.id.iv_collection);
        leftCapsule = contentView.findViewById(R.id.left_capsule);
        final ImageView ivCapsuleBack = contentView.findViewById(R.id.iv_capsule_back);
        final ImageView ivCapsuleMain = contentView.findViewById(R.id.iv_capsule_main);
        if (collectIcon != null) {
            collectIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (app != null) {
                        // When collected, the icon shows the add-shortcut image, so tapping it
                        // adds a shortcut. Otherwise the app is saved, and loadCachedAppsAsync
                        // reports back to handler so setCollected can refresh the icon.
                        if (isCollected(BaseActivity.this)) {
                            Application.addShortCut(BaseActivity.this, app);
                        } else {
                            ImageLoader.loadGif(BaseActivity.this, com.cloud.tmc.miniapp.R.drawable.mini_ic_collect_black_gif, getCollectIcon(BaseActivity.this));
                            AppCollectManager.getInstance().saveApp(app);
                            AppCollectManager.getInstance().loadCachedAppsAsync(app.uri, handler);
                        }
                    }
                }
            });
        }

        // The Kotlin Function0 listeners return null in place of Unit; the right side of the
        // capsule closes the activity.
        capsuleView.setOnRightClickListener(new kotlin.jvm.functions.Function0<kotlin.Unit>() {
            @Override
            public kotlin.Unit invoke() {
                finish();
                return null;
            }
        });
        capsuleView.setOnLeftClickListener(new kotlin.jvm.functions.Function0<kotlin.Unit>() {
            @Override
            public kotlin.Unit invoke() {
                if (app != null) {
                    BundleManager.getInstance().onOptionMenuOpen(getBundleId());
                    showOptionMenu();
                }
                return null;
            }
        });

        if (ivCapsuleBack != null) {
            ivCapsuleBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Back and home taps are not handled natively; they are sent to JavaScript as
                    // appBackAction events with type "back" or "home".
                    final WritableMap eventData = Arguments.createMap();
                    eventData.putString("type", "back");
                    sendEvent(getReactContextOf(BaseActivity.this), "appBackAction", eventData);
                }
            });
        }
        if (ivCapsuleMain != null) {
            ivCapsuleMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final WritableMap eventData = Arguments.createMap();
                    eventData.putString("type", "home");
                    sendEvent(getReactContextOf(BaseActivity.this), "appBackAction", eventData);
                }
            });
        }
        reactRootView = contentView.findViewById(R.id.react_root_view);
        if (reactRootView != null) {
            // reactInstanceManager comes from initReact in prepareBundle; any failure while
            // starting the React app is printed and the content stays without a running component.
            try {
                reactRootView.startReactApplication(reactInstanceManager, moduleName, getStartArgs());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Logger.debug("", "hasTopNav---------" + hasTopNav());
        // With top navigation, the option menu is hidden at a 12 dp top margin and the title bar
        // shows the bundle title. Without it, the menu is shown at 50 dp and the title bar is
        // hidden.
        if (hasTopNav()) {
            setTopMargin(optionMenuLayout, 12);
            optionMenuLayout.setVisibility(View.GONE);
            itemTitle.setVisibility(View.VISIBLE);
            TextView titleView = (TextView) contentView.findViewById(R.id.title_view);
            String title = getBundleTitle();
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
        } else {
            setTopMargin(optionMenuLayout, 50);
            optionMenuLayout.setVisibility(View.VISIBLE);
            itemTitle.setVisibility(View.GONE);
        }
        // Asks for the current collect state so the icon matches on first display; the answer
        // arrives later as a COLLECTED message.
        if (app != null && !TextUtils.isEmpty(app.uri)) {
            AppCollectManager.getInstance().loadCachedAppsAsync(app.uri, handler);
        }
    }

    /**
     * The view's layout params are cast to ConstraintLayout.LayoutParams, so its parent must be a
     * ConstraintLayout or a ClassCastException is thrown.
     */
    public final void setTopMargin(LinearLayout optionMenuLayout, int dp) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) optionMenuLayout.getLayoutParams();
        params.topMargin = CountryUtils.dpToPx(this, dp);
        optionMenuLayout.setLayoutParams(params);
    }

    /**
     * Static helpers that forward to instance members, for callers that hold only a BaseActivity
     * reference.
     */
    public static void runInit(BaseActivity activity) {
        activity.init();
    }

    public static void applyCollectState(BaseActivity activity, boolean collected) {
        activity.setCollected(collected);
    }

    public static CommonDialog getErrorDialog(BaseActivity activity) {
        return activity.errorDialog;
    }

    public static boolean isCollected(BaseActivity activity) {
        return activity.collected;
    }

    public static ImageView getCollectIcon(BaseActivity activity) {
        return activity.collectIcon;
    }

    public static ReactContext getReactContextOf(BaseActivity activity) {
        return activity.currentReactContext();
    }

    public static void sendEventOf(BaseActivity activity, ReactContext reactContext, String eventName, WritableMap params) {
        activity.sendEvent(reactContext, eventName, params);
    }

    /**
     * Besides storing the flag, this updates menu icon 0 so the next popup shows the right collect
     * image, and switches the capsule icon between add-shortcut and the plain collect image.
     */
    public final void setCollected(boolean collected) {
        this.collected = collected;
        if (collectIcon != null) {
            if (collected) {
                menuIcons[0] = R.mipmap.ic_collect_ed;
                collectIcon.setImageResource(R.mipmap.ic_add_shortcut);
            } else {
                menuIcons[0] = R.mipmap.ic_collect;
                collectIcon.setImageResource(com.cloud.tmc.miniapp.R.drawable.mini_ic_collect_black_normal);
            }
        }


    }

    /**
     * The local contentView is the popup's own view; the popup is anchored at the bottom of
     * this.contentView, the activity's content. Width -1 and height -2 are MATCH_PARENT and
     * WRAP_CONTENT, and true makes the popup focusable.
     */
    public void showOptionMenu() {
        if (app == null)
            return;
        // 用于PopupWindow的View
        View contentView = LayoutInflater.from(this).inflate(R.layout.option_menu, null);
        // 创建PopupWindow对象，指定宽度和高度
        PopupWindow window = new PopupWindow(contentView, -1, -2, true);

        ImageView icon = contentView.findViewById(R.id.app_icon);
        TextView name = contentView.findViewById(R.id.app_name);
        TextView provider = contentView.findViewById(R.id.app_provider);
        TextView cancelBtn = contentView.findViewById(R.id.cancel_btn);
        RecyclerView menuList = contentView.findViewById(R.id.menu_list1);
        menuList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        List<MenuItem2> list = new ArrayList<>();
        // Builds one entry per title, taking the icon at the same index, so the two arrays must
        // stay the same length and order.
        for (int i = 0; i < menuTitles.length; i++) {
            MenuItem2 item = new MenuItem2();
            item.iconRes = menuIcons[i];
            item.titleRes = menuTitles[i];
            list.add(item);
        }
        CommonAdapter<MenuItem2> adapter = new CommonAdapter<>(R.layout.item_applets_layout, (position, holder, item) -> {
            bindMenuItem(window, position, holder, item);
        });
        menuList.setAdapter(adapter);
        adapter.updateData(list, false);
        ImageLoader.loadImage(this, app.icon, icon);
        name.setText(app.name);
        provider.setText(app.provider);
        cancelBtn.setOnClickListener(v -> {
            window.dismiss();
        });
        window.setOnDismissListener(() -> {
            restoreWindowAlpha();
        });
        // 获取当前窗口属性
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 设置透明度为0.4
        lp.alpha = 0.4f;
        // Dims the activity window to 40% opacity while the menu is open; the dismiss listener
        // above restores full opacity however the popup closes.
        getWindow().setAttributes(lp);

        window.setAnimationStyle(R.style.pop_anim);

        // 在contentView中的位置显示PopupWindow
        window.showAtLocation(this.contentView, Gravity.BOTTOM, 0, 0);


    }

    /**
     * Binds a menu row and routes its click through onMenuItemClick with the row's adapter
     * position.
     */
    private void bindMenuItem(PopupWindow window, int position, CommonViewHolder holder, MenuItem2 item) {
        ImageView iconView = (ImageView) holder.findView(R.id.app_icon);
        TextView nameTv = (TextView) holder.findView(R.id.app_name);
        iconView.setImageResource(item.iconRes);
        nameTv.setText(item.titleRes);
        holder.itemView.setOnClickListener(view -> {
            onMenuItemClick(position, window, view);
        });
    }

    /**
     * Positions follow the menuTitles order: 0 toggles the collect state (only when collectIcon
     * exists), 1 adds a shortcut, 2 and 3 open support and report screens with the app as JSON,
     * and 4 restarts the app and finishes this activity. The popup is dismissed after every click.
     */
    private void onMenuItemClick(int position, PopupWindow popupWindow, View view) {
        if (position == 0 && collectIcon != null) {
            if (collected) {
                collectIcon.setImageResource(com.cloud.tmc.miniapp.R.drawable.mini_ic_collect_black_normal);
                AppCollectManager.getInstance().deleteApp(app);
            } else {
                ImageLoader.loadGif(BaseActivity.this, com.cloud.tmc.miniapp.R.drawable.mini_ic_collect_black_gif, this.collectIcon);
                AppCollectManager.getInstance().saveApp(app);
            }
            // After saving or deleting, the collect state is reloaded so the COLLECTED message
            // updates the flag and both icons.
            AppCollectManager.getInstance().loadCachedAppsAsync(app.uri, handler);
        } else if (position == 1) {
            Application.addShortCut(BaseActivity.this, app);
        } else if (position == 2) {
            Intent intent = new Intent(BaseActivity.this, CustomerServiceActivity.class);
            intent.putExtra("app", AppHelper.toJson(app));
            startActivity(intent);
        } else if (position == 3) {
            Intent intent = new Intent(BaseActivity.this, ReportActivity.class);
            intent.putExtra("app", AppHelper.toJson(app));
            startActivity(intent);
        } else if (position == 4) {
            BundleManager.getInstance().setNetworkConnected(true);
            app.startAction(BaseActivity.this);
            finish();
        }
        popupWindow.dismiss();
    }

    private void restoreWindowAlpha() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }

    /**
     * Hides content and loading before the dialog appears. The dialog is created only when
     * errorDialog is null, so once one exists it is reused as is for later calls, whatever the
     * type. msg is not shown.
     */
    public void showErrorDialog(int type, String msg, SimpleCallback callback) {
        setViewVisibility(this.contentView, View.INVISIBLE);
        setViewVisibility(this.loadingView, View.INVISIBLE);

        switch (type) {
            case TYPE_ERROR_UNKNOWN:
            case TYPE_BUNDLE_LOAD_ERROR:
            case TYPE_BUNDLE_MIN_SDK_VERSION:
                errorDialog = errorDialog == null ? new CommonDialog(this, getString(R.string.rn_error_unknown_error), getString(R.string.rn_retry), false, new Resettable() {
                    @Override
                    public void reset() {
                        errorDialog.dismiss();
                        // Retry hands control to the caller's callback when one was given; without
                        // a callback, retry simply closes the activity.
                        if (callback != null) {
                            callback.onComplete();
                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void close() {
                        errorDialog.dismiss();
                        finish();
                    }
                }) : errorDialog;
                break;
            case TYPE_UPDATE_APP:
                errorDialog = errorDialog == null ? new CommonDialog(this, getString(R.string.rn_update_app), getString(R.string.rn_update), false, new Resettable() {
                    @Override
                    public void reset() {
                        errorDialog.dismiss();
                        // The update action closes the activity first and then opens the store
                        // page in Chrome; any failure to open it is ignored.
                        finish();
                        try {
                            AccountInit.openInChrome(BaseActivity.this, "https://play.google.com/store/apps/details?id=com.example.app");
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void close() {
                        errorDialog.dismiss();
                        finish();
                    }
                }) : errorDialog;
                break;
            case TYPE_NETWORK_NOT_AVAILABLE:
            case TYPE_BUNDLE_DOWNLOAD_FAILED:
                errorDialog = errorDialog == null ? new CommonDialog(this, getString(R.string.rn_error_network_not_available), getString(R.string.rn_retry), false, new Resettable() {
                    @Override
                    public void reset() {
                        errorDialog.dismiss();
                        if (callback != null) {
                            callback.onComplete();
                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void close() {
                        errorDialog.dismiss();
                        finish();
                    }
                }) : errorDialog;
        }
        // Shows the dialog only when one exists, the activity is not destroyed, and the dialog is
        // not already visible, so repeated errors do not stack dialogs.
        if (!(errorDialog == null || this.isDestroyed() || errorDialog.isShowing())) {
            errorDialog.show();
        }
    }

    /**
     * Builds a new ReactInstanceManager for the given bundle file and main module path, with
     * developer support off and the initial lifecycle state already RESUMED.
     */
    public void initReact(String modulePath, String bundlePath, String moduleName) {
        this.moduleName = moduleName;
        reactInstanceManager = ReactInstanceManager.builder().setApplication(getApplication())
                .setCurrentActivity(this)
                .setJSMainModulePath(modulePath)
                .setJSBundleFile(bundlePath)
                .addPackage(new com.facebook.react.shell.MainReactPackage())
                .addPackage(new RnPackage(this))
                .addPackage(new app.react.localize.RNLocalizePackage())
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .build();
    }

    public void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    /**
     * Registers the callback before starting the activity, so the result is matched by requestCode
     * in onActivityResult.
     */
    public void startActivityForCallback(Intent intent, int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // A callback stays in the map after it is invoked. A cancelled result or missing data
            // gives ""; a successful scan gives JSON of contents, format and the current time in
            // milliseconds; any other success gives the "result" extra or "".
            final Callback callback = callbacks.get(requestCode);
            if (null != callback) {
                if (resultCode == RESULT_OK && data != null) {
                    // 49374 is the request code of the QR code scanner
                    if (requestCode == 49374) {
                        Time time = new Time();
                        time.setToNow();
                        String contents = data.getStringExtra("SCAN_RESULT");
                        String format = data.getStringExtra("SCAN_RESULT_FORMAT");
                        ScanResult scanResult = new ScanResult(contents, format, time.toMillis(true));
                        callback.invoke(AppHelper.toJson(scanResult));
                    } else {
                        String result = data.getStringExtra("result");
                        if (result != null) {
                            callback.invoke(result);
                        } else {
                            callback.invoke("");
                        }
                    }

                } else {
                    callback.invoke("");
                }
            }
        } catch (Exception e) {
            // Exceptions thrown while building or invoking the result are printed rather than
            // passed to the activity.
            e.printStackTrace();
        }
    }

    public final ReactContext currentReactContext() {
        return reactInstanceManager != null ? reactInstanceManager.getCurrentReactContext() : null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Retries setup on each start until it has run, for example after returning from the login
        // or phone check screens that stopped onCreate.
        if (initialized || !AccountGuard.checkAll(this)) {
            return;
        }
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (reactInstanceManager != null) {
            // Passing this as the back-button handler lets JavaScript receive back presses; if
            // JavaScript does not consume one, invokeDefaultOnBackPressed is called.
            reactInstanceManager.onHostResume(this, this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostPause(this);
        }
    }

    @Override
    public void onBackPressed() {
        // With a React instance, every back press goes to JavaScript first; without one, the
        // normal activity back handling applies.
        if (reactInstanceManager != null) {
            reactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens the React developer options dialog whenever an instance exists.
        if ((keyCode == KeyEvent.KEYCODE_MENU) && (reactInstanceManager != null)) {
            reactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Left empty, so a back press that JavaScript does not handle does nothing; closing is left to
     * the capsule or handleCloseClick.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
    }

    @Override
    public void onDestroy() {
        // Teardown order: release the React host, unmount the root view, drop pending callbacks,
        // remove queued COLLECTED messages, and unbind the game service.
        super.onDestroy();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostDestroy(this);
        }
        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
            reactRootView = null;
        }
        callbacks.clear();
        handler.removeCallbacksAndMessages(null);
        unbindGameService();
    }

    /**
     * Events sent while the React context is null, such as before the bundle starts or after
     * teardown, are silently dropped.
     */
    public final void sendEvent(ReactContext reactContext, String eventName, @Nullable WritableMap params) {
        if (reactContext == null) {
            return;
        }
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    public void sendGameMessage(String[] to, String data) {
        final String appkey = launchParams.getString("appkey");
        final String roomid = launchParams.getString("roomid");
        // A message is sent only when appkey, roomid and a connected service are all present;
        // otherwise the call does nothing.
        if (appkey != null && roomid != null && serviceMessenger != null) {
            try {
                // Message code 0 with replyTo set, so replies return to GameLabMessageHandler; a
                // RemoteException from a dead service is swallowed.
                Message msg = Message.obtain(null, 0, 0, 0);
                msg.replyTo = replyMessenger;
                Bundle bundleData = new Bundle();
                bundleData.putString("SCHEMA", "game:");
                bundleData.putString("APPKEY", appkey);
                bundleData.putString("ROOMID", roomid);
                bundleData.putStringArray("TO", to);
                bundleData.putString("DATA", data);

                msg.setData(bundleData);

                serviceMessenger.send(msg);
            } catch (RemoteException e) {
            }
        }
    }

    public void unbindGameService() {
        if (serviceBound) {
            serviceBound = false;
            this.unbindService(serviceConnection);
        }
    }

    public void bindGameService() {

        if (!serviceBound) {
            serviceBound = true;
            this.bindService(new Intent(this, BindService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * ViewStub.inflate can run only once, so the loading view is inflated on the first call and
     * reused afterwards; the progress and animation views are looked up again on each call.
     */
    public void showLoading() {
        if (loadingView == null) {
            loadingView = ((ViewStub) findViewById(R.id.loading)).inflate();
        }
        progressText = (TextView) findViewById(R.id.dialog_notice);
        loadingImage = (ImageView) findViewById(R.id.iv_loading);
        LoadingAnimation.start(loadingImage);
        // App name and icon are filled only when the launch intent carried app JSON.
        if (app != null) {
            ImageView appIconImage = (ImageView) findViewById(R.id.iv_app_name);
            TextView appNameTv = (TextView) findViewById(R.id.tv_app_name);

            if (!TextUtils.isEmpty(app.name)) {
                appNameTv.setText(app.name);
            }
            ImageLoader.loadImageWithPlaceholder(this, app.icon, appIconImage, 16);
        }
        setViewVisibility(loadingView, View.VISIBLE);
        setViewVisibility(contentView, View.INVISIBLE);
        setViewVisibility(overlayView, View.INVISIBLE);
    }

    /**
     * Inflates the content ViewStub once; later calls return early because the stub is gone after
     * inflation.
     */
    public final void inflateContent() {
        if (contentView != null) {
            return;
        }
        contentView = ((ViewStub) findViewById(R.id.content)).inflate();
    }

    /**
     * Shown progress is clamped to 5 to 95 percent and the animation stops at 95. For example, 0
     * shows "5%", 50 shows "50%", and 120 shows "95%" and stops the animation.
     */
    public void setLoadingProgress(int progress) {
        if (null != progressText) {
            if (progress < 5) {
                progress = 5;
            } else if (progress > 95) {
                progress = 95;
            }
            progressText.setText(progress + "%");
            if (progress == 95) {
                LoadingAnimation.stop();
            }
        }
    }

    /**
     * Light mode takes priority over dark; when neither hook is overridden, the status bar is
     * colored white.
     */
    public final void applyStatusBar() {
        if (isLightStatusBar()) {
            StatusBarUtils.setLightMode(this);
        } else if (isDarkStatusBar()) {
            StatusBarUtils.setColor(BaseActivity.this, R.color.color_000000);
        } else {
            StatusBarUtils.setColor(BaseActivity.this, R.color.white);
        }

    }

    /**
     * When the bundle has a startArgBundle, that same Bundle object is passed to onPrepareArgs and
     * returned, so changes made there stay on the bundle; otherwise a fresh empty Bundle is used.
     */
    public final Bundle getStartArgs() {
        final Bundle captured = bundle != null ? bundle.startArgBundle : null;
        final Bundle args = captured != null ? captured : new Bundle();
        onPrepareArgs(args);
        return args;
    }

    public void setViewVisibility(View view, int visibility) {
        if (view == null) {
            return;
        }
        view.setVisibility(visibility);
    }

    public Application.App getApp() {
        return app;
    }

    public com.belvavan.react.management.bean.Bundle getBundle() {
        return bundle;
    }

    /**
     * Reads the prepared bundle, so it must be called only after prepareBundle has assigned
     * bundle.
     */
    public String getModulePath() {
        return bundle.modulePath;
    }

    public final void showUpdateRequired() {
        showError(TYPE_UPDATE_APP, "need Update");
    }

    /**
     * Posting to the view makes the change run on its UI thread, so callers on other threads can
     * use this; nothing happens before initViews has found leftCapsule.
     */
    public void setLeftCapsuleVisible(boolean visible) {
        if (leftCapsule != null) {
            leftCapsule.post(new Runnable() {
                @Override
                public void run() {
                    getLeftCapsule(BaseActivity.this).setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            });

        }
    }

    public static LinearLayout getLeftCapsule(BaseActivity activity) {
        return activity.leftCapsule;
    }

    /**
     * contentView must already be inflated; a null or empty title leaves the current text
     * unchanged, and the update is posted to the title view's thread.
     */
    public void setTitle(String title) {
        TextView titleView = contentView.findViewById(R.id.title_view);
        if (null != title && !title.equals("")) {
            titleView.post(new Runnable() {
                @Override
                public void run() {
                    titleView.setText(title);
                }
            });
        }
    }

    /**
     * One popup menu entry holding a drawable and a string resource id; the Gson names map them to
     * "image" and "name".
     */
    public static class MenuItem2 {
        @com.google.gson.annotations.SerializedName("image")
        public int iconRes;
        @com.google.gson.annotations.SerializedName("name")
        public int titleRes;
    }

}
