/*
 * Keeps track of downloadable script bundles in three id-keyed maps: bundles packaged with the app
 * (asset), ready bundles (installed), and bundles still being downloaded or unpacked (active).
 * init() loads the packaged list and the stored records on a worker thread, then posts message 0
 * to the handler, which asks the server for every id it has seen. Each bundle the server returns
 * goes through handleBundleAndNotify, which compares versions and may start a download. Download
 * and unpack results come back as handler messages 1 and 2, which move a bundle into the installed
 * map. Progress and results are published through per-id LiveData.
 */
package com.belvavan.react.management;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.download.library.DownloadListenerAdapter;
import com.download.library.DownloadingListener;
import app.account.AccountApi;
import app.collection.CollectionStore;
import app.account.util.ToastUtils;
import app.config2.SessionManager;
import app.net.http.HttpUtil;
import app.net.http.ObjectCallback;
import app.config.parse.AppHelper;
import app.support.Logger;
import app.support.PrefsHelper;
import app.callback.StatusListener;
import bundlekit.data.dao.BundleDao;
import bundle.file.DownloadUtils;
import bundle.file.FileUtils;
import bundle.model.BundleInfo;
import bundle.model.BundleListRequest;
import bundle.zip.ZipUtils;

import com.download.library.Extra;
import com.google.gson.reflect.TypeToken;
import com.belvavan.react.management.bean.Bundle;
import com.belvavan.react.management.bean.BundleRes;
import com.belvavan.react.management.download.NetworkChangeListenHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import okhttp3.Call;

public class BundleManager {
    /**
     * Filled only from the packaged JSON list at startup; these entries never get file paths
     * assigned.
     */
    public final Map<Integer, Bundle> assetBundles = new ArrayMap<>();
    /**
     * Bundles whose files are ready to load; moveToInstalled replaces any older entry for the same
     * id.
     */
    public final Map<Integer, Bundle> installedBundles = new ArrayMap<>();
    /**
     * Bundles with a download or unpack in flight; handler messages are ignored unless they match
     * the version stored here.
     */
    public final Map<Integer, Bundle> activeBundles = new ArrayMap<>();
    /**
     * Entries exist only for ids registered through getOrCreateLiveData; status for any other id
     * is dropped.
     */
    public final Map<Integer, MutableLiveData<BundleInfo>> statusLiveData = new ArrayMap<>();
    public final ExecutorService taskExecutor;
    public final ExecutorService ioExecutor;
    public final String storeUrl = "https://play.google.com/store/apps/details?id=com.example.wallet";
    /**
     * Set to true only when message 0 is handled, after startup loading has finished.
     */
    public boolean ready;
    public StatusListener readyListener;
    /**
     * Ids to query the server with once startup finishes; addPending keeps each id here at most
     * once.
     */
    public final ArrayList<Integer> pendingIds = new ArrayList<>();
    public final Handler messageHandler;
    public Context appContext;
    /**
     * Guards init() so the loading and the network listener are set up only once.
     */
    public boolean initialized;
    public boolean networkConnected = false;
    /**
     * Ids of the bundles whose screen is still starting; a screen clears its id once its content is idle.
     */
    public final ArrayList<Integer> loadingIds = new ArrayList<>();

