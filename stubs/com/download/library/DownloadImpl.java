// Stand-in for the Justson Downloader's com.download.library.DownloadImpl (the Downloader is served by JitPack only).
// Downloads through okhttp.
package com.download.library;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadImpl {
    private static volatile DownloadImpl instance;

    private final Context context;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Call> calls = new ConcurrentHashMap<>();
    private final Map<String, File> files = new ConcurrentHashMap<>();

    private DownloadImpl(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static DownloadImpl getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadImpl.class) {
                if (instance == null) {
                    instance = new DownloadImpl(context);
                }
            }
        }
        return instance;
    }

    public ResourceRequest with(String url) {
        return new ResourceRequest(this, url);
    }

    /** Stops the download of url; its callbacks end with the cancellation as the error. */
    public boolean cancel(String url) {
        Call call = calls.remove(url);
        if (call != null) {
            call.cancel();
        }
        return call != null;
    }

    /** Cancels the download of url and deletes its file. */
    public boolean remove(String url) {
        boolean cancelled = cancel(url);
        File file = files.remove(url);
        if (file != null) {
            file.delete();
        }
        return cancelled;
    }

    void enqueue(final ResourceRequest request, final DownloadListenerAdapter listener) {
        final File file = targetFile(request);
        files.put(request.url, file);
        if (!request.forceDownload && file.exists()) {
            finish(request, listener, file, null);
            return;
        }
        Call call = client.newCall(new Request.Builder().url(request.url).build());
        calls.put(request.url, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(request, listener, file, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Throwable error = null;
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + request.url);
                    }
                    write(request, listener, file, body);
                } catch (Throwable t) {
                    error = t;
                }
                finish(request, listener, file, error);
            }
        });
    }

    private void write(final ResourceRequest request, final DownloadListenerAdapter listener, final File file,
                       ResponseBody body) throws IOException {
        final long total = body.contentLength();
        final String contentType = body.contentType() != null ? body.contentType().toString() : null;
        mainHandler.post(() -> listener.onStart(request.url, file.getParent(), file.getName(), contentType, total, request));
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        boolean progressOnMain = isMainThreadProgress(listener);
        long start = SystemClock.elapsedRealtime();
        long lastReport = 0;
        long written = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                written += n;
                long now = SystemClock.elapsedRealtime();
                if (now - lastReport >= 200 || written == total) {
                    lastReport = now;
                    final long downloaded = written;
                    final long usedTime = now - start;
                    Runnable report = () -> listener.onProgress(request.url, downloaded, total, usedTime);
                    if (progressOnMain) {
                        mainHandler.post(report);
                    } else {
                        report.run();
                    }
                }
            }
        }
    }

    private void finish(final ResourceRequest request, final DownloadListenerAdapter listener, final File file,
                        final Throwable error) {
        calls.remove(request.url);
        mainHandler.post(() -> listener.onResult(error, Uri.fromFile(file), request.url, request));
    }

    private File targetFile(ResourceRequest request) {
        File file;
        if (request.targetPath != null) {
            file = new File(request.targetPath);
        } else {
            String name = Uri.parse(request.url).getLastPathSegment();
            file = new File(context.getCacheDir(), name != null ? name : String.valueOf(request.url.hashCode()));
        }
        if (request.uniquePath && file.exists()) {
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            String base = dot > 0 ? name.substring(0, dot) : name;
            String ext = dot > 0 ? name.substring(dot) : "";
            for (int i = 1; file.exists(); i++) {
                file = new File(file.getParentFile(), base + "(" + i + ")" + ext);
            }
        }
        return file;
    }

    private static boolean isMainThreadProgress(DownloadListenerAdapter listener) {
        try {
            return listener.getClass().getMethod("onProgress", String.class, long.class, long.class, long.class)
                    .isAnnotationPresent(DownloadingListener.MainThread.class);
        } catch (NoSuchMethodException e) {
            return false;
        }
    }
}
