/*
 * Turns a tap on the top-up button into a request built from TopupActivity fields, shows a loading
 * dialog and sends the request through the activity's view model. The TopUpCallback it passes
 * keeps this listener so the reply can reach the same activity and close that dialog.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.view.View;

import app.account.util.ClickGuard;
import app.account.util.CountryUtils;
import app.support.Logger;

import com.transsion.belvavan.paysdk.account.bean.AccountRequest;

public class TopUpRequestClickListener implements View.OnClickListener {
    public final TopupActivity activity;


    public TopUpRequestClickListener(TopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // repeated taps are only logged
        if (!ClickGuard.isFastDoubleClick(v)) {
            activity.viewModel.showLoadingDialog(activity);
            AccountRequest.TopUpRequest request = new AccountRequest.TopUpRequest();
            request.topUpType = activity.topUpType;
            // Country comes from the SIM and is sent in upper case, for example ng becomes NG.
            request.countryCode = CountryUtils.getSimCountryCode(activity).toUpperCase();
            request.currency = activity.currency;
            request.amount = activity.amount;
            // When cpFrontPage is unset, the activity's uri is sent in string form instead.
            if (activity.cpFrontPage != null) {
                request.cpFrontPage = activity.cpFrontPage;
            } else {
                request.cpFrontPage = activity.uri.toString();
            }
            activity.viewModel.topUp(activity, request, new TopUpCallback(this));
        } else {
            Logger.error("","--------------------------OnDoubleClick");
        }
    }
}
