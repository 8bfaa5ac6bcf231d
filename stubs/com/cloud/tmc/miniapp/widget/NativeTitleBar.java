// Stand-in for the mini-app SDK's title bar (com.cloud.tmc.miniapp.widget.NativeTitleBar): a back
// button and the title given in the layout (android:text).
package com.cloud.tmc.miniapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NativeTitleBar extends LinearLayout {

    private final ImageView back;

    public NativeTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        back = new ImageView(context);
        back.setImageResource(android.R.drawable.ic_menu_revert);
        addView(back);
        TextView title = new TextView(context);
        title.setText(attrs != null ? attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text") : null);
        addView(title);
    }

    public void setonBackClickListener(OnClickListener listener) {
        back.setOnClickListener(listener);
    }
}
