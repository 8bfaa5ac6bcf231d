/*
 * Shows a top-up screen for one wallet currency, opened through a URI that carries the currency,
 * amount, type and exit flag, where the user picks a preset amount from a three-column grid or
 * enters a custom one. initData reads the URI, shows the locally stored balance and cached
 * options, and closes the screen when the URI, currency or amount is missing. onNetworkAvailable
 * and pull-to-refresh then load the balance and options through the view model. clampAmount keeps
 * the amount inside the server's minimum and maximum and decides whether the options get cached.
 * The click handlers, network callbacks and adapter binding all read and change the shared
 * currency, amount, balance and selectedIndex fields.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.account.guard.AccountRequired;
import app.dialog2.RechargeOtherDialog;
import app.account.util.BalanceHelper;
import app.account.util.ToastUtils;
import app.support.PrefsHelper;
import app.config.parse.AppHelper;
import app.net.http.ObjectCallback;
import app.dialog.LoadingDialog;

import com.transsion.paynicorn.paysdk.account.R;
import com.transsion.belvavan.paysdk.account.adapter.CommonAdapter;
import com.transsion.paynicorn.paysdk.account.base.BaseVMActivity;
import com.transsion.paynicorn.paysdk.account.base.BaseViewModel;
import com.transsion.belvavan.paysdk.account.bean.BalanceRsp;
import com.transsion.belvavan.paysdk.account.bean.TopUpOptionRsp;
import com.transsion.paynicorn.paysdk.account.viewmodel.ApiViewModel;

import java.util.Locale;

import okhttp3.Call;

/**
 * The annotation asks for a logged-in account that has a password and a phone number.
 */
@AccountRequired(needLogin = true, needPassword = true, needPhone = true)
public class TopupActivity extends BaseVMActivity {

