package app.pay.helper;

import android.content.Context;
import android.widget.ImageView;

import c0.d.a.c_2;
import c0.d.a.o.h_2;

import com.transsion.pay.paysdk.manager.R;

/**
 * Glide-style loader with one shared options object per corner style, built lazily on first use.
 */
public class ImageLoader {
    /**
     * These are built once from the first call's context and corner size; later calls with another
     * roundedImageCornerDp reuse the first radius.
     */
    public static RoundedCornerTransform roundedTransform;
    public static h_2 roundedOptions;

    public static RoundedCornerTransform smallRoundedTransform;
    public static h_2 smallRoundedOptions;


    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round to the nearest pixel, e.g. 8dp at density 2.75 gives
        // 22.5 and becomes 22.
        return (int) (dp * density + 0.5f);
    }

    public static void loadRoundedImage(Context cxt, String url, ImageView imageView,int roundedImageCornerDp) {
        if (roundedTransform == null) {
            roundedTransform = new RoundedCornerTransform(cxt, dpToPx(cxt, roundedImageCornerDp));
            // All four corners are passed true, unlike the small variant, which passes true only
            // for the first two.
            roundedTransform.setSquareCorners(true, true, true, true);
        }

        if (roundedOptions == null) {
            roundedOptions = new h_2().j0(R.drawable.paysdk_default).u0(roundedTransform);
        }


        c_2.u(cxt).u(url).a(roundedOptions).h(c0.d.a.k.j.h_2.a).K0(imageView);
    }

    public static void loadSmallRoundedImage(Context cxt, String url, ImageView imageView,int roundedImageCornerDp) {
        if (smallRoundedTransform == null) {
            smallRoundedTransform = new RoundedCornerTransform(cxt, dpToPx(cxt, roundedImageCornerDp));
            smallRoundedTransform.setSquareCorners(true, true, false, false);
        }

        if (smallRoundedOptions == null) {
            smallRoundedOptions = new h_2().u0(smallRoundedTransform);
        }


        c_2.u(cxt).u(url).a(smallRoundedOptions).h(c0.d.a.k.j.h_2.a).K0(imageView);
    }
    /**
     * Warms the cache with the same options as loadSmallRoundedImage so a later load of that URL
     * can be served from cache.
     */
    public static void preloadSmallRoundedImage(Context cxt, String url,int roundedImageCornerDp) {
        if (smallRoundedTransform == null) {
            smallRoundedTransform = new RoundedCornerTransform(cxt, dpToPx(cxt, roundedImageCornerDp));
            smallRoundedTransform.setSquareCorners(true, true, false, false);
        }

        if (smallRoundedOptions == null) {
            smallRoundedOptions = new h_2().u0(smallRoundedTransform);
        }


        c_2.u(cxt).u(url).a(smallRoundedOptions).h(c0.d.a.k.j.h_2.a).S0();
    }

}
