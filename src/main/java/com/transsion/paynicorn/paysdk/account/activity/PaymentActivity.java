/*
 * Drives the checkout screen for a single transaction whose id arrives as the txnid query
 * parameter of the launching intent's data URI. When the network is available it requests the
 * order config, the order status and the wallet balance through ApiViewModel. Each callback
 * updates shared fields such as currency, amount, accountBalance and loadConfigRsp, and rebuilds
 * the payment method list. That list joins a balance row, methods cached in preferences and an
 * optional bind row. Tapping a row starts a payment; paymentCallback handles the reply and then
 * re-queries the order status, whose handler picks between the method card and the result card.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import account.aspect.DoubleClickAspect;
import account.callback.BaseResponseCallback;
import app.dialog2.PasswordDialog;
import app.account.guard.AccountRequired;
import app.account.util.AccountInit;
import app.account.util.ClickGuard;
import app.account.util.ImageLoader;
import app.account.util.ToastUtils;
import app.config2.SessionManager;
import app.net.callback.MessageSink;
import app.net.callback.Resettable;
import app.net.http.ObjectCallback;
import app.config.parse.AppHelper;
import app.support.CommonDialog;
import app.support.Logger;
import app.support.PrefsHelper;

import com.transsion.paynicorn.paysdk.account.R;
import com.transsion.belvavan.paysdk.account.adapter.CommonAdapter;
import com.transsion.belvavan.paysdk.account.adapter.CommonViewHolder;
import com.transsion.paynicorn.paysdk.account.base.BaseVMActivity;
import com.transsion.paynicorn.paysdk.account.base.BaseViewModel;
import com.transsion.belvavan.paysdk.account.bean.AccountRequest;
import com.transsion.belvavan.paysdk.account.bean.BalanceRsp;
import com.transsion.belvavan.paysdk.account.bean.CheckPaymentRsp;
import com.transsion.belvavan.paysdk.account.bean.LoadConfigRsp;
import com.transsion.belvavan.paysdk.account.bean.PaymentRsp;
import com.transsion.paynicorn.paysdk.account.viewmodel.ApiViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

@AccountRequired(needLogin = true, needPassword = true, needPhone = true)
public class PaymentActivity extends BaseVMActivity {
    /**
     * Static join point for taps on the receive icon, built by initJoinPoints from the static
     * block.
     */
    public static JoinPoint.StaticPart joinPoint = null;
    public String accessToken;
    public String amount;
    public String amountText;
    public String appName;
    public TextView appNameView;
    public Button resultButton;
    public CommonDialog dialog;
    public String returnUrl;
    public String orderRef;
    public String currency;
    public String orderDescription;
    public String logoUrl;
    public String txnId;
    /**
     * Balance string of the account whose currency matches the order. It stays null until
     * fetchBalance finds a match, and while it is null the balance row shows no balance card.
     */
    public String accountBalance;
    public LoadConfigRsp loadConfigRsp;
    public Uri frontPageUri;
    public ImageView appLogoView;
    public TextView orderAmountView;
    public TextView orderNumberView;
    public TextView orderDescriptionView;
    public ImageView receiveIcon;
    public RecyclerView paymentRecycler;
    public CommonAdapter<CheckPaymentRsp.ListDTO> paymentAdapter;
    public SwipeRefreshLayout refreshLayout;
    public ApiViewModel apiViewModel;
    public View payMethodCard;
    public View payResultCard;
    public TextView resultHintView;
    public boolean pendingFlag = false;
    /**
     * Copied from the matching account's supportTopUp. When the balance is short, bindPaymentItem
     * offers a top-up only if this is true.
     */
    public boolean topUpAllowed = false;

    static {
        initJoinPoints();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_payment;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.belvavan_pay_payment);
    }

    @Override
    public void initData() {
        // Only sets the session's app context when no earlier caller has done so.
        if (SessionManager.getInstance().appContext == null) {
            SessionManager.getInstance().appContext = SessionManager.appContextOf(this);
        }
        Intent intent = getIntent();
        this.frontPageUri = intent.getData();
        // Without a data URI there is no transaction, so the screen closes. txnId can still be
        // null when the URI lacks the txnid parameter, and onNetworkAvailable also closes the
        // screen in that case.
        if (this.frontPageUri != null) {
            this.txnId = this.frontPageUri.getQueryParameter("txnid");
        } else {
            finish();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        this.refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl);
        this.appLogoView = (ImageView) findViewById(R.id.app_logo);
        this.appNameView = (TextView) findViewById(R.id.app_name);
        this.orderAmountView = (TextView) findViewById(R.id.order_amount);
        this.orderNumberView = (TextView) findViewById(R.id.order_number);
        this.orderDescriptionView = (TextView) findViewById(R.id.order_description);
        this.receiveIcon = (ImageView) findViewById(R.id.back_view_right);
        this.receiveIcon.setImageResource(R.mipmap.ic_receive);
        // Taps on the receive icon go through onReceiveClicked, which applies the double-click
        // check before the QR page opens.
        this.receiveIcon.setOnClickListener(view -> onReceiveClicked(view));
        this.resultHintView = (TextView) findViewById(R.id.result_hint);
        this.resultButton = (Button) findViewById(R.id.btn_get_result);
        this.payMethodCard = findViewById(R.id.pay_method_card);
        this.payResultCard = findViewById(R.id.pay_result_card);
        this.paymentRecycler = (RecyclerView) findViewById(R.id.payment_card);
        this.paymentRecycler.setLayoutManager(new LinearLayoutManager(this));
        this.paymentAdapter = new CommonAdapter<>(R.layout.item_payment,
                (position, holder, item) -> bindPaymentItem(position, holder, (CheckPaymentRsp.ListDTO) item));
        this.paymentRecycler.setAdapter(this.paymentAdapter);
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe does nothing while there is no transaction id. Otherwise it reloads the
                // config and the status, and both callbacks stop the spinner.
                if (PaymentActivity.this.txnId != null) {
                    PaymentActivity paymentActivity = PaymentActivity.this;
                    paymentActivity.loadPayConfig(paymentActivity, paymentActivity.txnId);
                    PaymentActivity.this.queryOrderStatus();
                }
            }
        });
        Bundle bundle = new Bundle();
        this.analytics.logEvent("PAYMENT_INIT", bundle);
    }

    private void onReceiveClicked(View view) {
        // Wraps the tap in a join point whose only argument is the view, so
        // checkReceiveDoubleClick can read it back.
        JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, view);
        checkReceiveDoubleClick(this, view, clickJoinPoint, DoubleClickAspect.aspectOf(), (ProceedingJoinPoint) clickJoinPoint);
    }

    private void onPaymentItemClicked(CheckPaymentRsp.ListDTO item, View view) {
        payWithMethod(item);
    }

    /**
     * Shows one of three layouts per row, chosen by authType. AUTH_TO_BIND gets a bind button,
     * AUTH_TO_BALANCE gets a balance card, and any other type gets a method label with an icon.
     * authType must be non-null here, because equals is called on it directly.
     */
    private void bindPaymentItem(int position, CommonViewHolder holder, final CheckPaymentRsp.ListDTO model) {
        LinearLayout payment = (LinearLayout) holder.findView(R.id.ll_payment);
        TextView paymentButton = (TextView) holder.findView(R.id.btn_payment);
        LinearLayout balance = (LinearLayout) holder.findView(R.id.pay_balance_card);
        if (model.authType.equals("AUTH_TO_BIND")) {
            paymentButton.setVisibility(View.VISIBLE);
            payment.setVisibility(View.GONE);
            balance.setVisibility(View.GONE);
        } else if (model.authType.equals("AUTH_TO_BALANCE")) {
            // The balance card stays hidden unless a balance is known and it either covers the
            // amount or top-up is allowed.
            paymentButton.setVisibility(View.GONE);
            payment.setVisibility(View.GONE);
            balance.setVisibility(View.GONE);
            if (this.accountBalance != null) {
                ((TextView) holder.findView(R.id.balance)).setText(this.currency + " " + this.accountBalance);
                try {
                    // Both strings are parsed as floats. A non-numeric value jumps to the empty
                    // catch below and leaves the card hidden.
                    float balanceValue = Float.parseFloat(this.accountBalance);
                    float amountValue = Float.parseFloat(this.amount);
                    if (balanceValue >= amountValue) {
                        balance.setVisibility(View.VISIBLE);
                        ((TextView) holder.findView(R.id.balance_hint)).setText(R.string.belvavan_balance_hint);
                        ((Button) holder.findView(R.id.btn_balance)).setText(R.string.belvavan_pay_with_balance);
                        ((Button) holder.findView(R.id.btn_balance)).setOnClickListener(new BalancePayClickListener(this));
                    } else if (this.topUpAllowed) {
                        balance.setVisibility(View.VISIBLE);
                        // The shortfall is rounded up to a whole unit: a balance of 12.5 against
                        // an amount of 20 gives 7.5, which becomes "8". Locale.ENGLISH keeps the
                        // digits ASCII whatever the device locale.
                        String shortfall = String.format(Locale.ENGLISH, "%d", Integer.valueOf((int) Math.ceil(amountValue - balanceValue)));
                        ((TextView) holder.findView(R.id.balance_hint)).setText(String.format(getString(R.string.belvavan_balance_insufficient), this.currency + " " + shortfall));
                        ((Button) holder.findView(R.id.btn_balance)).setText(R.string.top_up_and_pay);
                        ((Button) holder.findView(R.id.btn_balance)).setOnClickListener(new TopUpClickListener(this, shortfall));
                    }
                } catch (NumberFormatException e) {
                }
            }
        } else {
            paymentButton.setVisibility(View.GONE);
            payment.setVisibility(View.VISIBLE);
            balance.setVisibility(View.GONE);
            // The label uses the first non-empty value among card number, phone, email and cnic.
            // If all are empty, only the wallet name and a trailing space are shown.
            String paymentMethodId = "";
            if (!TextUtils.isEmpty(model.cardNo)) {
                paymentMethodId = model.cardNo;
            } else if (!TextUtils.isEmpty(model.phone)) {
                paymentMethodId = model.phone;
            } else if (!TextUtils.isEmpty(model.email)) {
                paymentMethodId = model.email;
            } else if (!TextUtils.isEmpty(model.cnic)) {
                paymentMethodId = model.cnic;
            }
            ((TextView) holder.findView(R.id.tv_paymethod_id)).setText(model.walletName + " " + paymentMethodId);
            ImageView paymentIcon = (ImageView) holder.findView(R.id.iv_payment);
            if (!TextUtils.isEmpty(model.iconUrl)) {
                ImageLoader.loadImage(getApplicationContext(), model.iconUrl, paymentIcon);
            }
        }
        // Every row, whatever its type, sends taps to payWithMethod. payWithMethod has no branch
        // for AUTH_TO_BALANCE, so on the balance row only the inner balance button does anything.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PaymentActivity.this.onPaymentItemClicked(model, view);
            }
        });
    }

    @Override
    public void onNetworkAvailable() {
        // Both cards start hidden, and OrderStatusCallback decides which one to show once the
        // status arrives.
        this.payMethodCard.setVisibility(View.GONE);
        this.payResultCard.setVisibility(View.GONE);
        if (this.txnId != null) {
            Logger.debug("belvavan", "txnid=" + this.txnId);
            // The config and status callbacks dismiss this loading dialog.
            this.apiViewModel.showLoadingDialog(this);
            // The access token is read before any request because it is also part of the key for
            // the cached method list.
            this.accessToken = PrefsHelper.getPref(this, "ACCESS_TOKEN", "");
            loadPayConfig(this, this.txnId);
            queryOrderStatus();
            // The balance is also fetched again from the config callback if no balance has been
            // matched by then.
            fetchBalance();
            return;
        }
        finish();
    }

    /**
     * Fetches the order config for txnId. On a 200 reply that carries a transaction id, it copies
     * merchant and order fields into the activity, fills the header views and rebuilds the method
     * list. A 200 reply without a transaction id shows the server's message in a dialog that
     * closes the screen, or closes the screen at once if there is no message. A non-200 code only
     * shows a toast.
     */
    public void loadPayConfig(final Activity activity, String txnId) {
        this.apiViewModel.getOrderInfo(activity, txnId, new BaseResponseCallback<LoadConfigRsp>(this) {
            @Override
            public void onResult(Call call, LoadConfigRsp object) {
                PaymentActivity.this.refreshLayout.setRefreshing(false);
                PaymentActivity.this.apiViewModel.dismissDialog();
                if (object != null) {
                    if (object.responseCode.equals(String.valueOf(200))) {
                        LoadConfigRsp.LoadConfigData loadConfigData = object.loadConfigData;
                        if (loadConfigData != null && loadConfigData.txnId != null) {
                            PaymentActivity.this.loadConfigRsp = object;
                            PaymentActivity.this.returnUrl = object.loadConfigData.cpFrontPage;
                            PaymentActivity.this.appName = object.loadConfigData.cpName;
                            PaymentActivity.this.logoUrl = object.loadConfigData.cpLogo;
                            PaymentActivity.this.orderDescription = object.loadConfigData.orderDescription;
                            PaymentActivity.this.orderRef = object.loadConfigData.countryCode;
                            PaymentActivity.this.currency = object.loadConfigData.currency;
                            PaymentActivity.this.amount = object.loadConfigData.amount;
                            PaymentActivity.this.amountText = object.loadConfigData.symbol;
                            // When the server sends no symbol, the amount text falls back to
                            // currency and amount joined by a space, for example "USD 10.00".
                            if (PaymentActivity.this.amountText == null) {
                                PaymentActivity.this.amountText = PaymentActivity.this.currency + " " + PaymentActivity.this.amount;
                            }
                            if (!TextUtils.isEmpty(PaymentActivity.this.logoUrl)) {
                                ImageLoader.loadImage(PaymentActivity.this.getApplicationContext(), PaymentActivity.this.logoUrl, PaymentActivity.this.appLogoView);
                            }
                            PaymentActivity.this.appNameView.setText(PaymentActivity.this.appName);
                            PaymentActivity.this.orderAmountView.setText(PaymentActivity.this.amountText);
                            PaymentActivity.this.orderNumberView.setText(String.format(PaymentActivity.this.getString(R.string.belvavan_pay_order_number), txnId));
                            PaymentActivity.this.orderDescriptionView.setText(PaymentActivity.this.orderDescription);
                            PaymentActivity.this.orderDescriptionView.setText(String.format(PaymentActivity.this.getResources().getString(R.string.order_description), PaymentActivity.this.amountText, PaymentActivity.this.orderDescription, PaymentActivity.this.appName));
                            // The list is rebuilt here because the cached methods are keyed by
                            // currency, and currency is only known from this point.
                            PaymentActivity.this.loadPaymentMethodList();
                            // Balances are matched by currency, so a fetch that finished before
                            // currency was set matched nothing. It is repeated only while no
                            // balance has been matched.
                            if (PaymentActivity.this.accountBalance == null) {
                                PaymentActivity.this.fetchBalance();
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("currency", PaymentActivity.this.currency);
                            bundle.putString("amount", PaymentActivity.this.amount);
                            PaymentActivity.this.analytics.logEvent("PAYMENT_LOAD_FINISH", bundle);
                        } else if (loadConfigData != null && loadConfigData.message != null) {
                            PaymentActivity paymentActivity = PaymentActivity.this;
                            // Both close and reset dismiss the dialog and finish the screen, so
                            // the user cannot stay on an order the server rejected.
                            paymentActivity.dialog = new CommonDialog(paymentActivity, object.loadConfigData.message, paymentActivity.getString(R.string.ok), true, new Resettable() {
                                @Override
                                public void close() {
                                    PaymentActivity.this.dialog.dismiss();
                                    activity.finish();
                                }

                                @Override
                                public void reset() {
                                    PaymentActivity.this.dialog.dismiss();
                                    activity.finish();
                                }
                            });
                            PaymentActivity.this.dialog.show();
                        } else {
                            activity.finish();
                        }
                    } else {
                        ToastUtils.showToast(PaymentActivity.this, object.responseMessage);
                    }
                }
            }

            @Override
            public void onError(Call call, int code, String message) {
                PaymentActivity.this.refreshLayout.setRefreshing(false);
                PaymentActivity.this.apiViewModel.dismissDialog();
                // After an error both spinners are stopped before the network error dialog is
                // shown.
                PaymentActivity.this.apiViewModel.showNetworkErrorDialog(PaymentActivity.this);
            }
        });
    }

    @Override
    public BaseViewModel getViewModel() {
        // Every request in this class goes through the view model assigned here.
        this.apiViewModel = new ApiViewModel();
        return this.apiViewModel;
    }

    @Override
    public void setLoadingVisible(boolean isVisible) {
    }

    @Override
    public void setRefreshing2(boolean isRefreshing) {
    }

    /**
     * Builds a balance payment request for the current transaction and opens a password dialog.
     * The request is sent through paymentCallback only from the dialog's write callback, with the
     * entered password attached; close sends nothing. The analytics event is logged as soon as the
     * dialog is shown, not when the payment succeeds.
     */
    public final void startBalancePayment() {
        final AccountRequest.PayRequest request = new AccountRequest.PayRequest();
        request.txnId = this.txnId;
        request.authType = "AUTH_TO_BALANCE";
        new PasswordDialog(this, null, new MessageSink() {
            @Override
            public void write(String text) {
                request.password = text;
                PaymentActivity.this.apiViewModel.pay(PaymentActivity.this, request, PaymentActivity.this.paymentCallback);
            }

            @Override
            public void close() {
            }
        }).show();
        Bundle bundle = new Bundle();
        bundle.putString("currency", this.currency);
        bundle.putString("amount", this.amount);
        this.analytics.logEvent("PAYMENT_AUTH_TO_BALANCE", bundle);
    }

    /**
     * Sends a payment for the tapped row, using the row's authType and infoSubjectId. AUTH_TO_PAY
     * asks for a password first, while AUTH_TO_BIND and AUTH_TO_FILL are sent at once. Any other
     * type, including the balance row, is ignored.
     */
    public final void payWithMethod(CheckPaymentRsp.ListDTO item) {
        final AccountRequest.PayRequest payRequest = new AccountRequest.PayRequest();
        String authType = item.authType;
        payRequest.authType = authType;
        payRequest.txnId = this.txnId;
        payRequest.infoSubjectId = item.infoSubjectId;
        if (authType.equals("AUTH_TO_PAY")) {
            new PasswordDialog(this, null, new MessageSink() {
                @Override
                public void write(String text) {
                    payRequest.password = text;
                    PaymentActivity.this.apiViewModel.pay(PaymentActivity.this, payRequest, PaymentActivity.this.paymentCallback);
                }

                @Override
                public void close() {
                }
            }).show();
            Bundle bundle = new Bundle();
            bundle.putString("currency", this.currency);
            bundle.putString("amount", this.amount);
            this.analytics.logEvent("PAYMENT_AUTH_TO_PAY", bundle);
        } else if (item.authType.equals("AUTH_TO_BIND")) {
            this.apiViewModel.pay(this, payRequest, this.paymentCallback);
            Bundle bundle = new Bundle();
            bundle.putString("currency", this.currency);
            bundle.putString("amount", this.amount);
            this.analytics.logEvent("PAYMENT_AUTH_TO_BIND", bundle);
        } else if (item.authType.equals("AUTH_TO_FILL")) {
            this.apiViewModel.pay(this, payRequest, this.paymentCallback);
            Bundle bundle = new Bundle();
            bundle.putString("currency", this.currency);
            bundle.putString("amount", this.amount);
            this.analytics.logEvent("PAYMENT_AUTH_TO_FILL", bundle);
        }
    }
    /**
     * Handles every payment reply. On responseCode 200 with code 0000 it branches by authType: pay
     * and balance only log, bind opens the add-method flow with the returned bind token, and other
     * types open the rnUrl deep link or, failing that, the webUrl. A non-200 reply logs a failure
     * event and can show a dialog. Whatever the reply, including a null body or a code other than
     * 0000, the result card is then shown and the order status is queried again, and that query's
     * handler picks the final screen.
     */
    public ObjectCallback<PaymentRsp> paymentCallback = new ObjectCallback<PaymentRsp>() {
        @Override
        public void onSuccess(Call call, PaymentRsp object) {
            if (object != null) {
                if ("200".equals(object.responseCode)) {
                    if (object.code.equals("0000")) {
                        if ("AUTH_TO_PAY".equals(object.authType) || "AUTH_TO_BALANCE".equals(object.authType)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("currency", PaymentActivity.this.currency);
                            bundle.putString("amount", PaymentActivity.this.amount);
                            bundle.putString("authType", object.authType);
                            PaymentActivity.this.analytics.logEvent("PAYMENT_RESPONSE_OK", bundle);
                        } else if ("AUTH_TO_BIND".equals(object.authType)) {
                            AccountInit.openAddPaymentMethod(PaymentActivity.this, object.txnId, object.bindToken);
                            Bundle bundle = new Bundle();
                            bundle.putString("currency", PaymentActivity.this.currency);
                            bundle.putString("amount", PaymentActivity.this.amount);
                            bundle.putString("authType", object.authType);
                            PaymentActivity.this.analytics.logEvent("PAYMENT_RESPONSE_OK", bundle);
                        } else {
                            // rnUrl takes precedence over webUrl. Only the webUrl path finishes
                            // this screen, so returning from the rnUrl target comes back to the
                            // payment screen.
                            if (object.rnUrl != null && !"".equals(object.rnUrl)) {
                                try {
                                    Intent intent = new Intent("android.intent.action.VIEW");
                                    intent.setData(Uri.parse(object.rnUrl));
                                    // The transaction id always goes along as an extra;
                                    // infoSubjectId is added only when it is non-empty.
                                    intent.putExtra("txnId", object.txnId);
                                    if (object.infoSubjectId != null && !"".equals(object.infoSubjectId)) {
                                        intent.putExtra("infoSubjectId", object.infoSubjectId);
                                    }
                                    PaymentActivity.this.startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (object.webUrl != null && !"".equals(object.webUrl)) {
                                try {
                                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(object.webUrl));
                                    PaymentActivity.this.startActivity(intent);
                                    PaymentActivity.this.finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("currency", PaymentActivity.this.currency);
                            bundle.putString("amount", PaymentActivity.this.amount);
                            bundle.putString("authType", object.authType);
                            PaymentActivity.this.analytics.logEvent("PAYMENT_RESPONSE_OK", bundle);
                        }
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("currency", PaymentActivity.this.currency);
                    bundle.putString("amount", PaymentActivity.this.amount);
                    bundle.putString("responseCode", object.responseCode);
                    bundle.putString("authType", object.authType);
                    PaymentActivity.this.analytics.logEvent("PAYMENT_RESPONSE_FAILED", bundle);
                    if ("AUTH_TO_BIND".equals(object.authType)) {
                        PaymentActivity activity = PaymentActivity.this;
                        // A failed bind shows a fixed no-available-payment message.
                        activity.dialog = new CommonDialog(activity, activity.getString(R.string.belvavan_pay_no_available_payment), PaymentActivity.this.getString(R.string.ok), true, new Resettable() {
                            @Override
                            public void close() {
                                PaymentActivity.this.dialog.dismiss();
                            }

                            @Override
                            public void reset() {
                                PaymentActivity.this.dialog.dismiss();
                            }
                        });
                        PaymentActivity.this.dialog.show();
                    } else if ("AUTH_TO_BALANCE".equals(object.authType)) {
                        PaymentActivity activity = PaymentActivity.this;
                        // A failed balance payment shows the server's own response message
                        // instead.
                        activity.dialog = new CommonDialog(activity, object.responseMessage, activity.getString(R.string.ok), true, new Resettable() {
                            @Override
                            public void close() {
                                PaymentActivity.this.dialog.dismiss();
                            }

                            @Override
                            public void reset() {
                                PaymentActivity.this.dialog.dismiss();
                            }
                        });
                        PaymentActivity.this.dialog.show();
                    } else if ("AUTH_TO_PAY".equals(object.authType)) {
                    } else {
                        "AUTH_TO_FILL".equals(object.authType);
                    }
                }
            }
            PaymentActivity.this.payMethodCard.setVisibility(View.GONE);
            PaymentActivity.this.payResultCard.setVisibility(View.VISIBLE);
            PaymentActivity.this.queryOrderStatus();
        }

        @Override
        public void onError(Call call, int code, String message) {
        }
    };

    /**
     * Looks up the wallet account whose currencyCode equals the order currency, stores its balance
     * and top-up flag, and rebuilds the list so the balance row shows them. Until the config load
     * sets currency, no account matches and nothing changes. A non-200 reply only shows its
     * message as a toast.
     */
    public final void fetchBalance() {
        this.apiViewModel.getBalanceByPackage(this, new ObjectCallback<BalanceRsp>() {
            @Override
            public void onSuccess(Call call, BalanceRsp object) {
                if (object != null) {
                    if (String.valueOf(200).equals(object.responseCode)) {
                        if (object.accounts != null && object.accounts.size() > 0) {
                            // If several accounts share the currency, each match overwrites the
                            // previous one and rebuilds the list, so the last one wins.
                            for (int i = 0; i < object.accounts.size(); i++) {
                                if (object.accounts.get(i).currencyCode.equals(PaymentActivity.this.currency)) {
                                    PaymentActivity.this.accountBalance = object.accounts.get(i).balance;
                                    PaymentActivity.this.topUpAllowed = object.accounts.get(i).supportTopUp;
                                    Log.d("------>", "mAccountBalance=" + PaymentActivity.this.accountBalance);
                                    PaymentActivity.this.loadPaymentMethodList();
                                }
                            }
                        }
                    } else {
                        ToastUtils.showToast(PaymentActivity.this, object.responseMessage);
                    }
                }
            }

            @Override
            public void onError(Call call, int code, String message) {
            }
        });
    }

    public final void queryOrderStatus() {
        // Each call gets a fresh OrderStatusCallback, which dismisses the loading dialog. Callers
        // that want the dialog visible show it before calling this.
        this.apiViewModel.getOrderStatus(this, this.txnId, new OrderStatusCallback(this));
    }

    /**
     * Saves the method list reply as JSON in preferences, then rebuilds the list from that saved
     * copy rather than from the reply itself. A non-200 reply only shows a toast.
     */
    public final void fetchPaymentMethods() {
        this.apiViewModel.getPaymentList(this, this.txnId, new ObjectCallback<CheckPaymentRsp>() {
            @Override
            public void onSuccess(Call call, CheckPaymentRsp object) {
                if (object != null && "200".equals(object.responseCode)) {
                    String musicJson = AppHelper.toJson(object);
                    // The key joins the prefix, the currency and the access token, for example
                    // "sp_payment_method" + "USD" + token, so a list saved under one currency is
                    // not shown for another.
                    PrefsHelper.putPref(PaymentActivity.this, "sp_payment_method" + PaymentActivity.this.currency + PaymentActivity.this.accessToken, musicJson);
                    PaymentActivity.this.loadPaymentMethodList();
                } else if (object != null) {
                    ToastUtils.showToast(PaymentActivity.this, object.responseMessage);
                }
            }

            @Override
            public void onError(Call call, int code, String message) {
            }
        });
    }

    /**
     * Rebuilds the adapter from scratch each time. The balance row always comes first, then the
     * methods cached for this currency and token, then a bind row when the config lists at least
     * one medium. With no cache and no medium, the list holds only the balance row. It reads only
     * fields and preferences, so each callback can call it as its data arrives.
     */
    public final void loadPaymentMethodList() {
        List<CheckPaymentRsp.ListDTO> data = new ArrayList<>();
        CheckPaymentRsp.ListDTO item = new CheckPaymentRsp.ListDTO();
        item.authType = "AUTH_TO_BALANCE";
        data.add(item);
        String paymentMethodListJson = PrefsHelper.getPref(this, "sp_payment_method" + this.currency + this.accessToken, "");
        CheckPaymentRsp loadedRsp = null;
        // An empty string is the default for a missing key, so it means nothing has been cached
        // yet.
        if (!"".equals(paymentMethodListJson)) {
            loadedRsp = AppHelper.fromJson(paymentMethodListJson, CheckPaymentRsp.class);
        }
        if (loadedRsp != null && loadedRsp.list != null) {
            data.addAll(loadedRsp.list);
        }
        LoadConfigRsp loadConfigRsp = this.loadConfigRsp;
        if (!(loadConfigRsp == null || loadConfigRsp.loadConfigData == null || this.loadConfigRsp.loadConfigData.medium == null || this.loadConfigRsp.loadConfigData.medium.size() <= 0)) {
            CheckPaymentRsp.ListDTO model = new CheckPaymentRsp.ListDTO();
            model.authType = "AUTH_TO_BIND";
            model.infoSubjectId = 0;
            data.add(model);
        }
        this.paymentAdapter.updateData(data, false);
    }

    // Builds the static join point the double-click aspect uses for the receive button.
    public static void initJoinPoints() {
        Factory factory = new Factory("PaymentActivity.java", PaymentActivity.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$initView$0", "com.transsion.paynicorn.paysdk.account.activity.PaymentActivity", "android.view.View", "i", "", "void"), 135);
    }

    /**
     * Opens the QR page with the transaction id as the txnId extra. Without an id the tap does
     * nothing.
     */
    public static final void openMyQrPage(PaymentActivity paymentActivity, View view, JoinPoint clickJoinPoint) {
        if (paymentActivity.txnId != null) {
            Intent intent = new Intent(paymentActivity, PaymentMyQrActivity.class);
            intent.putExtra("txnId", paymentActivity.txnId);
            paymentActivity.startActivity(intent);
        }
    }

    public static final void checkReceiveDoubleClick(PaymentActivity paymentActivity, View view, JoinPoint clickJoinPoint, DoubleClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        // Same double-click check as the listeners: the view comes from the join point's only
        // argument.
        if (!ClickGuard.isFastDoubleClick((View) proceedingJoinPoint.getArgs()[0])) {
            openMyQrPage(paymentActivity, view, proceedingJoinPoint);
        } else {
            Logger.error("", "--------------------------OnDoubleClick3");
        }
    }
}
