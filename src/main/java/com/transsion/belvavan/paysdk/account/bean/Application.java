/*
 * Holds a list of apps and static helpers that fetch app descriptions from the server, cache them
 * as JSON in the Room table of AppWrapper rows, and launch them. startApp first looks up the cache
 * on a background thread. On a miss it posts GET_APPLICATION and, on a "200" reply, caches the
 * returned App and launches it. App.startAction logs an analytics event, posts ADD_TO_MY_SERVICE,
 * then either starts a mini app by miniId or fires an Intent built from action, uri and extras.
 * Requests read the access token from preferences under "ACCESS_TOKEN", defaulting to an empty
 * string.
 */
package com.transsion.belvavan.paysdk.account.bean;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverter;
import androidx.room.TypeConverters;

import app.account.AccountApi;
import account.callback.BaseResponseCallback;
import app.config.parse.AppHelper;
import app.core.AppContext;
import app.net.http.HttpUtil;
import app.net.http.ObjectCallback;
import app.support.PrefsHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cloud.tmc.miniapp.ByteAppManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.transsion.paynicorn.paysdk.account.dao.AccountDatabase;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

public class Application implements Serializable {
    @SerializedName("list")
    public List<App> list;

    /**
     * Does nothing below API 26, for a null app, or when the launcher cannot pin shortcuts.
     * Otherwise it loads the icon URL as a bitmap, and only once that bitmap is ready does it
     * cache the app and request the pinned shortcut.
     */
    public static void addShortCut(final Activity activity, final App appInfo) {
        if (appInfo != null && Build.VERSION.SDK_INT >= 26) {
            final ShortcutManager shortcutManager = activity.getSystemService(ShortcutManager.class);
            if (shortcutManager.isRequestPinShortcutSupported()) {
                Glide.with(activity).asBitmap().load(appInfo.icon).into((new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull final Bitmap bitmap, @Nullable final Transition<? super Bitmap> transition) {
                        // The Room insert is posted to a background executor, and the pin request
                        // below does not wait for it, so the row may be written after the pin
                        // dialog appears.
                        AsyncTask.execute(new Runnable() {
                            public void run() {
                                AccountDatabase database = AccountDatabase.getInstance(AppContext.getContext());
                                AppWrapper appWrapper = new AppWrapper();
                                appWrapper.appId = appInfo.sdkkey;
                                appWrapper.appData = AppHelper.toJson(appInfo);
                                database.scanResultDao().insert(appWrapper);
                            }
                        });
                        ShortcutInfo shortcutInfo = (new ShortcutInfo.Builder(activity, appInfo.sdkkey)).setShortLabel(appInfo.name).setLongLabel(appInfo.name).setIcon(Icon.createWithBitmap(bitmap)).setIntent((new Intent("android.intent.action.VIEW", Uri.parse("belvavan://com.belvavan.pay/app?sdkkey=" + appInfo.sdkkey)))).build();
                        Intent intent = shortcutManager.createShortcutResultIntent(shortcutInfo);
                        // Request code 0 with an immutable PendingIntent. The system broadcasts
                        // the result intent when the shortcut is pinned.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                        shortcutManager.requestPinShortcut(shortcutInfo, pendingIntent.getIntentSender());
                    }

                    // Nothing to release: the bitmap is used only inside onResourceReady.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                }));
            }
        }
    }

    /**
     * Fire-and-forget: both the result and any error are ignored, so the caller never learns
     * whether the app was added.
     */
    public static void addToMyService(Activity activity, String sdkkey) {
        AddToMyServiceReq addToMyServiceReq = new AddToMyServiceReq();
        addToMyServiceReq.token = PrefsHelper.getPref(activity, "ACCESS_TOKEN", "");
        addToMyServiceReq.sdkkey = sdkkey;
        HttpUtil.postJsonTo(AppHelper.toJson(addToMyServiceReq), AccountApi.ADD_TO_MY_SERVICE, new BaseResponseCallback<BaseResponse>(activity) {
            @Override
            public void onResult(Call call, BaseResponse response) {
            }

            @Override
            public void onError(Call call, int statusCode, String errMsg) {
            }
        });
    }

    /**
     * Only builds and posts the request. Parsing and threading of the reply are left to the
     * supplied callback.
     */
    public static void getApplication(Activity activity, String sdkkey, ObjectCallback callback) {
        GetApplication req = new GetApplication();
        req.token = PrefsHelper.getPref(activity, "ACCESS_TOKEN", "");
        req.sdkkey = sdkkey;
        HttpUtil.postJsonTo(AppHelper.toJson(req), AccountApi.GET_APPLICATION, callback);
    }

    /**
     * The lookup runs on the AsyncTask executor because the Room query blocks. The network request
     * is made only when there is no cached row or its appData is null.
     */
    public static void startApp(final Activity activity, final String sdkkey) {
        AsyncTask.execute(new Runnable() {
            public void run() {
                final AccountDatabase database = AccountDatabase.getInstance(AppContext.getContext());
                AppWrapper result = database.scanResultDao().findById(sdkkey);
                // Launch from the locally cached app data when available
                if (result != null && result.appData != null) {
                    // If the cached JSON yields null, nothing launches, and the return below also
                    // skips the network fallback.
                    App app = (App) AppHelper.fromJson(result.appData, App.class);
                    if (app != null) {
                        app.startAction(activity);
                    }
                    return;
                }

                getApplication(activity, sdkkey, new BaseResponseCallback<GetInfoRsp>(activity) {
                    @Override
                    public void onResult(Call call, GetInfoRsp result) {
                        // responseCode is a String, so success is the exact text "200". Any other
                        // code, or a reply without data, launches nothing and reports nothing.
                        if (result != null && "200".equals(result.responseCode) && result.data != null) {
                            // The cache row is keyed by the sdkkey the server returned, not the
                            // one requested. If they differ, later lookups for the requested key
                            // still miss.
                            AsyncTask.execute(new Runnable() {
                                public void run() {
                                    String json = AppHelper.toJson(result.data);
                                    AppWrapper appWrapper = new AppWrapper();
                                    appWrapper.appId = result.data.sdkkey;
                                    appWrapper.appData = json;
                                    database.scanResultDao().insert(appWrapper);
                                }
                            });
                            // Launches at once without waiting for the cache insert posted above.
                            result.data.startAction(activity);
                        }
                    }

                    @Override
                    public void onError(Call call, int statusCode, String errMsg) {
                    }
                });
            }
        });
    }

    @Entity(indices = {@Index(unique = true, value = {"uri"})})
    public static class App implements Serializable {
        @PrimaryKey(
                autoGenerate = true
        )
        public int id;
        @SerializedName(
                "sdkkey"
        )
        @ColumnInfo(
                name = "sdkkey"
        )
        public String sdkkey;
        @SerializedName(
                "miniId"
        )
        @ColumnInfo(
                name = "miniId"
        )
        public String miniId;
        @SerializedName(
                "name"
        )
        @ColumnInfo(
                name = "name"
        )
        public String name;
        @SerializedName(
                "provider"
        )
        @ColumnInfo(
                name = "provider"
        )
        public String provider;
        @SerializedName(
                "saveTime"
        )
        @ColumnInfo(
                name = "saveTime"
        )
        public long saveTime;
        @SerializedName(
                "categoryName"
        )
        @ColumnInfo(
                name = "categoryName"
        )
        public String categoryName;
        @SerializedName(
                "uri"
        )
        @ColumnInfo(
                name = "uri"
        )
        public String uri;
        @SerializedName(
                "icon"
        )
        @ColumnInfo(
                name = "icon"
        )
        public String icon;
        @SerializedName(
                "action"
        )
        @ColumnInfo(
                name = "action"
        )
        public String action;
        @SerializedName(
                "platform"
        )
        @ColumnInfo(
                name = "platform"
        )
        public String platform;
        // Stored in a single column as JSON through ExtraConverter. The service list below uses
        // CustomerServiceConverter the same way.
        @SerializedName(
                "extras"
        )
        @TypeConverters({Application.ExtraConverter.class})
        public List<Application.Extra> extras;
        @SerializedName(
                "service"
        )
        @TypeConverters({Application.CustomerServiceConverter.class})
        public List<Application.CustomerService> service;

        // A null activity does nothing. Otherwise the event is logged, the app is added to the
        // user's services, and the launch is attempted. Any exception, such as a null action or
        // uri, or no activity matching the intent, is caught and only logged.
        public void startAction(Activity activity) {
            if (activity != null) {
                Bundle bundle = new Bundle();
                bundle.putString("sdkkey", this.sdkkey);
                FirebaseAnalytics.getInstance(activity).logEvent("START_APPLICATION", bundle);

                try {
                    // This runs before the launch and whether or not the launch later succeeds.
                    Application.addToMyService(activity, this.sdkkey);
                    Intent intent;
                    // The CLASS action means uri holds a flattened component name
                    switch(this.action.hashCode()) {
                        // The numeric case only narrows the match. The equals check decides, and a
                        // non-matching action falls through to default.
                        case -2026054733:
                            if (this.action.equals("android.intent.action.CLASS")) {
                                Intent componentIntent = new Intent();
                                // For example, uri "com.example/.Main" gives package com.example
                                // and class com.example.Main.
                                componentIntent.setComponent(ComponentName.unflattenFromString(this.uri));
                                intent = componentIntent;
                                break;
                            }
                        default:
                            // Any other action is used as the intent action with uri as its data,
                            // for example a VIEW action with a web URL.
                            intent = new Intent(this.action, Uri.parse(this.uri));
                    }

                    // For the "miniapp" platform the intent and extras built above are not used.
                    // The mini app is launched by miniId with a fixed second argument.
                    if ("miniapp".equals(this.platform)) {
                        ByteAppManager.launchMiniAppForId(activity, this.miniId, "100014");
                    } else {
                        // The whole App goes in as JSON under "app" before the extras, so an extra
                        // named "app" overwrites it.
                        intent.putExtra("app", AppHelper.toJson(this));
                        if (this.extras != null) {
                            Iterator iterator = this.extras.iterator();

                            while(iterator.hasNext()) {
                                Application.Extra extra = (Application.Extra)iterator.next();
                                // Extras are applied in list order, so a later duplicate name
                                // replaces an earlier value.
                                intent.putExtra(extra.name, extra.value);
                            }
                        }

                        activity.startActivity(intent);
                    }
                } catch (Exception e) {
                    Log.e("", e.toString());
                }

            }
        }
    }
    @Entity
    public static class CustomerService implements Serializable {
        public static final int TYPE_WHATSAPP = 1;
        public static final int TYPE_EMAIL = 2;
        public static final int TYPE_PHONE = 3;
        @PrimaryKey(
                autoGenerate = true
        ) public int id;
        @SerializedName(
                "type"
        ) public int type;
        @SerializedName(
                "contact"
        ) public String contact;

        /**
         * Gson can still build instances without this constructor, in which case id defaults to 0.
         */
        public CustomerService(int type, String contact) {
            this.type = type;
            this.contact = contact;
        }
    }

    /**
     * One name and value pair that startAction copies into the launch intent as a string extra.
     */
    @Entity
    public static class Extra implements Serializable {
        @PrimaryKey(
                autoGenerate = true
        ) public int id;
        @SerializedName(
                "name"
        ) public String name;
        @SerializedName(
                "value"
        ) public String value;

        public Extra(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
    /**
     * Converts an App's extras list to and from one JSON column for Room. The TypeToken keeps the
     * element type, so the list is read back as Extra objects rather than untyped maps.
     */
    public static class ExtraConverter {
        @TypeConverter
        public String serializeExtras(List<Extra> extras) {
            return AppHelper.toJson(extras);
        }

        @TypeConverter
        public List<Extra> deserializeExtras(String extrasStr) {
            Type type = new TypeToken<List<Extra>>() {
            }.getType();
            return (List) AppHelper.fromJson(extrasStr, type);
        }
    }

    /**
     * Same round trip as ExtraConverter, for the customer service list.
     */
    public static class CustomerServiceConverter {
        @TypeConverter
        public String serializeServices(List<CustomerService> services) {
            return AppHelper.toJson(services);
        }

        @TypeConverter
        public List<CustomerService> deserializeServices(String serviceStr) {
            Type type = new TypeToken<List<CustomerService>>() {
            }.getType();
            return (List) AppHelper.fromJson(serviceStr, type);
        }
    }

    /**
     * One page of apps, with total carrying the overall count as the server reports it.
     */
    public static class GetALLAppListRsp extends BaseResponse {
        @SerializedName(
                "list"
        ) public List<App> list;
        @SerializedName(
                "total"
        ) public int total;
    }

    /**
     * One category entry with an id, name and logo URL.
     */
    public static class CategoryEnumListRsp extends BaseResponse {
        @SerializedName(
                "id"
        ) public int id;
        @SerializedName(
                "name"
        ) public String name;
        @SerializedName(
                "logo"
        ) public String logo;
    }

    public static class CategoryEnumRsp extends BaseResponse {
        @SerializedName(
                "data"
        ) public List<CategoryEnumListRsp> data;
    }

    public static class GetAppRsp extends BaseResponse {
        @SerializedName(
                "data"
        ) public Application.GetALLAppListRsp data;
    }

    /**
     * Reply to GET_APPLICATION. startApp launches data only when responseCode is "200" and data is
     * non-null.
     */
    public static class GetInfoRsp extends BaseResponse {
        @SerializedName(
                "data"
        ) public App data;
    }

    public static class GetListRsp extends BaseResponse {
        @SerializedName(
                "list"
        ) public List<Application.App> list;
    }

    /**
     * Body for ADD_TO_MY_SERVICE, built by addToMyService.
     */
    public static class AddToMyServiceReq extends BaseRequest {
        @SerializedName(
                "token"
        ) public String token;
        @SerializedName(
                "sdkkey"
        ) public String sdkkey;
    }

    /**
     * name starts as an empty string rather than null. The other ints start at 0 unless set.
     */
    public static class SelectAppListReq extends BaseRequest {
        @SerializedName(
                "page"
        ) public int page;
        @SerializedName(
                "size"
        ) public int size;
        @SerializedName(
                "type"
        ) public int type;
        @SerializedName(
                "name"
        ) public String name = "";
        @SerializedName(
                "token"
        ) public String token;
    }

    public static class GetListReq extends BaseRequest {
        @SerializedName(
                "token"
        ) public String token;
        @SerializedName(
                "cardId"
        ) public String cardId;
    }

    /**
     * Body built by getApplication. It has the same fields as GetInfoReq.
     */
    public static class GetApplication extends BaseRequest {
        @SerializedName(
                "token"
        ) public String token;
        @SerializedName(
                "sdkkey"
        ) public String sdkkey;
    }

    public static class GetInfoReq extends BaseRequest {
        @SerializedName(
                "token"
        ) public String token;
        @SerializedName(
                "sdkkey"
        ) public String sdkkey;
    }

}
