/*
 * Frame layout that answers the title bar listener's content request with itself. Only the
 * two-argument context and attribute constructor is available.
 */
package com.cloud.tmc.miniapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.ui.titlebar.TitleBarListener;

public final class PageContainerView extends FrameLayout implements TitleBarListener {
    @Override
    public View getContent() {
        return this;
    }

    public PageContainerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
