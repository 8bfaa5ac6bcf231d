/*
 * Handles a tap on one country row: unless ClickGuard reports a fast repeat of the same click, it
 * copies the bound country's fields into an Intent, sets that as the RESULT_OK result of the
 * binder's activity and finishes it, so the picker closes with the chosen country.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.account.util.ClickGuard;
import app.config.parse.AppHelper;
import app.support.Logger;

import com.transsion.belvavan.paysdk.account.bean.AccountRequest;

public class CountryClickListener implements View.OnClickListener {

	public final CountryViewBinder binder;
	public final AccountRequest.SelectCountry country;

	public CountryClickListener(CountryViewBinder binder, AccountRequest.SelectCountry country) {
		this.binder = binder;
		this.country = country;
	}

	@Override
	public void onClick(View v) {
		// 忽略重复点击
		if (!ClickGuard.isFastDoubleClick(v)) {
			Intent intent = new Intent();
			intent.putExtra("cn", country.cn);
			intent.putExtra("pcc", country.pcc);
			intent.putExtra("mcc", country.mcc);
			intent.putExtra("ln", country.ln);
			intent.putExtra("cc", country.cc);
			// The same country also goes in whole as JSON under "result", so a caller can read
			// either the single extras or the full object.
			intent.putExtra("result", AppHelper.toJson(country));
			binder.activity.setResult(Activity.RESULT_OK, intent);
			binder.activity.finish();
		} else {
			Logger.debug("", "--------------------------OnDoubleClick");
		}
	}
}
