/*
 * Extends a RecyclerView so that at most one row's swipe menu stays open and touches are steered
 * around open menus. dispatchTouchEvent records each pointer's down position in arrays indexed by
 * pointer id, with a bit mask marking the recorded ids. It also decides, from the distance moved,
 * whether a touch only closed a menu or was a real gesture. Rows count as open when the
 * SwipeLayout found under them reports a positive onScreen value. A touch that only closed other
 * rows' menus has its up event delivered as a cancel.
 */
package com.cloud.tmc.miniapp.widget.swipemenu;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SwipeMenuRecyclerView extends RecyclerView {
    /**
     * Scratch rectangle reused by every hit test in findViewAtPoint, so no Rect is allocated per
     * event.
     */
    public final Rect hitRect;
    /**
     * Scaled touch slop from ViewConfiguration; movement within it still counts as a tap.
     */
    public final int touchSlop;
    /**
     * Down X positions indexed by pointer id; slots are valid only while the matching bit is set
     * in pointerDownMask.
     */
    public float[] downX;
    public float[] downY;

    // One bit per pointer id whose down position has been recorded
    public int pointerDownMask;
    /**
     * Id of the pointer that claimed a horizontal swipe in this gesture, or -1 while none has.
     */
    public int activePointerId;

    // Set when a touch closed an open menu; the following up event is then turned into a cancel
    public boolean cancelOnUp;
    public boolean swipeDelEnable;

    /**
     * When bit value 2 of flags is set, the attribute set is replaced by null before delegating.
     */
    public SwipeMenuRecyclerView(Context context, AttributeSet attributeSet, int flags, DefaultConstructorMarker marker) {
        this(context, (flags & 2) != 0 ? null : attributeSet);
    }

    /**
     * Returns the first visible child, in child index order, whose hit rectangle contains the
     * point, given in this view's coordinates.
     */
    public final View findViewAtPoint(int x, int y) {
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            Intrinsics.checkNotNullExpressionValue(child, "child");
            if (child.getVisibility() == 0) {
                child.getHitRect(this.hitRect);
                if (this.hitRect.contains(x, y)) {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * Only the first child is followed at each level, so a SwipeLayout nested behind a first child
     * that is not on its path is not found.
     */
    public final SwipeLayout findSwipeLayout(View view) {
        if (view instanceof SwipeLayout) {
            return (SwipeLayout) view;
        }
        if ((view instanceof ViewGroup) && ((ViewGroup) view).getChildCount() > 0) {
            View childAt = ((ViewGroup) view).getChildAt(0);
            Intrinsics.checkNotNullExpressionValue(childAt, "view.getChildAt(i)");
            return findSwipeLayout(childAt);
        }
        return null;
    }

    /**
     * Closes the menu of each row that getOnScreenItems currently reports as showing one.
     */
    public final void closeAllMenus() {
        Iterator<View> iterator = getOnScreenItems().iterator();
        while (iterator.hasNext()) {
            SwipeLayout findSwipeLayout = findSwipeLayout((View) iterator.next());
            if (findSwipeLayout != null) {
                findSwipeLayout.closeMenu(true);
            }
        }
    }

    public final void recordDownPosition(float x, float y, int pointerId) {
        // Arrays grow to pointerId + 1 and keep the old entries. For example, length 1 and
        // pointerId 2 give length 3 with slot 0 copied.
        if (this.downX.length <= pointerId) {
            int newSize = pointerId + 1;
            float[] newDownX = new float[newSize];
            float[] newDownY = new float[newSize];
            this.downX = kotlin.collections.ArraysKt.copyInto(this.downX, newDownX, 0, 0, this.downX.length);
            this.downY = kotlin.collections.ArraysKt.copyInto(this.downY, newDownY, 0, 0, this.downY.length);
        }
        this.downX[pointerId] = x;
        this.downY[pointerId] = y;
        // Pointer id 2, for instance, sets bit value 4.
        this.pointerDownMask = (1 << pointerId) | this.pointerDownMask;
    }

    @Override // android.view.ViewGroup
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "ev");
        int actionMasked = motionEvent.getActionMasked();
        // A new gesture: forget any pointer that claimed a swipe in the previous gesture.
        if (actionMasked == 0) {
            this.activePointerId = -1;
            int pointerId = motionEvent.getPointerId(0);
            recordDownPosition(motionEvent.getX(), motionEvent.getY(), pointerId);
            View findViewAtPoint = findViewAtPoint((int) motionEvent.getX(), (int) motionEvent.getY());
            Iterator<View> iterator = getOnScreenItems().iterator();
            while (iterator.hasNext()) {
                View view = (View) iterator.next();
                // Every open row other than the one under the finger is closed, so only the
                // touched row's menu may stay open.
                if (!Intrinsics.areEqual(view, findViewAtPoint)) {
                    SwipeLayout findSwipeLayout = findSwipeLayout(view);
                    if (findSwipeLayout != null) {
                        findSwipeLayout.closeMenu(true);
                    }
                    // Closing another row's menu marks this touch as a dismissal, unless later
                    // movement clears the mark.
                    this.cancelOnUp = true;
                }
            }
        } else {
            if (actionMasked != 1) {
                if (actionMasked != 2) {
                    if (actionMasked != 3) {
                        if (actionMasked != 5) {
                            if (actionMasked != 6) {
                                return super.dispatchTouchEvent(motionEvent);
                            }
                            int upPointerId = motionEvent.getPointerId(motionEvent.getActionIndex());
                            // Clears the lifted pointer's slot and bit only if a down was recorded
                            // for it.
                            if (!(this.downX.length == 0) && (this.pointerDownMask & (1 << upPointerId)) != 0) {
                                this.downX[upPointerId] = 0.0f;
                                this.downY[upPointerId] = 0.0f;
                                this.pointerDownMask &= ~(1 << upPointerId);
                            }
                        } else {
                            recordDownPosition(motionEvent.getX(motionEvent.getActionIndex()), motionEvent.getY(motionEvent.getActionIndex()), motionEvent.getPointerId(motionEvent.getActionIndex()));
                            // While any row shows a menu, a second finger's down is swallowed and
                            // not dispatched.
                            if (!getOnScreenItems().isEmpty()) {
                                return false;
                            }
                        }
                        return super.dispatchTouchEvent(motionEvent);
                    }
                } else {
                    if (!(this.downX.length == 0)) {
                        int pointerCount = motionEvent.getPointerCount();
                        for (int index = 0; index < pointerCount; index++) {
                            int pointerId = motionEvent.getPointerId(index);
                            // A pointer with no recorded down has no reference point, so it is
                            // skipped.
                            if (!((this.pointerDownMask & (1 << pointerId)) != 0)) {
                                Log.e("SwipeMenuRecyclerView", "Ignoring pointerId=" + pointerId + " because ACTION_DOWN was not received for this pointer before ACTION_MOVE. It likely happened because  SwipeMenuRecyclerView did not receive all the events in the event stream.");
                            } else {
                                float x = motionEvent.getX(index);
                                float y = motionEvent.getY(index);
                                float dx = x - this.downX[pointerId];
                                float dy = y - this.downY[pointerId];
                                int slop = this.touchSlop;
                                // Compares squared distances to avoid a square root. With slop 8,
                                // dx 6 and dy 6 give 72 > 64, so the touch is a real movement and
                                // its up stays an up.
                                if ((dy * dy) + (dx * dx) > slop * slop) {
                                    this.cancelOnUp = false;
                                }
                                int activeId = this.activePointerId;
                                // Only a pointer over a swipe-enabled row that moved more than the
                                // slop horizontally, and more horizontally than vertically, claims
                                // the swipe. In the example above, dx 6 is under 8, so nothing is
                                // claimed yet.
                                if (activeId == -1) {
                                    View touchedView = findViewAtPoint((int) x, (int) y);
                                    SwipeLayout touchedLayout = touchedView != null ? findSwipeLayout(touchedView) : null;
                                    if (touchedLayout != null && touchedLayout.getSwipeEnable$com_cloud_tmc_miniapp_sdk() && Math.abs(dx) > this.touchSlop && Math.abs(dx) > Math.abs(dy)) {
                                        this.activePointerId = pointerId;
                                    }
                                } else if (!(activeId == -1 || activeId == pointerId)) {
                                    motionEvent.setAction(3);
                                }
                            }
                        }
                    }
                    return super.dispatchTouchEvent(motionEvent);
                }
            }
            // Up or cancel: forget all recorded pointers
            if (!(this.downX.length == 0)) {
                kotlin.collections.ArraysKt.fill(this.downX, 0.0f, 0, this.downX.length);
                kotlin.collections.ArraysKt.fill(this.downY, 0.0f, 0, this.downY.length);
                this.pointerDownMask = 0;
            }
            // When the touch only closed menus, the up is delivered as a cancel so the row under
            // it does not treat it as a click, and the flag is reset for the next gesture.
            if (this.cancelOnUp) {
                motionEvent.setAction(3);
                this.cancelOnUp = false;
            }
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * Collects the direct children whose SwipeLayout reports a positive onScreen value. A fresh
     * list is built on each call, so the result reflects the current layout.
     */
    public final List<View> getOnScreenItems() {
        ArrayList<View> arrayList = new ArrayList<>();
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            Intrinsics.checkNotNullExpressionValue(child, "child");
            SwipeLayout findSwipeLayout = findSwipeLayout(child);
            if (findSwipeLayout != null && findSwipeLayout.getOnScreen$com_cloud_tmc_miniapp_sdk() > 0.0f) {
                arrayList.add(child);
            }
        }
        return arrayList;
    }

    public final boolean getSwipeDelEnable() {
        return this.swipeDelEnable;
    }

    public final void setSwipeDelEnable(boolean swipeDelEnable) {
        this.swipeDelEnable = swipeDelEnable;
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        this.hitRect = new Rect();
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        Intrinsics.checkNotNullExpressionValue(viewConfiguration, "ViewConfiguration.get(context)");
        this.touchSlop = viewConfiguration.getScaledTouchSlop();
        // Starts with room for pointer id 0; recordDownPosition grows the arrays as higher ids
        // arrive.
        this.downX = new float[1];
        this.downY = new float[1];
        // No pointer has claimed a swipe yet.
        this.activePointerId = -1;
        this.swipeDelEnable = true;
    }

    public SwipeMenuRecyclerView(Context context) {
        // Flags value 2 makes the delegating constructor pass a null attribute set.
        this(context, null, 2, null);
    }
}
