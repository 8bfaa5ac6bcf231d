/*
 * Loads images into ImageViews through Glide: a GIF resource played once, a plain URL, or a URL
 * with a placeholder and a rounded-corner transform. The transform and options for the last case
 * live in static fields shared by every call.
 */
package app.account.util;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.pay.helper.RoundedCornerTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.transsion.pay.paysdk.manager.R;

public class ImageLoader {

    public static RoundedCornerTransform roundTransform;
    public static RequestOptions requestOptions;

    public static void loadGif(Context context, int resId, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions().skipMemoryCache(true);
        Glide.with(context)
                .asGif()
                .apply(requestOptions)
                .load(resId)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onResourceReady(GifDrawable gifDrawable, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        // setLoopCount(1) stops the animation after one pass; returning false in
                        // both callbacks lets Glide go on to set the result or the failure on the
                        // target as usual.
                        if (gifDrawable instanceof GifDrawable) {
                            gifDrawable.setLoopCount(1);
                        }
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        // DiskCacheStrategy.ALL keeps both the fetched original and the decoded result on disk.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    public static void loadImageWithPlaceholder(Context context, String url, ImageView imageView, int cornerRadius) {
        // Built only on the first call, from that call's context and cornerRadius converted from
        // dp to px; later calls reuse it, so a different cornerRadius on a later call has no
        // effect.
        if (roundTransform == null) {
            int dp2px = CountryUtils.dpToPx(context, cornerRadius);
            roundTransform = new RoundedCornerTransform(context, dp2px);
            roundTransform.setSquareCorners(true, true, true, true);
        }
        if (requestOptions == null) {
            requestOptions = new RequestOptions().placeholder(R.drawable.paysdk_default).transform(roundTransform);
        }
        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView)
        ;
    }
}
