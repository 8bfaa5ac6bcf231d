/*
 * Thin wrappers over the download library: queue a bundle's archive download into its
 * compressPath, and cancel or remove a queued download by tag.
 */
package bundle.file;

import android.content.Context;
import android.text.TextUtils;

import com.download.library.DownloadImpl;
import com.download.library.DownloadListenerAdapter;

import com.belvavan.react.management.bean.Bundle;

public class DownloadUtils {

    public static void startDownload(Context context, Bundle bundle, DownloadListenerAdapter callback) {
        // A bundle with a null or empty URL is skipped without the callback ever being called.
        if(TextUtils.isEmpty(bundle.bundleUrl)){
            return;
        }
        DownloadImpl.getInstance(context)
                .with(bundle.bundleUrl)
                .target(bundle.compressPath)
                .setUniquePath(false)
                .setForceDownload(true)
                .enqueue(callback);
    }

    public static void cancelDownload(Context context,String tag){
        // Null or empty tags are ignored by both cancel and remove.
        if(!TextUtils.isEmpty(tag)){
            DownloadImpl.getInstance(context).cancel(tag);
        }
    }

    public static void removeDownload(Context context,String tag){
        if(!TextUtils.isEmpty(tag)){
            DownloadImpl.getInstance(context).remove(tag);
        }
    }
}
