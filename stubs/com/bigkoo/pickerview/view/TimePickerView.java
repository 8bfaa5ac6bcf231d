// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.TimePickerView (no public registry serves Android-PickerView).
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * A dialog holding the caller's layout with one NumberPicker per chosen field (year, month, day,
 * hour, minute, second), placed in the layout's "timepicker" group (or its root). returnData()
 * hands the picked time, kept within the range, to the listener.
 */
public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final Calendar startDate;
    private final Calendar endDate;
    private final Calendar selected;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final View root;
    private final Dialog dialog;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar date, Calendar startDate,
                          Calendar endDate, int layoutRes, CustomListener customListener, boolean[] type,
                          String[] labels, boolean cyclic) {
        this.listener = listener;
        this.startDate = startDate;
        this.endDate = endDate;
        this.selected = clamp((Calendar) (date != null ? date : Calendar.getInstance()).clone());
        root = LayoutInflater.from(context).inflate(layoutRes, null);
        int groupId = context.getResources().getIdentifier("timepicker", "id", context.getPackageName());
        View group = groupId != 0 ? root.findViewById(groupId) : null;
        ViewGroup parent = group instanceof ViewGroup ? (ViewGroup) group : (ViewGroup) root;
        for (int i = 0; i < FIELDS.length; i++) {
            if (i < type.length && type[i]) {
                // This stub adds a platform NumberPicker for each chosen field, so the wheels'
                // look and label placement follow NumberPicker, while the library draws its own
                // wheel views.
                NumberPicker wheel = new NumberPicker(context);
                final String label = labels[i];
                wheel.setFormatter(value -> value + label);
                wheel.setOnValueChangedListener((picker, oldValue, newValue) -> readWheels());
                wheels[i] = wheel;
                parent.addView(wheel);
            }
        }
        setRanges();
        for (NumberPicker wheel : wheels) {
            if (wheel != null) {
                wheel.setWrapSelectorWheel(cyclic);
            }
        }
        if (customListener != null) {
            customListener.customLayout(root);
        }
        // This stub always wraps the layout in a Dialog, while the library attaches its picker to
        // the activity's decor view unless isDialog(true) was set.
        dialog = new Dialog(context);
        dialog.setContentView(root);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Hands the picked time to the listener. */
    public void returnData() {
        readWheels();
        listener.onTimeSelect(selected.getTime(), root);
    }

    private void readWheels() {
        int day = wheels[2] != null ? wheels[2].getValue() : selected.get(Calendar.DAY_OF_MONTH);
        // the day is set last, kept inside the picked month (31 March -> February gives 28 or 29)
        selected.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null && i != 2) {
                selected.set(FIELDS[i], wheels[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            }
        }
        selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        clamp(selected);
        setRanges();
    }

    private void setRanges() {
        int[][] ranges = {
                {startDate != null ? startDate.get(Calendar.YEAR) : 1900, endDate != null ? endDate.get(Calendar.YEAR) : 2100},
                {1, 12},
                {1, selected.getActualMaximum(Calendar.DAY_OF_MONTH)},
                {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null) {
                wheels[i].setMinValue(ranges[i][0]);
                wheels[i].setMaxValue(ranges[i][1]);
                wheels[i].setValue(selected.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            }
        }
    }

    private Calendar clamp(Calendar calendar) {
        if (startDate != null && calendar.before(startDate)) {
            calendar.setTimeInMillis(startDate.getTimeInMillis());
        }
        if (endDate != null && calendar.after(endDate)) {
            calendar.setTimeInMillis(endDate.getTimeInMillis());
        }
        return calendar;
    }
}
