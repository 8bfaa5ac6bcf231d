// Stand-in for the mini-app SDK's image loading proxy
// (com.cloud.tmc.kernel.proxy.imageloader.ImageLoaderProxy), handed on to Glide: plain, circle
// and rounded-corner (radius in dp) loads of a url or file path into an image view.
package com.cloud.tmc.kernel.proxy.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import app.bridge.BridgeTag;

public class ImageLoaderProxy implements BridgeTag {

    public void loadImg(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }

    public void loadImgCircle(Context context, String url, ImageView view) {
        Glide.with(context).load(url).circleCrop().into(view);
    }

    public void loadImgRoundCorners(Context context, String url, ImageView view, int radiusDp) {
        Glide.with(context).load(url).transform(new RoundedCorners(px(context, radiusDp))).into(view);
    }

    public void loadImgRoundCornersCenterCrop(Context context, String url, ImageView view, int radiusDp) {
        Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCorners(px(context, radiusDp))).into(view);
    }

    private static int px(Context context, int dp) {
        return Math.max(1, Math.round(dp * context.getResources().getDisplayMetrics().density));
    }
}
