// Stand-in for the mini-app SDK's swipe row (com.cloud.tmc.miniapp.widget.swipemenu.SwipeLayout):
// a row whose children lie side by side, the first as wide as the row; dragging left slides the
// rest (the menu) in, and a release settles open past half the menu, else closed.
package com.cloud.tmc.miniapp.widget.swipemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class SwipeLayout extends LinearLayout {

    private float lastX;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            content.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, 0, left + child.getMeasuredWidth(), b - t);
            left += child.getMeasuredWidth();
        }
    }

    private int menuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    /** The share of the menu that is on screen, 0 to 1. */
    public float getOnScreen$com_cloud_tmc_miniapp_sdk() {
        int width = menuWidth();
        return width == 0 ? 0f : (float) getScrollX() / width;
    }

    /** Off while the list it sits in turns swipe-delete off. */
    public boolean getSwipeEnable$com_cloud_tmc_miniapp_sdk() {
        return !(getParent() instanceof SwipeMenuRecyclerView) || ((SwipeMenuRecyclerView) getParent()).getSwipeDelEnable();
    }

    public void closeMenu(boolean animate) {
        scrollTo(0, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - lastX) > 16
                && getSwipeEnable$com_cloud_tmc_miniapp_sdk()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!getSwipeEnable$com_cloud_tmc_miniapp_sdk()) {
                    return false;
                }
                int x = (int) (getScrollX() + lastX - event.getX());
                scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scrollTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0, 0);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
