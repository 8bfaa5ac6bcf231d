package com.transsion.paynicorn.paysdk.account.activity;

import android.os.Bundle;

import lib.pay.sdk.core.module.common.TipDialog;
import lib.pay.sdk.core.module.http.callback.ApiCallback;
import lib.pay.sdk.core.module.listener.DialogListener;

import com.transsion.paynicorn.paysdk.account.R;
import com.transsion.belvavan.paysdk.account.bean.AccountRequest;
import com.transsion.belvavan.paysdk.account.bean.GiftCard;
import com.transsion.belvavan.paysdk.account.bean.GiftCardTemplate;

import okhttp3.Call;

/**
 * Handles the receive reply; after success mCardToken is set, so the next click on the button
 * redeems the card.
 */
public class GiftCardActivity$ActionClickListener$ReceiveCallback extends ApiCallback<AccountRequest.ReceiveGiftCardRsp> {

    public final GiftCardActivity$ActionClickListener mListener;

    public GiftCardActivity$ActionClickListener$ReceiveCallback(GiftCardActivity$ActionClickListener listener) {
        super();
        mListener = listener;
    }

    @Override
    public void onFailure(Call call, int code, String message) {
        // A failure only closes the spinner and shows no message.
        mListener.mActivity.mApiViewModel.dismissDialog();
    }

    @Override
    public void onSuccess(Call call, AccountRequest.ReceiveGiftCardRsp rsp) {
        GiftCardActivity activity = mListener.mActivity;
        activity.mApiViewModel.dismissDialog();
        if (rsp != null) {
            if ("200".equals(rsp.responseCode)) {
                GiftCard giftCard = rsp.giftCard;
                if (giftCard != null) {
                    GiftCardTemplate template = giftCard.template;
                    // Without a card or template the page is not updated, but the success dialog
                    // and the analytics event still follow.
                    if (template != null) {
                        activity.mCurrency = template.currency;
                        activity.mCardToken = rsp.giftCard.token;
                        // No balance refresh happens here, unlike in the redeem path.
                        activity.showGiftCard(rsp.giftCard);
                    }
                }
                activity.mDialog = new TipDialog(activity, activity.getString(R.string.gift_card_receive_succeed),
                        activity.getString(R.string.ok), true, new DialogListener() {
                    @Override
                    public void onConfirm() {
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
                activity.mAnalytics.logEvent("RECEIVE_GIFTCARD_SUCCEED", bundle);
            } else {
                // Pick the failure message for the known error codes
                String message = activity.getString(R.string.gift_card_default_failed);
                // The codes 101091, 101092 and 101093 each choose their own message; any other
                // code falls back to the default failure text.
                if ("101091".equals(rsp.responseCode)) {
                    message = activity.getString(R.string.gift_card_balance_failed);
                } else if ("101092".equals(rsp.responseCode)) {
                    message = activity.getString(R.string.gift_card_eligible_failed);
                } else if ("101093".equals(rsp.responseCode)) {
                    message = activity.getString(R.string.gift_card_duplicate_failed);
                }
                // Unlike a failed load, this dialog only closes itself and leaves the page open,
                // so the user can try again.
                activity.mDialog = new TipDialog(activity, message, activity.getString(R.string.ok), true,
                        new DialogListener() {
                    @Override
                    public void onConfirm() {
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
