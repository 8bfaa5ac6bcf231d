package app.util2;

import android.app.Activity;
import android.widget.ImageView;

import c0.d.a.c_2;
import c0.d.a.k.j.h_2;

public class ImageLoader {
    /**
     * Skips loading for a finishing or destroyed activity, where starting a load would fail.
     */
    public static void loadImage(Activity activity, String url, ImageView target) {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            c_2.t(activity)
                    .u(url)
                    .h(h_2.a)
                    .K0(target);
        }
    }
}
