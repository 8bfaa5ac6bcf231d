// Stand-in for the mini-app login SDK's input field (com.cloud.tmc.login.ui.view.RegexEditText):
// a plain edit text.
package com.cloud.tmc.login.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class RegexEditText extends AppCompatEditText {

    public RegexEditText(Context context) {
        super(context);
    }

    public RegexEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
