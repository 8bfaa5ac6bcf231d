// Stand-in for the mini-app SDK's settings row (com.cloud.tmc.miniapp.widget.SettingBar): a value
// text shown in the row.
package com.cloud.tmc.miniapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SettingBar extends LinearLayout {

    private final TextView valueContent;

    public SettingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        valueContent = new TextView(context);
        addView(valueContent);
    }

    public TextView getValueContent() {
        return valueContent;
    }
}
