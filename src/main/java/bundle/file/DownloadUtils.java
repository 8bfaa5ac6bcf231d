package bundle.file;

import android.content.Context;
import android.text.TextUtils;

import c0.g.a.d_2;
import c0.g.a.f_2;

import com.belvavan.react.management.bean.Bundle;

public class DownloadUtils {

    /**
     * Does nothing when the bundle has no URL, so in that case the callback is never invoked.
     */
    public static void startDownload(Context context, Bundle bundle, f_2 callback) {
        if(TextUtils.isEmpty(bundle.bundleUrl)){
            return;
        }
        d_2.c(context)
                .g(bundle.bundleUrl)
                .f(bundle.compressPath)
                .d(false)
                .c(true)
                .a(callback);
    }

    /**
     * A null or empty tag is ignored.
     */
    public static void cancelDownload(Context context,String tag){
        if(!TextUtils.isEmpty(tag)){
            d_2.c(context).a(tag);
        }
    }

    /**
     * A null or empty tag is ignored.
     */
    public static void removeDownload(Context context,String tag){
        if(!TextUtils.isEmpty(tag)){
            d_2.c(context).e(tag);
        }
    }
}
