/*
 * Checkable row that pairs a CheckBox with an EditText. Both are found by id in onFinishInflate,
 * so the layout must contain both, and no other method works before inflation finishes. The text
 * field is shown only when the row is editable and checked, and is enabled only while checked;
 * setChecked and toggle keep these in step. One TextWatcher, created the first time a listener is
 * set, passes each finished edit to whichever listener is current.
 */
package com.transsion.pay.paysdk.manager.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.transsion.pay.paysdk.R;

public class CheckListItemView extends LinearLayout implements Checkable {

    public CheckBox checkBox;
    public EditText editText;
    public boolean editable;
    public TextChangeListener listener;
    public TextWatcher watcher;

    public CheckListItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The watcher calls this at event time, so it reads the listener that is current then rather
     * than the one present when the watcher was created.
     */
    public static TextChangeListener getListener(CheckListItemView itemView) {
        return itemView.listener;
    }

    /**
     * Turning editable off hides the field at once. Turning it on shows nothing until the next
     * setChecked or toggle.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        if (!editable) editText.setVisibility(GONE);
    }

    public void updateEditVisibility(boolean visible) {
        editText.setVisibility(visible ? VISIBLE : GONE);
        // The enabled state follows the checkbox even when visible is true, so a shown field on an
        // unchecked row cannot be edited.
        editText.setEnabled(checkBox.isChecked());
    }

    public String getText() {
        return editText.getText().toString();
    }

    @Override
    public boolean isChecked() {
        return checkBox.isChecked();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        checkBox = findViewById(R.id.check);
        editText = findViewById(R.id.edit);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
        // updateEditVisibility sets the enabled state again from the checkbox, which already holds
        // the value just set.
        editText.setEnabled(checked);
        updateEditVisibility(editable && checked);
    }

    public void setEditHint(int resId) {
        editText.setHint(resId);
    }

    public void setEditHint(String hint) {
        editText.setHint(hint);
    }

    /**
     * Sets the checkbox label. getText, by contrast, reads the edit field.
     */
    public void setText(String text) {
        checkBox.setText(text);
    }

    /**
     * null removes and drops the watcher as well as the listener. A non-null listener reuses an
     * existing watcher, so repeated calls replace the listener without adding more watchers.
     */
    public void setTextChangedListener(TextChangeListener listener) {
        if (listener == null) {
            editText.removeTextChangedListener(watcher);
            watcher = null;
            this.listener = null;
        } else {
            if (watcher == null) {
                watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (getListener(CheckListItemView.this) != null)
                            getListener(CheckListItemView.this).onTextChange(s.toString());
                    }
                };
                editText.addTextChangedListener(watcher);
            }

            this.listener = listener;
        }
    }

    @Override
    public void toggle() {
        // The checkbox's new state is read back after toggling, and the field's enabled state and
        // visibility are set from that value.
        checkBox.toggle();
        boolean checked = checkBox.isChecked();
        editText.setEnabled(checked);
        updateEditVisibility(editable && checked);
    }

    public interface TextChangeListener {
        void onTextChange(String text);
    }
}
