// Stand-in for Android-PickerView's com.bigkoo.pickerview.listener.CustomListener (no public registry serves Android-PickerView).
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Called once with the picker's custom layout, to wire its own buttons. */
public interface CustomListener {
    void customLayout(View v);
}
