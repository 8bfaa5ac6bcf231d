/*
 * Loads a URL into an ImageView with Glide and caches on disk, but skips the request when the
 * activity is null, finishing or destroyed, because Glide.with throws for a destroyed activity.
 */
package app.util2;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImageLoader {
    public static void loadImage(Activity activity, String url, ImageView target) {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            Glide.with(activity)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(target);
        }
    }
}
