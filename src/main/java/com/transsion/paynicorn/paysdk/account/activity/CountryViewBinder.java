/*
 * Fills each row of the country list with the country's name and alpha3 code, its dialing prefix
 * with a plus, a flag looked up by alpha3 and its local name, then gives the row a
 * CountryClickListener that returns that country from the activity.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.widget.ImageView;
import android.widget.TextView;

import app.account.util.CountryUtils;

import com.transsion.paynicorn.paysdk.account.R;
import com.transsion.belvavan.paysdk.account.adapter.CommonAdapter;
import com.transsion.belvavan.paysdk.account.adapter.CommonViewHolder;
import com.transsion.belvavan.paysdk.account.bean.AccountRequest;

public class CountryViewBinder implements CommonAdapter.ItemBinder<AccountRequest.SelectCountry> {

	public final SelectCountryActivity activity;

	public CountryViewBinder(SelectCountryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void bind(int position, CommonViewHolder holder, AccountRequest.SelectCountry country) {
		// 绑定数据到视图
		((TextView) holder.findView(R.id.country_view))
			.setText(country.cn + " (" + country.alpha3 + ")");

		((TextView) holder.findView(R.id.cc_view)).setText("+" + country.pcc);
		((ImageView) holder.findView(R.id.country_icon))
			.setImageResource(CountryUtils.getFlagResId(country.alpha3));

		((TextView) holder.findView(R.id.local_name)).setText(country.ln);

		// A new listener is attached on every bind, so a recycled row always returns the country
		// it now shows rather than an earlier one.
		holder.itemView.setOnClickListener(new CountryClickListener(this, country));
	}
}
