// Stand-in for the mini-app SDK page's fullscreen holder (customview.CustomViewContainer): the
// frame a page's fullscreen video is shown in.
package customview;

import android.widget.FrameLayout;

public class CustomViewContainer {

    public final FrameLayout fullscreenContainer;

    public CustomViewContainer(FrameLayout fullscreenContainer) {
        this.fullscreenContainer = fullscreenContainer;
    }
}
