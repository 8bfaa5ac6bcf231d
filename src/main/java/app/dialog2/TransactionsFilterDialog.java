/*
 * Modal dialog that lets the user toggle four transaction-type filter buttons and returns the
 * chosen type codes through a ListCallback. Each toggle adds or removes its codes in the caller's
 * selectedTypes list and swaps the button's background and text colour to show its state. The
 * refund button maps to two codes, REFUND-LOCAL and REFUND-WALLET; each other button maps to one.
 * Confirm passes the list to onListLoaded without dismissing; cancel dismisses and then calls
 * close. The toggle flags start false whatever the list holds, so the first tap on any button
 * always takes the "select" branch.
 */
package app.dialog2;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import account.callback.ListCallback;
import app.account.util.ClickGuard;
import app.support.Logger;

import com.transsion.belvavan.paysdk.account.R;

import java.util.ArrayList;

public class TransactionsFilterDialog extends AlertDialog implements View.OnClickListener {

    public Activity activity;
    /**
     * This is the caller's list, changed in place, so the caller sees every add and remove as it
     * happens, even before confirm or after cancel.
     */
    public ArrayList selectedTypes;
    public ListCallback listener;
    /**
     * Each flag records one button's toggle state, flips after every tap on that button, and
     * decides whether the next tap adds or removes its codes.
     */
    public boolean passOnSelected = false;
    public boolean refundSelected = false;
    public boolean collectionSelected = false;
    public boolean paymentSelected = false;

    public Button paymentButton;
    public Button passOnButton;
    public Button collectionButton;
    public Button refundButton;
    public TextView cancelButton;
    public TextView confirmButton;

    /**
     * listener may be null, in which case confirm and cancel skip the callback; selectedTypes must
     * not be null, because onClick calls contains and add on it.
     */
    public TransactionsFilterDialog(Activity activity, ArrayList selectedTypes, ListCallback listener) {
        super(activity);
        this.activity = activity;
        this.selectedTypes = selectedTypes;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_transaction_filter_layout);
        // A transparent window background replaces the default dialog backdrop.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        setCanceledOnTouchOutside(false);

        paymentButton = findViewById(R.id.btn_payment);
        passOnButton = findViewById(R.id.btn_passon);
        collectionButton = findViewById(R.id.btn_collection);
        refundButton = findViewById(R.id.btn_refund);

        cancelButton = findViewById(R.id.tv_cancel);
        confirmButton = findViewById(R.id.tv_button);

        paymentButton.setOnClickListener(this);
        passOnButton.setOnClickListener(this);
        collectionButton.setOnClickListener(this);
        refundButton.setOnClickListener(this);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ignore rapid repeated taps
        if (ClickGuard.isFastDoubleClick(v)) {
            Logger.debug("", "--------------------------OnDoubleClick");
            return;
        }
        // Cancel does not undo any toggles; codes already added or removed stay in the caller's
        // list.
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
            if (listener != null) {
                listener.close();
            }
        } else if (v.getId() == R.id.tv_button) {
            // Confirm hands over the same list instance and leaves the dialog showing.
            if (listener != null) {
                listener.onListLoaded(selectedTypes);
            }
        } else if (v.getId() == R.id.btn_passon) {
            if (!passOnSelected) {
                // The contains guard keeps each code in the list at most once. For example, if the
                // list arrives as ["TRANSFER"], the first tap adds nothing but styles the button
                // as selected and sets the flag true, and the second tap removes TRANSFER.
                if (!selectedTypes.contains("TRANSFER")) {
                    selectedTypes.add("TRANSFER");
                }
                passOnButton.setBackgroundResource(R.drawable.shape_bg_3e55b5_radius_12);
                passOnButton.setTextColor(activity.getResources().getColor(R.color.white));
            } else {
                if (selectedTypes.contains("TRANSFER")) {
                    selectedTypes.remove("TRANSFER");
                }
                passOnButton.setBackgroundResource(R.drawable.shape_bg_f6f8ff_radius_12_border_1);
                passOnButton.setTextColor(activity.getResources().getColor(R.color.color_434A63));
            }
            passOnSelected = !passOnSelected;
        } else if (v.getId() == R.id.btn_collection) {
            if (!collectionSelected) {
                if (!selectedTypes.contains("PAYOUT")) {
                    selectedTypes.add("PAYOUT");
                }
                collectionButton.setBackgroundResource(R.drawable.shape_bg_3e55b5_radius_12);
                collectionButton.setTextColor(activity.getResources().getColor(R.color.white));
            } else {
                if (selectedTypes.contains("PAYOUT")) {
                    selectedTypes.remove("PAYOUT");
                }
                collectionButton.setBackgroundResource(R.drawable.shape_bg_f6f8ff_radius_12_border_1);
                collectionButton.setTextColor(activity.getResources().getColor(R.color.color_434A63));
            }
            collectionSelected = !collectionSelected;
        } else if (v.getId() == R.id.btn_payment) {
            if (!paymentSelected) {
                if (!selectedTypes.contains("PAYMENT")) {
                    selectedTypes.add("PAYMENT");
                }
                paymentButton.setBackgroundResource(R.drawable.shape_bg_3e55b5_radius_12);
                paymentButton.setTextColor(activity.getResources().getColor(R.color.white));
            } else {
                if (selectedTypes.contains("PAYMENT")) {
                    selectedTypes.remove("PAYMENT");
                }
                paymentButton.setBackgroundResource(R.drawable.shape_bg_f6f8ff_radius_12_border_1);
                paymentButton.setTextColor(activity.getResources().getColor(R.color.color_434A63));
            }
            paymentSelected = !paymentSelected;
        } else if (v.getId() == R.id.btn_refund) {
            // The two refund codes are guarded separately, so a list that already holds
            // REFUND-WALLET gains only REFUND-LOCAL.
            if (!refundSelected) {
                if (!selectedTypes.contains("REFUND-LOCAL")) {
                    selectedTypes.add("REFUND-LOCAL");
                }
                if (!selectedTypes.contains("REFUND-WALLET")) {
                    selectedTypes.add("REFUND-WALLET");
                }
                refundButton.setBackgroundResource(R.drawable.shape_bg_3e55b5_radius_12);
                refundButton.setTextColor(activity.getResources().getColor(R.color.white));
            } else {
                // Deselecting refund removes both codes, including one that was in the list before
                // the dialog opened.
                if (selectedTypes.contains("REFUND-LOCAL")) {
                    selectedTypes.remove("REFUND-LOCAL");
                }
                if (selectedTypes.contains("REFUND-WALLET")) {
                    selectedTypes.remove("REFUND-WALLET");
                }
                refundButton.setBackgroundResource(R.drawable.shape_bg_f6f8ff_radius_12_border_1);
                refundButton.setTextColor(activity.getResources().getColor(R.color.color_434A63));
            }
            refundSelected = !refundSelected;
        }
    }
}
