/*
 * Stands in for the mini-app SDK's CapsuleView (com.cloud.tmc.miniapp.widget), the title bar's
 * two-button capsule that the RN host puts on its bundle screens: a left "more" button and a
 * right "close" button, each handing its tap to the Kotlin lambda set on it.
 */
package com.cloud.tmc.miniapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class CapsuleView extends LinearLayout {
    public final ImageView left;
    public final ImageView right;

    public CapsuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        left = new ImageView(context);
        right = new ImageView(context);
        addView(left, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(right, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setOnLeftClickListener(Function0<Unit> listener) {
        left.setOnClickListener(v -> listener.invoke());
    }

    public void setOnRightClickListener(Function0<Unit> listener) {
        right.setOnClickListener(v -> listener.invoke());
    }
}
