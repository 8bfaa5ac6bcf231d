/*
 * Loads images into ImageViews through Glide, with rounded-corner transforms and every disk cache
 * layer on. The transforms and request options are built on first use and kept in static fields,
 * so the context and corner radius of the first call stay in effect for all later calls.
 * Preloading shares the small-variant options, so a later loadSmallRoundedImage for the same URL
 * applies the same transform as the preloaded request.
 */
package app.pay.helper;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.transsion.pay.paysdk.manager.R;

public class ImageLoader {
    public static RoundedCornerTransform roundedTransform;
    public static RequestOptions roundedOptions;

    public static RoundedCornerTransform smallRoundedTransform;
    public static RequestOptions smallRoundedOptions;


    /**
     * Adding 0.5 before truncating rounds positive values to the nearest pixel: 5dp at density 1.5
     * gives 7.5 + 0.5 = 8.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static void loadRoundedImage(Context cxt, String url, ImageView imageView,int roundedImageCornerDp) {
        // After the first call, roundedImageCornerDp is ignored because the cached transform is
        // reused.
        if (roundedTransform == null) {
            roundedTransform = new RoundedCornerTransform(cxt, dpToPx(cxt, roundedImageCornerDp));
            roundedTransform.setSquareCorners(true, true, true, true);
        }

        if (roundedOptions == null) {
            // This variant alone shows the default placeholder while loading.
            roundedOptions = new RequestOptions().placeholder(R.drawable.paysdk_default).transform(roundedTransform);
        }


        Glide.with(cxt).load(url).apply(roundedOptions).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    public static void loadSmallRoundedImage(Context cxt, String url, ImageView imageView,int roundedImageCornerDp) {
        if (smallRoundedTransform == null) {
            smallRoundedTransform = new RoundedCornerTransform(cxt, dpToPx(cxt, roundedImageCornerDp));
            // Differs from the large variant only in the corner flags passed here; the corner
            // radius, like the large one, is fixed by the first call.
            smallRoundedTransform.setSquareCorners(true, true, false, false);
        }

        if (smallRoundedOptions == null) {
            smallRoundedOptions = new RequestOptions().transform(smallRoundedTransform);
        }


        Glide.with(cxt).load(url).apply(smallRoundedOptions).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }
    public static void preloadSmallRoundedImage(Context cxt, String url,int roundedImageCornerDp) {
        if (smallRoundedTransform == null) {
            smallRoundedTransform = new RoundedCornerTransform(cxt, dpToPx(cxt, roundedImageCornerDp));
            smallRoundedTransform.setSquareCorners(true, true, false, false);
        }

        if (smallRoundedOptions == null) {
            smallRoundedOptions = new RequestOptions().transform(smallRoundedTransform);
        }


        // Fetches into Glide's caches without a target view, using the same options as
        // loadSmallRoundedImage.
        Glide.with(cxt).load(url).apply(smallRoundedOptions).diskCacheStrategy(DiskCacheStrategy.ALL).preload();
    }

}