    /**
     * The no-argument Handler binds to the looper of the thread that first calls getInstance.
     * Message 0 means startup loading is done, 1 means a download ended, and 2 means an unpack
     * ended.
     */
    @SuppressLint("HandlerLeak")
    public BundleManager() {
        taskExecutor = SessionManager.cachedPool;
        ioExecutor = SessionManager.singlePool;
        appContext = SessionManager.getInstance().appContext;
        messageHandler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {

                switch (msg.what) {
                    case 0:
                        ready = true;
                        if (readyListener != null) {
                            readyListener.onStatus(0, null);
                        }
                        flushPendingBundles();
                        break;

                    case 1:
                        //="-20"解压失败,"10"文件下载完毕,"-10"文件下载失败,
                        Bundle downloadBundle = (Bundle) msg.obj;
                        // A failed download is recorded and reported as status 3, and the bundle
                        // stays in the active map.
                        if (downloadBundle.bundleStatus == -10) {
                            postStatus(downloadBundle.bundleId, 3, "download fail", null);
                            persistBundleAsync(downloadBundle);
                            return;
                        }
                        Bundle current = activeBundles.get(downloadBundle.bundleId);
                        // Drops results for a bundle that has since been replaced or removed. For
                        // example, a finished v4 download is ignored once v5 is active.
                        if (current == null || current.bundleVersion != downloadBundle.bundleVersion) {
                            return;
                        }
                        // A zip that is present is unpacked on a worker thread, and its status 10
                        // is saved before that. Without one, the bundle is treated as installed as
                        // it stands.
                        if (hasCompressedFile(downloadBundle)) {
                            startDecompress(downloadBundle);
                            persistBundleAsync(downloadBundle);
                        } else {
                            moveToInstalled(downloadBundle);
                        }
                        break;
                    case 2:
                        Bundle decompressBundle = (Bundle) msg.obj;
                        if (decompressBundle.bundleStatus == -20) {
                            postStatus(decompressBundle.bundleId, 4, "decompress fail", null);
                            persistBundleAsync(decompressBundle);
                            return;
                        }
                        Bundle active = activeBundles.get(decompressBundle.bundleId);
                        // As with downloads, an unpack counts only if the same version is still
                        // active.
                        if (active != null && active.bundleVersion == decompressBundle.bundleVersion) {
                            moveToInstalled(decompressBundle);
                        }
                        break;

                }

            }
        };
        BundleDao.init(appContext);
        CollectionStore.init(appContext);
    }

    /**
     * Nested holder class: the JVM builds the instance on first use of getInstance, and builds it
     * only once.
     */
    public static final class SingletonHolder {
        @SuppressLint("StaticFieldLeak")
        public static final BundleManager instance = new BundleManager();
    }

    public static BundleManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The only place where status LiveData is created. A screen must call this before progress or
     * results for that id can reach it.
     */
    public MutableLiveData<BundleInfo> getOrCreateLiveData(int id) {
        MutableLiveData<BundleInfo> live = statusLiveData.get(id);
        if (live == null) {
            live = new MutableLiveData<>();
            statusLiveData.put(id, live);
        }
        return live;
    }

    public final MutableLiveData<BundleInfo> getLiveData(int id) {
        return statusLiveData.get(id);
    }




    /**
     * Builds the unpacked file path in the cache dir from the id and version joined without a
     * separator. For example, id 7 version 12 gives cache/bundle712/bundle712.bundle.
     */
    public final String buildFilePath(Bundle bundle) {
        String dirPath = appContext.getCacheDir().getAbsolutePath() + File.separator + "bundle" + bundle.bundleId + bundle.bundleVersion;
        return dirPath + File.separator + "bundle" + bundle.bundleId + bundle.bundleVersion + ".bundle";
    }

    /**
     * Same naming as buildFilePath, but in a compressBundle directory and with a .zip extension.
     */
    public final String buildCompressPath(Bundle bundle) {
        String dirPath = appContext.getCacheDir().getAbsolutePath() + File.separator + "compressBundle" + bundle.bundleId + bundle.bundleVersion;
        return dirPath + File.separator + "bundle" + bundle.bundleId + bundle.bundleVersion + ".zip";
    }


    public void handleBundle(Bundle bundle) {
        handleBundleAndNotify(bundle, false);
    }

    /**
     * Must run on the main thread, or it throws. An incoming bundle that is no newer than the
     * active one is merged into it. One with the same version as the installed or asset bundle is
     * merged. One older than those is ignored. Only a strictly newer version goes on to download.
     */
    public void handleBundleAndNotify(Bundle bundle, boolean requestedStatusNotify) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            Bundle activeBundle = activeBundles.get(bundle.bundleId);
            if (activeBundle != null && bundle.bundleVersion <= activeBundle.bundleVersion) {
                // update() reports whether anything changed, so a database write is queued only
                // when needed.
                boolean persist = activeBundle.update(bundle);
                if (persist) {
                    persistBundleAsync(activeBundle);
                }
                if (requestedStatusNotify) {
                    postStatus(bundle.bundleId, 0, null, bundle);
                }
                return;
            }
            Bundle installedBundle = installedBundles.get(bundle.bundleId);
            if (installedBundle != null) {
                if (bundle.bundleVersion == installedBundle.bundleVersion) {
                    boolean persist = installedBundle.update(bundle);
                    if (persist) {
                        persistBundleAsync(installedBundle);
                    }
                    if (requestedStatusNotify) {
                        postStatus(bundle.bundleId, 0, null, bundle);
                    }
                    return;
                }
                if (bundle.bundleVersion < installedBundle.bundleVersion) {
                    if (requestedStatusNotify) {
                        postStatus(bundle.bundleId, 0, null, bundle);
                    }
                    return;
                }
                // Example: installed v3 and incoming v5. Work on v3 is cancelled and v3 is flagged
                // 1 in the database right away, but it stays in the installed map until v5
                // finishes.
                cancelDecompress(installedBundle);
                setDbDiscard(installedBundle, 1);
            }
            Bundle assetBundle = assetBundles.get(bundle.bundleId);
            if (assetBundle != null) {
                if (bundle.bundleVersion == assetBundle.bundleVersion) {
                    // Asset entries are merged in memory only, because the packaged list has no
                    // database record.
                    assetBundle.update(bundle);
                    if (requestedStatusNotify) {
                        postStatus(bundle.bundleId, 0, null, bundle);
                    }
                    return;
                }
                if (bundle.bundleVersion < assetBundle.bundleVersion) {
                    if (requestedStatusNotify) {
                        postStatus(bundle.bundleId, 0, null, bundle);
                    }
                    return;
                }
            }
            // Order matters: paths must be set before the record is saved and before the download
            // starts writing to them.
            assignPaths(bundle);
            saveBundleRecord(bundle);
            startDownload(bundle);
            parseStartArgs(bundle);
            activeBundles.put(bundle.bundleId, bundle);
        } else {
            throw new RuntimeException("handleBundle must on main thread");
        }
    }

    /**
     * Main thread only. A bundle that failed to unpack is reported as status 4. Otherwise it is
     * downloaded again when its files show it is incomplete, without being added to the active
     * map.
     */
    public void handleBundleStatus(Bundle bundle) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            if (bundle.bundleStatus == -20) {
                postStatus(bundle.bundleId, 4, "decompress failed", null);
                return;
            }
            if (needsRedownload(bundle)) {
                startDownload(bundle);
            }
        } else {
            throw new RuntimeException("handleBundle must on main thread");
        }
    }

    /**
     * Fallback for a failed fetch. A usable local bundle (installed or asset) is reported as
     * status 0. Failing that, an active bundle is reported. Only when neither exists is the error
     * code passed on.
     */
    public final void notifyStatus(int id, int status, String msg) {
        Bundle stored = getBestBundle(id);
        if (stored != null) {
            postStatus(id, 0, null, stored);
            return;
        }
        Bundle active = getActiveBundle(id);
        if (active != null) {
            postStatus(id, 0, null, active);
            return;
        }
        postStatus(id, status, msg, null);
    }

    /**
     * Main thread only. Loading runs on taskExecutor, while the network listener is registered
     * right away.
     */
    public void init() {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            if (initialized) {
                return;
            }
            initialized = true;
            taskExecutor.submit(() -> {
                loadBundles();
            });
            listenNetworkChanges(appContext);
        } else {
            throw new RuntimeException("init must on main thread");
        }
    }

    /**
     * Packaged bundles are loaded before stored records, because the stored records are checked
     * against their versions. Message 0 is posted last, so the server query covers ids from both
     * sources.
     */
    private void loadBundles() {
        prepareInit();
        loadBundlesFromJson();
        loadInstalledBundles();
        postMessage(0, null);
    }

    public final void prepareInit() {

    }

    /**
     * Runs on the worker thread. Each stored record is queued for a server check. Records no newer
     * than the packaged copy, or flagged or missing paths, have their files deleted. The rest are
     * re-downloaded, unpacked, or marked installed, depending on their files.
     */
    public final void loadInstalledBundles() {
        List<Bundle> bundles = loadBundleRecords();
        if (bundles == null || bundles.size() == 0) {
            return;
        }
        for (Bundle bundle : bundles) {
            addPending(bundle.bundleId);
            Bundle assetBundle = assetBundles.get(bundle.bundleId);
            if (assetBundle != null && bundle.bundleVersion <= assetBundle.bundleVersion) {
                deleteBundleFiles(bundle);
                // Flag 2 marks records superseded by the packaged copy, unlike flag 1, which
                // handleBundleAndNotify sets when a newer server version arrives.
                setDbDiscard(bundle, 2);
                continue;
            }
            if (shouldDiscard(bundle)) {
                deleteBundleFiles(bundle);
                continue;
            }
            parseStartArgs(bundle);
            if (needsRedownload(bundle)) {
                startDownload(bundle);
                activeBundles.put(bundle.bundleId, bundle);
                continue;
            }
            if (hasCompressedFile(bundle)) {
                // A zip is left over from an earlier run, so it is unpacked on this thread and the
                // result is posted as message 2.
                refreshBundleStatus(bundle);
                activeBundles.put(bundle.bundleId, bundle);
                continue;
            }
            installedBundles.put(bundle.bundleId, bundle);
        }
    }

    public final void addPending(int id) {
        if (!pendingIds.contains(id)) {
            pendingIds.add(id);
        }
    }

    /**
     * Sends every queued id in one request. The list is not emptied here.
     */
    public final void flushPendingBundles() {
        if (!pendingIds.isEmpty()) {
            fetchBundles(pendingIds);
        }
    }

    /**
     * An empty or missing asset text means there are no packaged bundles. Each listed bundle is
     * also queued so the server can offer a newer version.
     */
    public final void loadBundlesFromJson() {
        String json = FileUtils.readAssetText(appContext, "bundlejson.json");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        List<Bundle> list = AppHelper.fromJson(json, new TypeToken<List<Bundle>>() {
        }.getType());
        if (list != null && list.size() > 0) {
            for (Bundle bundle : list) {
                parseStartArgs(bundle);
                assetBundles.put(bundle.bundleId, bundle);
                addPending(bundle.bundleId);
            }
        }
    }

    public final void assignPaths(Bundle bundle) {
        bundle.filePath = buildFilePath(bundle);
        // Bundles with compression "none" get a null zip path, and the download goes straight to
        // filePath.
        bundle.compressPath = "none".equals(bundle.compression) ? null : buildCompressPath(bundle);
    }

    public final void startDownload(Bundle bundle) {
        DownloadUtils.startDownload(appContext, bundle, new DownloadListenerAdapter() {
            @Override
            public boolean onResult(Throwable throwable, Uri uri, String url, Extra extra) {
                // Reads the downloaded file's length only for the log.
                Logger.info("bundlesdk", " path:" + uri + " url:" + url + " length:" + new File(uri.getPath()).length());
                if (throwable == null) {
                    bundle.bundleStatus = 10;
                } else {
                    bundle.bundleStatus = -10;
                }
                // The result is passed to the handler, so version checks and map changes happen on
                // its thread.
                postMessage(1, bundle);
                return super.onResult(throwable, uri, url, extra);
            }

            @Override
            public void onStart(String url, String path, String fileName, String contentType, long length, Extra extra) {
                super.onStart(url, path, fileName, contentType, length, extra);
            }

            @Override
            @DownloadingListener.MainThread
            public void onProgress(String url, long progress, long total, long speed) {
                super.onProgress(url, progress, total, speed);
                Logger.info("bundlesdk", " progress:" + progress + " url:" + url);
                MutableLiveData<BundleInfo> tmpLiveData = getLiveData(bundle.bundleId);
                if (tmpLiveData != null) {
                    BundleInfo bundle_info = tmpLiveData.getValue();
                    // Dividing by a Float makes this floating-point division. For example, 512 of
                    // 2048 gives 25. When total is 0, the result is NaN (cast to 0) or Infinity
                    // (cast to Integer.MAX_VALUE).
                    int tmpProgress = (int) ((progress / Float.valueOf(total)) * 100);
                    Logger.info("bundlesdk", " ---progress:" + tmpProgress);
                    if (bundle_info == null) {
                        bundle_info = new BundleInfo(-1, "DOWNLOADING", bundle, tmpProgress);
                    } else {
                        // bundleNumber -1 marks downloading, and flags carries the percentage. The
                        // existing object is changed in place and set again.
                        bundle_info.bundleNumber = -1;
                        bundle_info.flags = tmpProgress;
                        bundle_info.bundle = bundle;
                    }
                    tmpLiveData.setValue(bundle_info);

                }
            }

        });

    }

    public final void postMessage(int what, Object obj) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        messageHandler.sendMessage(msg);
    }

    /**
     * A bundle is discarded if it carries any discard flag, or if it lacks the paths its
     * compression mode needs.
     */
    public final boolean shouldDiscard(@NonNull Bundle bundle) {
        if (bundle.dbDiscard != Bundle.DISCARD_NONE) {
            return true;
        }
        return TextUtils.isEmpty(bundle.filePath) || (!"none".equals(bundle.compression) && TextUtils.isEmpty(bundle.compressPath));
    }

    /**
     * Status 0 or -10 (never downloaded, or failed) always needs a download. Status 10 needs one
     * only if its file is gone. Status 20 needs one if the unpacked file is gone, and -20 always
     * does. Any other status returns false.
     */
    public final boolean needsRedownload(@NonNull Bundle bundle) {
        if (bundle.bundleStatus == 0 || bundle.bundleStatus == -10) {
            return true;
        }
        if (bundle.bundleStatus == 10) {
            if ("none".equals(bundle.compression)) {
                return !new File(bundle.filePath).exists();
            }
            if (TextUtils.isEmpty(bundle.compressPath)) {
                return false;
            }
            if (!new File(bundle.compressPath).exists()) {
                return true;
            }
        }
        if (bundle.bundleStatus == 20 && !new File(bundle.filePath).exists()) {
            return true;
        }
        return bundle.bundleStatus == -20;
    }

    public final boolean hasCompressedFile(@NonNull Bundle bundle) {
        if ("none".equals(bundle.compression)) {
            return false;
        }
        // Only a finished download (status 10) whose zip still exists as a regular file can be
        // unpacked.
        if (bundle.bundleStatus != 10 || TextUtils.isEmpty(bundle.compressPath)) {
            return false;
        }
        File file = new File(bundle.compressPath);
        return file.exists() && file.isFile();
    }

    public final void refreshBundleStatus(Bundle bundle) {
        // Runs on whatever thread calls it. The result becomes status 20 or -20 and is handed to
        // the handler as message 2.
        boolean ok = ZipUtils.extractByType(bundle.compression, bundle.compressPath, bundle.filePath);
        bundle.bundleStatus = ok ? 20 : -20;
        postMessage(2, bundle);
    }

    public final void startDecompress(Bundle bundle) {
        // The Future is kept so that cancelDecompress can interrupt the unpack if a newer version
        // arrives.
        bundle.decompressTask = taskExecutor.submit(new Runnable() {
            @Override
            public void run() {
                refreshBundleStatus(bundle);
            }
        });
    }

    /**
     * Inserts a new record, while persistBundleAsync updates an existing one. Both are queued on
     * ioExecutor.
     */
    public final void saveBundleRecord(Bundle bundle) {
        ioExecutor.submit(() -> BundleDao.save(bundle));
    }

    public final void persistBundleAsync(Bundle bundle) {
        ioExecutor.submit(() -> BundleDao.update(bundle));
    }

    public final List<Bundle> loadBundleRecords() {
        return BundleDao.loadAll();
    }

    public final void moveToInstalled(Bundle bundle) {
        // Removing the entry from the active map makes any later download or unpack message for
        // this id stale.
        activeBundles.remove(bundle.bundleId);
        installedBundles.put(bundle.bundleId, bundle);
        recordBundleEvent(bundle, 1);
        postStatus(bundle.bundleId, 0, null, bundle);
    }

    public final void cancelDecompress(Bundle bundle) {
        // Interrupts a running unpack only if it is still pending. The download is cancelled by
        // URL whatever its state.
        if (bundle.decompressTask != null && !bundle.decompressTask.isCancelled() && !bundle.decompressTask.isDone()) {
            bundle.decompressTask.cancel(true);
        }
        DownloadUtils.cancelDownload(appContext, bundle.bundleUrl);
    }

    public final void setDbDiscard(Bundle bundle, int flag) {
        bundle.dbDiscard = flag;
        // Unlike persistBundleAsync, this writes to the database on the calling thread.
        BundleDao.update(bundle);
    }

    public boolean isNetworkConnected() {
        return networkConnected;
    }

    public void setNetworkConnected(boolean networkConnected) {
        this.networkConnected = networkConnected;
    }

    public void setBundleLoading(int id, boolean loading) {
        // Integer.valueOf makes this remove(Object), which removes by value rather than by index.
        // Removing first also keeps an id from appearing twice.
        loadingIds.remove(Integer.valueOf(id));
        if (loading) {
            loadingIds.add(id);
        }
    }

    public void onOptionMenuOpen(int id) {
        Logger.info("bundlesdk", " option menu open:" + id);
    }

    /**
     * 监听网络状态
     */
    public final void listenNetworkChanges(Context context) {

        NetworkChangeListenHelper.registerListener(new NetworkChangeListenHelper.NetworkStateListener() {
            @Override
            public void onNetworkChanged(boolean connected) {
                // Losing the connection does nothing, and the networkConnected field is not
                // changed here.
                if (!connected) {
                    return;
                }
                if (activeBundles != null && activeBundles.size() > 0) {
                    Iterator<Integer> iterator = activeBundles.keySet().iterator();
                    while (iterator.hasNext()) {
                        Integer key = iterator.next();
                        Bundle bundle = activeBundles.get(key);
                        // On reconnect, each active bundle's download entry is removed by URL.
                        if (bundle != null) {
                            DownloadUtils.removeDownload(appContext, bundle.bundleUrl);
                        }

                    }
                }
            }
        }, context);
    }

    /**
     * Does nothing for ids with no registered LiveData. Callers must be on the main thread,
     * because LiveData.setValue requires it. The shared BundleInfo is changed in place and set
     * again.
     */
    public final void postStatus(int bundleId, int bundleStatus, String arg1, Bundle bundle) {
        MutableLiveData<BundleInfo> tmpLiveData = getLiveData(bundleId);
        if (tmpLiveData != null) {
            BundleInfo bundle_info = tmpLiveData.getValue();
            if (bundle_info == null) {
                bundle_info = new BundleInfo(bundleStatus, arg1, bundle);
            } else {
                bundle_info.bundleNumber = bundleStatus;
                bundle_info.path = arg1;
                bundle_info.bundle = bundle;
            }
            tmpLiveData.setValue(bundle_info);
        }
    }

    public boolean hasStartFlag(Bundle bundle) {

        // Tests the bit with value 4. For example, a startFlag of 6 gives true and 3 gives false;
        // null gives false.
        return bundle != null && (bundle.startFlag & 4) != 0;
    }

    public Bundle getActiveBundle(int id) {
        return activeBundles.get(id);
    }

    /**
     * The installed bundle wins only when it is strictly newer. For example, installed v4 and
     * asset v4 returns the asset. Whichever one exists is returned when only one does.
     */
    public Bundle getBestBundle(int id) {
        Bundle installed = installedBundles.get(id);
        Bundle asset = assetBundles.get(id);
        if (installed != null && asset != null) {
            return installed.bundleVersion <= asset.bundleVersion ? asset : installed;
        }
        return installed == null ? asset : installed;
    }

    public void requestBundleById(int id) {
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(id);
        fetchBundles(ids);
    }

    /**
     * Queries the server for the given ids. On a rejection it only shows the message, and
     * transport errors are ignored. handleBundle throws unless this callback runs on the main
     * thread.
     */
    public void fetchBundles(ArrayList ids) {
        BundleListRequest request = new BundleListRequest();
        request.bundleList = ids;
        // The client version code and the stored access token (empty if none) are sent with every
        // request.
        request.versionCode = 128;
        request.token = PrefsHelper.getPref(appContext, "ACCESS_TOKEN", "");

        HttpUtil.postObject(AccountApi.BUNDLE_URL, request, new ObjectCallback<BundleRes>() {

            @Override
            public void onSuccess(Call call, BundleRes bundleRes) {
                if (bundleRes == null || !bundleRes.code.equals("200") || bundleRes.data == null) {
                    ToastUtils.showToast(appContext, bundleRes != null ? bundleRes.message : null);
                    return;
                }
                List<Bundle> bundleList = bundleRes.data;
                if (bundleList != null && bundleList.size() > 0) {
                    for (Bundle bundle : bundleList) {
                        handleBundle(bundle);
                    }
                }
            }

            @Override
            public void onError(Call call, int statusCode, String error_msg) {

            }

        });
    }

    /**
     * Single-id fetch that reports failures: a rejection is reported as status 6, and a transport
     * error becomes status 5 through notifyStatus, which prefers any usable local bundle.
     */
    public void fetchBundle(int id, boolean requestedStatusNotify) {

        BundleListRequest request = new BundleListRequest();
        request.bundleList = new ArrayList<>();
        request.bundleList.add(id);
        request.versionCode = 128;
        request.token = PrefsHelper.getPref(appContext, "ACCESS_TOKEN", "");
        HttpUtil.postObject(AccountApi.BUNDLE_URL, request, new ObjectCallback<BundleRes>() {

            @Override
            public void onSuccess(Call call, BundleRes bundleRes) {
                if (bundleRes == null || !bundleRes.code.equals("200") || bundleRes.data == null) {
                    postStatus(id, 6, bundleRes != null ? bundleRes.message : null, null);
                    return;
                }
                List<Bundle> bundleList = bundleRes.data;
                if (bundleList != null && bundleList.size() > 0) {
                    for (Bundle bundle : bundleList) {
                        handleBundleAndNotify(bundle, requestedStatusNotify);
                    }
                }
            }

            @Override
            public void onError(Call call, int statusCode, String error_msg) {
                notifyStatus(id, 5, error_msg);
            }

        });
    }

    /**
     * Removes both the unpacked file and the zip. compressPath may be null for uncompressed
     * bundles.
     */
    public final void deleteBundleFiles(Bundle bundle) {
        FileUtils.deleteFile(bundle.filePath);
        FileUtils.deleteFile(bundle.compressPath);
    }

    /**
     * Event 1 is recorded on install, together with a record update, in one queued task.
     */
    public final void recordBundleEvent(Bundle bundle, int event) {
        ioExecutor.submit(() -> {
            BundleDao.recordEvent(bundle.bundleId, bundle.bundleVersion, event);
            BundleDao.update(bundle);
        });
    }

    public final void parseStartArgs(Bundle bundle) {
        // Cleared first so that parsing again never keeps keys from an older startArg.
        bundle.startArgBundle.clear();
        try {
            if (TextUtils.isEmpty(bundle.startArg)) {
                return;
            }
            // Any failure while parsing or copying is swallowed, leaving the keys copied so far.
            Map<String, String> startArgMap = AppHelper.fromJson(bundle.startArg, Map.class);
            for (String key : startArgMap.keySet()) {
                bundle.startArgBundle.putString(key, startArgMap.get(key));
            }
        } catch (Throwable e) {
        }

    }

}
