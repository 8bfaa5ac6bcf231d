// Stand-in for Android-PickerView's com.bigkoo.pickerview.listener.OnTimeSelectListener (no public registry serves Android-PickerView).
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Receives the time picked when the picker hands its data back. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
