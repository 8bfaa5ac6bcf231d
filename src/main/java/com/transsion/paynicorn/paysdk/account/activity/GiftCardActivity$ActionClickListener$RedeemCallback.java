/*
 * Handles the server reply to a request that redeems the gift card whose token the activity holds.
 * After closing the loading dialog, a success code makes it refresh the account balance, take the
 * currency and token from the returned card, redraw the card, show a dialog quoting the redeemed
 * amount and log an event. Any other code shows a generic redeem-failure dialog, and transport
 * errors only close the loading dialog.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.os.Bundle;

import app.support.CommonDialog;
import app.net.http.ObjectCallback;
import app.net.callback.Resettable;

import com.transsion.paynicorn.paysdk.account.R;
import com.transsion.belvavan.paysdk.account.bean.AccountRequest;

import okhttp3.Call;

public class GiftCardActivity$ActionClickListener$RedeemCallback extends ObjectCallback<AccountRequest.OpenGiftCardRsp> {

    public final GiftCardActivity$ActionClickListener mListener;

    public GiftCardActivity$ActionClickListener$RedeemCallback(GiftCardActivity$ActionClickListener listener) {
        super();
        mListener = listener;
    }

    @Override
    public void onError(Call call, int code, String message) {
        mListener.mActivity.mApiViewModel.dismissDialog();
    }

    @Override
    public void onSuccess(Call call, AccountRequest.OpenGiftCardRsp rsp) {
        GiftCardActivity activity = mListener.mActivity;
        activity.mApiViewModel.dismissDialog();
        if (rsp != null) {
            // Only "200" succeeds; a null response is ignored entirely, and a null code shows the
            // failure dialog.
            if ("200".equals(rsp.responseCode)) {
                activity.refreshBalance(activity.mCurrency);
                activity.mCurrency = rsp.giftCard.template.currency;
                activity.mCardToken = rsp.giftCard.token;
                activity.showGiftCard(rsp.giftCard);
                // The amount is built as currency, a space, then the amount, e.g. currency "USD"
                // and amount 50 give "USD 50", and is put into the success string's format
                // placeholder.
                String message = String.format(activity.getString(R.string.gift_card_redeem_succeed),
                        activity.mCurrency + " " + rsp.giftCard.template.amount);
                activity.mDialog = new CommonDialog(activity, message, activity.getString(R.string.ok), true,
                        new Resettable() {
                    @Override
                    public void reset() {
                        // Confirming the dialog starts another balance request, with its own
                        // loading dialog, using the currency just stored; closing it only
                        // dismisses.
                        activity.refreshBalance(activity.mCurrency);
                        activity.mDialog.dismiss();
                    }

                    @Override
                    public void close() {
                        activity.mDialog.dismiss();
                    }
                });
                activity.mDialog.show();
                Bundle bundle = new Bundle();
                bundle.putString("cardid", activity.mCardId);
                // Logged only after a success code, separately from the REDEEM_GIFTCARD event
                // logged when the request was sent.
                activity.analytics.logEvent("REDEEM_GIFTCARD_SUCCEED", bundle);
            } else {
                activity.mDialog = new CommonDialog(activity, activity.getString(R.string.gift_card_redeem_failed),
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
            }
        }
    }
}
