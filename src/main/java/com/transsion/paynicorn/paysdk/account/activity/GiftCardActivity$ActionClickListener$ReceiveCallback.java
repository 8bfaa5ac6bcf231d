/*
 * Handles the server reply to a request to receive a gift card for the card id held by
 * GiftCardActivity. It reaches the activity through the listener that created it and always closes
 * the loading dialog first. On a success code it stores the new card's currency and token in the
 * activity, redraws the card, shows a success dialog and logs an event. Storing the token changes
 * what the action button does next: the next click takes the redeem path instead of receiving
 * again. Any other code shows a failure dialog whose text depends on the code.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.os.Bundle;

import app.support.CommonDialog;
import app.net.http.ObjectCallback;
import app.net.callback.Resettable;

import com.transsion.paynicorn.paysdk.account.R;
import com.transsion.belvavan.paysdk.account.bean.AccountRequest;
import com.transsion.belvavan.paysdk.account.bean.GiftCard;
import com.transsion.belvavan.paysdk.account.bean.GiftCardTemplate;

import okhttp3.Call;

public class GiftCardActivity$ActionClickListener$ReceiveCallback extends ObjectCallback<AccountRequest.ReceiveGiftCardRsp> {

    public final GiftCardActivity$ActionClickListener mListener;

    public GiftCardActivity$ActionClickListener$ReceiveCallback(GiftCardActivity$ActionClickListener listener) {
        super();
        mListener = listener;
    }

    @Override
    public void onError(Call call, int code, String message) {
        // A transport failure only closes the loading dialog; no message is shown and the
        // activity's card fields stay as they were.
        mListener.mActivity.mApiViewModel.dismissDialog();
    }

    @Override
    public void onSuccess(Call call, AccountRequest.ReceiveGiftCardRsp rsp) {
        GiftCardActivity activity = mListener.mActivity;
        activity.mApiViewModel.dismissDialog();
        if (rsp != null) {
            // Only the exact string "200" counts as success; a null code falls to the failure
            // branch, where none of the listed codes match and the default message is used.
            if ("200".equals(rsp.responseCode)) {
                GiftCard giftCard = rsp.giftCard;
                if (giftCard != null) {
                    GiftCardTemplate template = giftCard.template;
                    // Card fields are copied only when both the card and its template are present;
                    // the success dialog and analytics event still follow when either is missing.
                    if (template != null) {
                        activity.mCurrency = template.currency;
                        activity.mCardToken = rsp.giftCard.token;
                        activity.showGiftCard(rsp.giftCard);
                    }
                }
                // The dialog is stored in mDialog so both button handlers below dismiss this same
                // instance; it overwrites any dialog reference the activity held before.
                activity.mDialog = new CommonDialog(activity, activity.getString(R.string.gift_card_receive_succeed),
                        activity.getString(R.string.ok), true, new Resettable() {
                    @Override
                    public void reset() {
                        activity.mDialog.dismiss();
                    }

                    @Override
                    public void close() {
                        activity.mDialog.dismiss();
                    }
                });
                activity.mDialog.show();
                Bundle bundle = new Bundle();
                // The event carries the card id taken from the link, not the token just received.
                bundle.putString("cardid", activity.mCardId);
                activity.analytics.logEvent("RECEIVE_GIFTCARD_SUCCEED", bundle);
            } else {
                // Pick the failure message for the known error codes
                String message = activity.getString(R.string.gift_card_default_failed);
                // For example, code "101093" selects the duplicate-failure string, while any
                // unlisted code such as "500" keeps the default message.
                if ("101091".equals(rsp.responseCode)) {
                    message = activity.getString(R.string.gift_card_balance_failed);
                } else if ("101092".equals(rsp.responseCode)) {
                    message = activity.getString(R.string.gift_card_eligible_failed);
                } else if ("101093".equals(rsp.responseCode)) {
                    message = activity.getString(R.string.gift_card_duplicate_failed);
                }
                activity.mDialog = new CommonDialog(activity, message, activity.getString(R.string.ok), true,
                        new Resettable() {
                    @Override
                    public void reset() {
                        activity.mDialog.dismiss();
                    }

                    @Override
                    public void close() {
                        activity.mDialog.dismiss();
                    }
                });
                activity.mDialog.show();
            }
        }
    }
}