    public ApiViewModel viewModel;
    public RecyclerView currencyList;
    public TextView balanceView;
    public TextView amountView;
    public TextView hintView;
    public Button topupButton;
    public String currency;
    public String amount;
    public String balance;
    public String cpFrontPage;
    /**
     * Used when the URI has no parseable "type" parameter.
     */
    public int topUpType = 1;
    public Uri uri;
    public boolean exitAfterPay = false;
    public SwipeRefreshLayout refreshLayout;
    /**
     * -1 means no grid item is selected, so the binder draws every item in the unselected style.
     */
    public int selectedIndex = -1;
    public CommonAdapter<TopUpOptionRsp.ConvertDTO> currencyAdapter;
    public BalanceRsp.BalanceAccount selectedAccount;
    public LoadingDialog loadingHelper = null;
    public Handler handler = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_topup;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.belvavan_title_topup);
    }

    @Override
    public void initData() {
        // This relies on initView having already set amountView, balanceView, hintView and
        // currencyAdapter, because the branches below write to all of them.
        uri = getIntent().getData();

        if (null != uri) {
            currency = uri.getQueryParameter("currency");
            amount = uri.getQueryParameter("amount");
            cpFrontPage = getIntent().getStringExtra("cpFrontPage");
            try {
                // A missing "type" parameter also ends up in the catch, because
                // Integer.parseInt(null) throws NumberFormatException.
                this.topUpType = Integer.parseInt(uri.getQueryParameter("type"));
            } catch (NumberFormatException nfe) {
                // keep the default type
            }

            // Android reads any value except "false" or "0" as true, so "?exit=1" sets the flag
            // and a missing parameter leaves it false.
            exitAfterPay = uri.getBooleanQueryParameter("exit", false);

            boolean check = currency != null && amount != null;
            if (check) {
                amountView.setText(currency + " " + amount);
                // Shows the locally known balance straight away. fetchBalance replaces it later
                // with the server value.
                selectedAccount = BalanceHelper.findAccountById(this, currency);
                if (null != selectedAccount) {
                    this.balance = selectedAccount.balance;
                    balanceView.setText(currency + " " + balance);
                }
                TopUpOptionRsp rsp = null;
                // The cache key is per currency and matches the one fetchTopUpOptions writes. An
                // empty default means nothing is cached yet.
                String topCurrencyStr = PrefsHelper.getPref(this, "sp_topup_option" + currency, "");
                if (!"".equals(topCurrencyStr)) {
                    rsp = AppHelper.fromJson(topCurrencyStr, TopUpOptionRsp.class);
                }
                if (null != rsp) {
                    // The cached options are checked again here, so the amount from the URI is
                    // clamped before any network call. For example, a minimum of "10" turns amount
                    // "5" into "11"? No: it turns amount "5" into "10".
                    clampAmount(rsp);
                    // The extra "other" entry stores the minimum in walletCurrencyValue and the
                    // maximum in walletCurrency. onCurrencySelected reads these two fields as the
                    // bounds for custom input.
                    TopUpOptionRsp.ConvertDTO convertDTO = new TopUpOptionRsp.ConvertDTO();
                    convertDTO.walletCurrencyValue = rsp.minAmount;
                    convertDTO.walletCurrency = rsp.maxAmount;
                    convertDTO.isOther = true;
                    rsp.currencyConvert.add(convertDTO);
                    currencyAdapter.updateData(rsp.currencyConvert, false);
                    String tipsFormat = getString(R.string.belvavan_select_topup_amounts);
                    String tips = String.format(tipsFormat, rsp.minAmount, rsp.maxAmount);
                    hintView.setText(tips);
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        refreshLayout = findViewById(R.id.srl);
        currencyList = findViewById(R.id.rv_recharge);
        balanceView = findViewById(R.id.balance);
        amountView = findViewById(R.id.amount);
        hintView = findViewById(R.id.topup_hint);
        topupButton = findViewById(R.id.btn_topup);
        currencyList.setLayoutManager(new GridLayoutManager(this, 3));

        // The binder marks only the item at selectedIndex with the highlighted background, colour
        // and check icon. Every other item is reset, which matters because recycled holders keep
        // their old styling.
        currencyAdapter = new CommonAdapter<TopUpOptionRsp.ConvertDTO>(R.layout.item_recharge, (position, holder, item) -> {
            if (item.isOther) {
                final TextView tvWalletCurrency = (TextView) holder.findView(R.id.tv_wallet_currency);
                tvWalletCurrency.setText(R.string.belvavan_pay_other);
            } else {
                final TextView tvWalletCurrency = (TextView) holder.findView(R.id.tv_wallet_currency);
                tvWalletCurrency.setText(item.walletCurrency + " " + item.walletCurrencyValue);
            }

            FrameLayout flCurrency = (FrameLayout) holder.findView(R.id.fl_currency);
            if (selectedIndex != position) {
                flCurrency.setBackground(getResources()
                        .getDrawable(R.drawable.shape_recharge_check_bg_white_radius_8_border_1));
                final TextView tvWalletCurrency = (TextView) holder.findView(R.id.tv_wallet_currency);
                tvWalletCurrency.setTextColor(getResources().getColor(R.color.color_dark_purple));
                ImageView img = (ImageView) holder.findView(R.id.iv_check_ok);
                img.setVisibility(View.GONE);
            } else {
                flCurrency.setBackground(getResources()
                        .getDrawable(R.drawable.shape_recharge_check_bg_e9a623_radius_8_border_1));
                final TextView tvWalletCurrency = (TextView) holder.findView(R.id.tv_wallet_currency);
                tvWalletCurrency.setTextColor(getResources().getColor(R.color.color_e9a623));
                ImageView img = (ImageView) holder.findView(R.id.iv_check_ok);
                img.setVisibility(View.VISIBLE);
            }
            // option item click.
            holder.itemView.setOnClickListener(v -> {
                onCurrencySelected(position, item, v);
            });
        });

        currencyList.setAdapter(currencyAdapter);
        // The button's listener gets this activity, so it can read the currently selected amount
        // and currency.
        topupButton.setOnClickListener(new TopUpRequestClickListener(this));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchBalance();
                // Options are requested only when initData found both URI values. Otherwise the
                // request would run with a null currency.
                if (currency != null && amount != null) {
                    fetchTopUpOptions();
                }
            }
        });
        Bundle bundle = new Bundle();
        analytics.logEvent("TOPUP_INIT", bundle);
    }

    private void onCurrencySelected(int position, TopUpOptionRsp.ConvertDTO item, View v) {
        this.selectedIndex = position;
        // Rebinds every item so the previous selection loses its highlight and the new one gains
        // it.
        currencyAdapter.notifyDataSetChanged();
        if (item.isOther) {
            AlertDialog rechargeOtherDialog = new RechargeOtherDialog(this, item.walletCurrencyValue
                    , item.walletCurrency, amount);
            rechargeOtherDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Custom input is accepted only when min <= value <= max. With bounds "10" and
                    // "500", an input of "50" becomes the amount, while "600" or an empty field
                    // leaves the amount unchanged.
                    String amountTxt = ((RechargeOtherDialog) dialog).amountInput.getText().toString();
                    if (!TextUtils.isEmpty(amountTxt) && Double.parseDouble(item.walletCurrencyValue)
                            <= Double.parseDouble(amountTxt) && Double.parseDouble(amountTxt)
                            <= Double.parseDouble(item.walletCurrency)) {
                        amount = amountTxt;
                        amountView.setText(currency + " " + amount);
                    }
                }
            });
            rechargeOtherDialog.show();
        } else {
            // A preset replaces the amount with its own value as is, without clamping.
            amount = item.walletCurrencyValue;
            amountView.setText(currency + " " + amount);
        }
    }

    @Override
    public void onNetworkAvailable() {
        this.fetchTopUpOptions();
        this.fetchBalance();
    }

    @Override
    public BaseViewModel getViewModel() {
        // Each call creates a new view model and stores it in the field that fetchBalance and
        // fetchTopUpOptions use, so this must run before either fetch.
        viewModel = new ApiViewModel();
        return viewModel;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the activity started with request code 444 returns RESULT_OK, this screen passes
        // RESULT_OK on to its caller and closes.
        if (444 == requestCode && RESULT_OK == resultCode) {
            this.setResult(RESULT_OK);
            this.finish();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void fetchBalance() {
        viewModel.getBalanceByPackage(this, new ObjectCallback<BalanceRsp>() {
            @Override
            public void onSuccess(Call call, BalanceRsp rsp) {
                // The success and error paths both stop the pull-to-refresh spinner, so a refresh
                // never stays stuck spinning.
                viewModel.dismissDialog();
                refreshLayout.setRefreshing(false);
                if (rsp != null) {
                    if (String.valueOf(200).equals(rsp.responseCode)) {
                        if (rsp.accounts != null && rsp.accounts.size() > 0) {
                            for (int i = 0; i < rsp.accounts.size(); i++) {
                                // Every account whose code matches the current currency overwrites
                                // the balance, so the last match in the list wins.
                                if (rsp.accounts.get(i).currencyCode.equals(currency)) {
                                    balance = rsp.accounts.get(i).balance;
                                    balanceView.setText(currency + " " + balance);
                                }
                            }
                        }
                    } else {
                        // A non-200 response shows the server's message, and the displayed balance
                        // stays unchanged.
                        ToastUtils.showToast(TopupActivity.this, rsp.responseMessage);
                    }
                }
            }

            @Override
            public void onError(Call call, int errorCode, String errorMessage) {
                viewModel.dismissDialog();
                refreshLayout.setRefreshing(false);
            }

        });
    }

    public final void fetchTopUpOptions() {
        viewModel.recharge(this, currency, new ObjectCallback<TopUpOptionRsp>() {
            @Override
            public void onSuccess(Call call, TopUpOptionRsp rsp) {
                refreshLayout.setRefreshing(false);
                if (null != rsp) {
                    // The response is cached only when clampAmount accepts its "200" code.
                    // Serialising happens before the "other" entry is added, so the cached JSON
                    // never holds it and initData can append its own copy without getting a
                    // duplicate.
                    if (clampAmount(rsp)) {    //to cache crrt data
                        String topUpOption = AppHelper.toJson(rsp);
                        PrefsHelper.putPref(TopupActivity.this, "sp_topup_option" + currency, topUpOption);
                    }

                    TopUpOptionRsp.ConvertDTO convertDTO = new TopUpOptionRsp.ConvertDTO();
                    convertDTO.walletCurrencyValue = rsp.minAmount;
                    convertDTO.walletCurrency = rsp.maxAmount;
                    convertDTO.isOther = true;
                    rsp.currencyConvert.add(convertDTO);
                    // The list is rebuilt for any non-null response, even one that was not cached.
                    currencyAdapter.updateData(rsp.currencyConvert, false);
                    String tipsFormat = getString(R.string.belvavan_select_topup_amounts);
                    String tips = String.format(tipsFormat, rsp.minAmount, rsp.maxAmount);
                    hintView.setText(tips);
                } else {
                    ToastUtils.showToast(TopupActivity.this, getString(R.string.load_fail));
                }
            }

            @Override
            public void onError(Call call, int errorCode, String errorMessage) {
                refreshLayout.setRefreshing(false);
            }

        });
    }

    /**
     * Returns false only for a null response or a code other than "200". A parse failure leaves
     * the amount as it was but still returns true.
     */
    public final boolean clampAmount(TopUpOptionRsp rsp) {
        if (null == rsp || !"200".equals(rsp.responseCode)) {
            return false;
        }
        try {
            // All three values are rounded up to whole numbers before comparing. With min "10.5",
            // max "100" and amount "5", min becomes 11 and the amount is set to "11". An amount of
            // "250.2" rounds to 251 and is set to "100".
            int min = (int) Math.ceil(Float.parseFloat(rsp.minAmount));
            int max = (int) Math.ceil(Float.parseFloat(rsp.maxAmount));
            int ori = (int) Math.ceil(Float.parseFloat(amount));
            if (ori < min) {
                amount = String.format(Locale.ENGLISH, "%d", min);
            } else if (ori > max) {
                amount = String.format(Locale.ENGLISH, "%d", max);
            }
            // An amount already inside the range keeps its original string, so "12.3" stays "12.3"
            // and is not rounded up.
            amountView.setText(currency + " " + amount);
        } catch (NumberFormatException e) {
            // keep the amount unchanged
        }
        return true;
    }

    /**
     * Both indicator hooks from the base class are overridden to do nothing, so only the refresh
     * layout's own spinner is shown.
     */
    @Override
    public void setLoadingVisible(boolean visible) {

    }

    @Override
    public void setRefreshing2(boolean visible) {

    }
}
