/*
 * Spins one image view at a time. start first stops any earlier spin, then runs an endless,
 * linear, one-second rotation and keeps the view in the static field so that stop can clear it
 * later.
 */
package c0.bridge.react.loading;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * Spins the RN host's loading image until stop; one image spins at a time.
 */
public class LoadingAnimation {

    public static ImageView spinning;

    public static void start(ImageView image) {
        stop();
        if (image == null) {
            return;
        }
        // The pivot is at half the view's own width and height, so the image turns about its
        // center.
        RotateAnimation rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        image.startAnimation(rotate);
        spinning = image;
    }

    public static void stop() {
        if (spinning != null) {
            spinning.clearAnimation();
            // Dropping the reference makes a second stop call do nothing.
            spinning = null;
        }
    }
}
