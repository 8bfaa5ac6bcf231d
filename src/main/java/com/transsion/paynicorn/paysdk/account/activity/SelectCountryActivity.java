/*
 * Shows a searchable country list split into sections by first letter and lets CountryViewBinder
 * return the tapped country. initData reads an optional JSON CountryFilter from the "filter"
 * extra, loads the list through CountryUtils on a background thread, caches it in countries and
 * shows it. Search text filters that cache across five fields, and a SectionDecoration draws a
 * header wherever a name's first letter differs from the row above. initData uses the views found
 * in initView, so initView must run first.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.account.util.CountryUtils;
import app.config.parse.AppHelper;

import com.transsion.paynicorn.paysdk.account.R;
import com.transsion.belvavan.paysdk.account.adapter.CommonAdapter;
import com.transsion.belvavan.paysdk.account.adapter.SectionDecoration;
import com.transsion.paynicorn.paysdk.account.base.BaseActivity;
import com.transsion.belvavan.paysdk.account.bean.AccountRequest;

import java.util.ArrayList;
import java.util.List;

public class SelectCountryActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public EditText searchView;
	public CommonAdapter<AccountRequest.SelectCountry> countryAdapter;
	public List<AccountRequest.SelectCountry> countries;
	/**
	 * Null when no "filter" extra is given; passed unchanged to CountryUtils.getCountryList.
	 */
	public CountryUtils.CountryFilter filter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_country;
    }

	@Override
	public String getPageTitle() {
		return getString(R.string.select_country);
	}

    @Override
    public void initData() {
		{
			String stringExtra = getIntent().getStringExtra("filter");
			if (stringExtra != null) {
				filter = AppHelper.fromJson(stringExtra, CountryUtils.CountryFilter.class);
			}
		}

		// The adapter is created further down in this method, yet onPostExecute cannot run before
		// it exists, because both run on the main thread and this method returns first.
		new AsyncTask<Void, Void, List<AccountRequest.SelectCountry>>() {
			@Override
			public void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			public List<AccountRequest.SelectCountry> doInBackground(Void... voids) {
				return CountryUtils.getCountryList(filter);
			}

			@Override
			public void onPostExecute(List<AccountRequest.SelectCountry> strings) {
				super.onPostExecute(strings);
				countries = strings;
				countryAdapter.updateData(strings, false);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

		searchView.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void afterTextChanged(Editable s) {
				if (s != null) {
					String searchText = s.toString();
					List<AccountRequest.SelectCountry> filteredList = filterCountries(searchText);
					// Null means the countries have not loaded yet, so the shown list stays as it
					// is.
					if (filteredList == null) {
						return;
					}

					countryAdapter.updateData(filteredList, false);
				}
			}
		});

      // 监听回车事件
        searchView.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				}

				return true;
			}

			return false;
		});

        countryAdapter = new CommonAdapter<>(R.layout.list_item_country,
			new CountryViewBinder(this));

		recyclerView.setAdapter(countryAdapter);

        SectionDecoration decor = new SectionDecoration(this, new SectionDecoration.SectionCallback() {
            @Override
            public boolean isSectionHeader(int position) {
                // 判断是否为分组标题
                List<AccountRequest.SelectCountry> data = countryAdapter.getData();
                // Row 0 always starts a section; later rows start one when their name's first
                // character differs from the previous row's, so "Kenya" after "Ghana" gets a "K"
                // header while "Ghana" after "Gabon" gets none. Names must be non-empty for
                // charAt(0).
                if (position == 0) {
                    return true;
				} else {
					AccountRequest.SelectCountry country = data.get(position - 1);
					AccountRequest.SelectCountry country_current = data.get(position);
					return country_current.cn.charAt(0) != country.cn.charAt(0);
				}
            }

            @Override
            public String getSectionTitle(int position) {
                // 返回分组标题
				return String.valueOf(countryAdapter.getItem(position).cn.charAt(0));
            }
        });

        recyclerView.addItemDecoration(decor);
    }

	/**
	 * Returns the cached list itself for empty text; otherwise keeps each country whose name,
	 * local name, cc, alpha3 or dialing prefix contains the text, ignoring case. The else-if chain
	 * adds a country at most once, so text "25" keeps a country whose pcc is "254" even if its
	 * name also matched.
	 */
	public final List<AccountRequest.SelectCountry> filterCountries(String text) {
		if (countries == null) {
			return null;
		}

		if (text.isEmpty()) {
			return countries;
		}

		List<AccountRequest.SelectCountry> filteredList = new ArrayList<>();
		for (AccountRequest.SelectCountry country : countries) {
			if (country.cn.toLowerCase().contains(text.toLowerCase())) {
				filteredList.add(country);
			} else if (country.ln != null && country.ln.toLowerCase().contains(text.toLowerCase())) {
				filteredList.add(country);
			} else if (country.cc != null && country.cc.toLowerCase().contains(text.toLowerCase())) {
				filteredList.add(country);
			} else if (country.alpha3 != null && country.alpha3.toLowerCase().contains(text.toLowerCase())) {
				filteredList.add(country);
			} else if (country.pcc != null && country.pcc.toLowerCase().contains(text.toLowerCase())) {
				filteredList.add(country);
			}
		}

		return filteredList;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
        // These views must be set before initData, which attaches listeners to searchView and the
        // adapter to recyclerView.
        recyclerView = findViewById(R.id.recycler_view);
        searchView = findViewById(R.id.search_view);
    }
}
