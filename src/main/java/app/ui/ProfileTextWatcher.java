/*
 * Keeps the profile form's clear button and save button in step with the text field. When the text
 * becomes empty, a visible clear button is hidden and saving is disabled. When text appears, an
 * invisible clear button is shown and saving is enabled. Both changes happen only on a visibility
 * transition, so repeated edits in the same state do nothing.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.tmc.miniapp.ui.MiniCreateProfileActivity;

public final class ProfileTextWatcher implements TextWatcher {
    public final MiniCreateProfileActivity activity;

    public ProfileTextWatcher(MiniCreateProfileActivity miniCreateProfileActivity) {
        this.activity = miniCreateProfileActivity;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable s2) {
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s2, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s2, int start, int before, int count) {
        boolean z = true;
        // A null sequence becomes the text "null" through String.valueOf, so it counts as
        // non-empty.
        if (String.valueOf(s2).length() != 0) {
            z = false;
        }
        if (z) {
            MiniCreateProfileActivity.Companion companion = MiniCreateProfileActivity.Companion;
            ImageView inputClearButton = this.activity.getInputClearButton();
            // 0 is View.VISIBLE and 4 is View.INVISIBLE. The save button is touched only inside
            // this check, so without a clear button its enabled state never changes.
            if (inputClearButton != null && inputClearButton.getVisibility() == 0) {
                ImageView inputClearButton2 = this.activity.getInputClearButton();
                if (inputClearButton2 != null) {
                    inputClearButton2.setVisibility(4);
                }
                TextView saveButton = this.activity.getSaveButton();
                if (saveButton != null) {
                    saveButton.setEnabled(false);
                    return;
                }
                return;
            }
            return;
        }
        MiniCreateProfileActivity.Companion companion2 = MiniCreateProfileActivity.Companion;
        ImageView inputClearButton3 = this.activity.getInputClearButton();
        // Checking for INVISIBLE rather than any non-visible state means a clear button set to
        // GONE is never shown again here.
        if (inputClearButton3 != null && inputClearButton3.getVisibility() == 4) {
            ImageView inputClearButton4 = this.activity.getInputClearButton();
            if (inputClearButton4 != null) {
                inputClearButton4.setVisibility(0);
            }
            TextView saveButton2 = this.activity.getSaveButton();
            if (saveButton2 != null) {
                saveButton2.setEnabled(true);
            }
        }
    }
}
