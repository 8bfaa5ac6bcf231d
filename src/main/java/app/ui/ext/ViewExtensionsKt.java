/*
 * Static helpers on an Android View that set or read its visibility and detach it from its parent.
 * The paired toggles pick VISIBLE or the hidden state: INVISIBLE keeps the view's layout space,
 * while GONE gives it up.
 */
package app.ui.ext;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public final class ViewExtensionsKt {
    public static final void toVisible(View $this$toVisible) {
        $this$toVisible.setVisibility(View.VISIBLE);
    }

    public static final void toInvisible(View $this$toInvisible) {
        $this$toInvisible.setVisibility(View.INVISIBLE);
    }

    public static final void toGone(View $this$toGone) {
        $this$toGone.setVisibility(View.GONE);
    }

    /**
     * Only VISIBLE counts, so INVISIBLE and GONE both give false.
     */
    public static final boolean visible(View $this$visible) {
        return $this$visible.getVisibility() == View.VISIBLE;
    }

    public static final void toVisibleOrInvisible(View $this$toVisibleOrInvisible, boolean visible) {
        if (visible) {
            ViewExtensionsKt.toVisible($this$toVisibleOrInvisible);
        } else {
            ViewExtensionsKt.toInvisible($this$toVisibleOrInvisible);
        }
    }

    public static final void toVisibleOrGone(View $this$toVisibleOrGone, boolean visible) {
        if (visible) {
            ViewExtensionsKt.toVisible($this$toVisibleOrGone);
        } else {
            ViewExtensionsKt.toGone($this$toVisibleOrGone);
        }
    }

    /**
     * Does nothing for a null view, a view with no parent, or a parent that is not a ViewGroup.
     */
    public static final void removeFromParent(View view) {
        if (view != null) {
            ViewParent parent = view.getParent();
            // getParent returns a ViewParent, which can be something other than a ViewGroup and
            // then has no removeView.
            if (!(parent instanceof ViewGroup)) {
                parent = null;
            }
            ViewGroup viewGroup = (ViewGroup) parent;
            if (viewGroup != null) {
                viewGroup.removeView(view);
            }
        }
    }
}
