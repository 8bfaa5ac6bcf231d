/*
 * Gathers the user's collected apps from two stores and posts them to a caller's Handler, with
 * every store access run on one shared ExecutorService. getInstance assigns that executor from
 * SessionManager.singlePool the first time, so it has to be called before deleteApp,
 * loadCollectApps, saveApp or loadCachedAppsAsync submit work. Results come back as Messages: what
 * 1 carries the merged list, what 0 a single entry.
 */
package app.account.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import app.collection.CollectionStore;
import app.config2.SessionManager;

import com.cloud.tmc.integration.model.AppStoreInfo;
import com.cloud.tmc.miniapp.ByteAppManager;
import com.transsion.belvavan.paysdk.account.bean.Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * 应用收藏数据获取类
 */
public class AppCollectManager {

    //合并本地收藏与miniapp收藏列表，按保存时间倒序
    private void buildCollectList(Handler handler) {
        List<Application.App> appList = CollectionStore.getAll();

        List<AppStoreInfo> collectApps = ByteAppManager.getCollectApps();

        // With no miniapp collections the local list is posted as is and unsorted, before the null
        // check below, so the handler can receive a null list here.
        if (collectApps == null || collectApps.size() == 0) {
            sendResult(handler, 1, appList);
            return;
        }
        if (appList == null) {
            appList = new ArrayList<>();
        }
        for (int i = 0; i < collectApps.size(); i++) {
            AppStoreInfo appStoreInfo = collectApps.get(i);
            // Each miniapp entry becomes an App with platform "miniapp", action "webview" and an
            // empty uri, so it is sorted together with the local entries by saveTime.
            Application.App app = new Application.App();
            app.miniId = appStoreInfo.getAppId();
            app.name = appStoreInfo.getName();
            app.icon = appStoreInfo.getLogo();
            app.saveTime = appStoreInfo.getSaveTime();
            app.platform = "miniapp";
            app.action = "webview";
            app.uri = "";
            appList.add(app);
        }
        Collections.sort(appList, new Comparator<Application.App>() {
            @Override
            public int compare(Application.App o1, Application.App o2) {
                // Compares o2 to o1 on the text form of saveTime, giving a reverse string order:
                // for example "200" sorts before "150".
                return String.valueOf(o2.saveTime).compareTo(String.valueOf(o1.saveTime));
            }
        });
        sendResult(handler, 1, appList);
    }

    private void loadCachedApps(String accountId, Handler handler) {
        Application.App byUri = CollectionStore.getByUri(accountId);
        sendResult(handler, 0, byUri);
    }

    public static AppCollectManager getInstance() {
        if (executor == null)
            executor = SessionManager.singlePool;
        return InstanceHolder.instance;
    }

    public void deleteApp(final Application.App app) {
        executor.submit(() -> CollectionStore.deleteByUri(app.uri));
    }

    public void loadCollectApps(final Handler handler) {
        executor.submit(() -> buildCollectList(handler));
    }

    public void saveApp(final Application.App app) {
        executor.submit(() -> {
            // The stored copy gets saveTime stamped at write time on the executor thread, leaving
            // the caller's object unchanged.
            Application.App copyObject = new Application.App();
            copyObject.sdkkey = app.sdkkey;
            copyObject.miniId = app.miniId;
            copyObject.provider = app.provider;
            copyObject.action = app.action;
            copyObject.extras = app.extras;
            copyObject.platform = app.platform;
            copyObject.service = app.service;
            copyObject.uri = app.uri;
            copyObject.name = app.name;
            copyObject.icon = app.icon;
            copyObject.categoryName = app.categoryName;
            copyObject.saveTime = System.currentTimeMillis();
            CollectionStore.insert(copyObject);
        });
    }

    public void loadCachedAppsAsync(final String accountId, final Handler handler) {
        executor.submit(() -> loadCachedApps(accountId, handler));
    }

    /**
     * Message.obtain takes a pooled message; with a null handler nothing is sent.
     */
    public final void sendResult(Handler handler, int what, Object obj) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    public static ExecutorService executor;

    /**
     * 静态内部类单例模式
     */
    public static final class InstanceHolder {

        @SuppressLint("StaticFieldLeak")
        public static final AppCollectManager instance = new AppCollectManager();
    }
}
