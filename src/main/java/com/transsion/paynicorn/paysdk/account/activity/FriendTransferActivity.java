/*
 * Sends money in one currency to another user after local checks and a password prompt. initView
 * binds the views and getViewModel creates the ApiViewModel. initData then reads the currency and
 * a JSON-encoded PersonInfo from the intent, shows the locally known balance and refreshes it
 * through loadBalance. A tap on the transfer button checks the amount against the balance field
 * and asks for confirmation when the recipient is not a friend. After that,
 * showTransferPasswordDialog sends a TransferRequest once a password is entered. The balance field
 * is shared: initData and loadBalance write it, and onClick reads it as the limit.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.account.util.BalanceHelper;
import app.account.util.ClickGuard;
import app.account.util.ImageLoader;
import app.account.util.ToastUtils;
import app.config.parse.AppHelper;
import app.dialog2.PasswordDialog;
import app.net.callback.MessageSink;
import app.net.callback.Resettable;
import app.net.http.ObjectCallback;
import app.support.CommonDialog;
import app.support.Logger;
import app.support.PrefsHelper;
import account.callback.BaseResponseCallback;

import app.core.AppContext;

import com.transsion.paynicorn.paysdk.account.R;
import com.transsion.paynicorn.paysdk.account.base.BaseVMActivity;
import com.transsion.paynicorn.paysdk.account.base.BaseViewModel;
import com.transsion.belvavan.paysdk.account.bean.AccountRequest;
import com.transsion.belvavan.paysdk.account.bean.BalanceRsp;
import com.transsion.belvavan.paysdk.account.bean.PersonInfo;
import com.transsion.belvavan.paysdk.account.bean.TransferRsp;
import com.transsion.paynicorn.paysdk.account.viewmodel.ApiViewModel;

import java.net.HttpURLConnection;

import okhttp3.Call;

public class FriendTransferActivity extends BaseVMActivity implements View.OnClickListener {
    private TextView nicknameView;
    private TextView aliasView;
    private TextView phoneView;
    private ImageView avatarView;
    private TextView currencyView;
    private EditText amountInput;
    private Button transferButton;
    private TextView balanceView;
    /**
     * Reused for every message dialog this screen shows; each dialog's Resettable dismisses it
     * through this field.
     */
    private CommonDialog dialog;
    private PasswordDialog passwordDialog;
    /**
     * Parsed from the "key_param_person" extra in initData. Its customerNo is the transfer target,
     * and isFriend decides whether a confirmation dialog comes first.
     */
    private PersonInfo person;
    private String currency;
    /**
     * Kept as text and parsed in onClick. It stays "0" when no local account matches the currency,
     * so any positive amount, for example 5 against 0, is refused as insufficient.
     */
    private String balance = "0";
    /**
     * Assigned in getViewModel. Both loadBalance and the transfer call through it, so that method
     * has to run before either is used.
     */
    private ApiViewModel apiViewModel;
    private BalanceRsp.BalanceAccount balanceAccount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_friend_transfer;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.belvavan_pay_transfer);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            currency = intent.getStringExtra("key_param_currency");
            // Requires initView to have bound currencyView, as do the other view updates in this
            // method.
            currencyView.setText(currency);
            // Looks up the locally stored account using the currency code. When none is found,
            // balance stays "0" and the button keeps its layout visibility.
            BalanceRsp.BalanceAccount account = BalanceHelper.findAccountById(this, currency);
            balanceAccount = account;
            if (account != null) {
                balance = balanceAccount.balance;
                // Shows the stored balance at once; loadBalance then replaces it with the server
                // value if the reply contains a matching account.
                balanceView.setText(currency + " " + balance);
                loadBalance();
                // Accounts that cannot send hide the button, so onClick cannot start a transfer
                // for them.
                if (balanceAccount.supportSend) {
                    transferButton.setVisibility(View.VISIBLE);
                } else {
                    transferButton.setVisibility(View.GONE);
                }
            }
            person = AppHelper.fromJson(intent.getStringExtra("key_param_person"), PersonInfo.class);
            // With no parsed person, no recipient details are shown. Each field is checked on its
            // own, so a partial record fills only the views it has data for.
            if (person != null) {
                if (person.headPicture != null) {
                    ImageLoader.loadImage(AppContext.getContext(), person.headPicture, avatarView);
                }

                if (person.nickName != null) {
                    nicknameView.setText(person.nickName);
                }

                if (person.remarkName != null) {
                    aliasView.setText(person.remarkName);
                }

                if (person.phone != null) {
                    phoneView.setText(person.phone);
                }
            }
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        nicknameView = findViewById(R.id.user_nickname);
        aliasView = findViewById(R.id.user_alias);
        phoneView = findViewById(R.id.user_phone);
        avatarView = findViewById(R.id.user_icon);
        currencyView = findViewById(R.id.tv_currency);
        amountInput = findViewById(R.id.et_amount);
        balanceView = findViewById(R.id.balance);
        transferButton = findViewById(R.id.btn_pass_on);
        transferButton.setOnClickListener(this);
    }

    @Override
    public BaseViewModel getViewModel() {
        apiViewModel = new ApiViewModel();
        return apiViewModel;
    }

    @Override
    public void setLoadingVisible(boolean isRefresh) {

    }

    @Override
    public void setRefreshing2(boolean refreshing) {

    }

    @Override
    public void onClick(View v) {
        // Ignore rapid repeated taps on the same view
        if (ClickGuard.isFastDoubleClick(v)) {
            Logger.debug("", "--------------------------OnDoubleClick");
            return;
        }
        if (v.getId() == R.id.btn_pass_on) {
            // An empty field returns silently, without any dialog.
            if (TextUtils.isEmpty(amountInput.getText().toString())) {
                return;
            }
            try {
                // For example, "150" against a balance of "100" shows the insufficient-balance
                // dialog, while "abc" throws NumberFormatException and lands in the catch below.
                double amount = Double.parseDouble(amountInput.getText().toString());
                double curBalance = Double.parseDouble(balance);
                if (amount > curBalance) {
                    dialog = new CommonDialog(this, getString(R.string.belvavan_pay_insufficient_balance), getString(R.string.ok), true, new Resettable() {
                        @Override
                        public void reset() {
                            dialog.dismiss();
                        }

                        @Override
                        public void close() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    return;
                }
            } catch (Exception ex) {
                // Any parse failure, including one on the balance text, shows the invalid-amount
                // dialog and stops.
                dialog = new CommonDialog(this, getString(R.string.belvavan_invalid_amount), getString(R.string.ok), true, new Resettable() {
                    @Override
                    public void reset() {
                        dialog.dismiss();
                    }

                    @Override
                    public void close() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                return;
            }
            // Non-friends must confirm first: reset continues to the password prompt, while close
            // only dismisses the dialog. Friends go straight to the prompt.
            if (!person.isFriend) {
                dialog = new CommonDialog(this, String.format(getString(R.string.belvavan_transfer_not_friend), person.nickName), getString(R.string.continue_action), false, new Resettable() {
                    @Override
                    public void reset() {
                        dialog.dismiss();
                        showTransferPasswordDialog();
                    }

                    @Override
                    public void close() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                return;
            }
            showTransferPasswordDialog();
        }
    }

    private void showTransferPasswordDialog() {
        // The prompt shows the currency followed by the amount exactly as typed.
        String amountStr = currency + " " + amountInput.getText().toString();
        passwordDialog = new PasswordDialog(this, amountStr, new MessageSink() {
            @Override
            public void write(String password) {
                AccountRequest.TransferRequest transferRequest = new AccountRequest.TransferRequest();
                transferRequest.userIdTo = person.customerNo;
                transferRequest.walletCurrency = currency;
                // The amount goes out as the typed text, not the parsed double, so "10.50" is sent
                // as written.
                transferRequest.walletAmount = amountInput.getText().toString();
                transferRequest.password = password;
                transferRequest.accessToken = PrefsHelper.getPref(FriendTransferActivity.this, "ACCESS_TOKEN", "");
                apiViewModel.showLoadingDialog(FriendTransferActivity.this);
                apiViewModel.transfer(FriendTransferActivity.this, transferRequest, new BaseResponseCallback<TransferRsp>(FriendTransferActivity.this) {
                    @Override
                    public void onResult(Call call, TransferRsp rsp) {
                        apiViewModel.dismissDialog();
                        // Only responseCode "200" counts as success. The success path refreshes
                        // the balance but leaves the amount field filled.
                        if (rsp != null && "200".equals(rsp.responseCode)) {
                            ToastUtils.showSuccessToast(getApplicationContext(), getString(R.string.succeed));
                            loadBalance();
                        } else {
                            // Reached when rsp is null too, and the generic failure text is shown then.
                            dialog = new CommonDialog(FriendTransferActivity.this, rsp != null ? rsp.responseMessage : getString(R.string.belvavan_transfer_failed), getString(R.string.ok), true, new Resettable() {
                                @Override
                                public void reset() {
                                    dialog.dismiss();
                                }

                                @Override
                                public void close() {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    }

                    @Override
                    public void onError(Call call, int code, String message) {
                        apiViewModel.dismissDialog();
                        // Transport errors show the generic transfer-failed text rather than any
                        // server message.
                        dialog = new CommonDialog(FriendTransferActivity.this, getString(R.string.belvavan_transfer_failed), getString(R.string.ok), true, new Resettable() {
                            @Override
                            public void reset() {
                                dialog.dismiss();
                            }

                            @Override
                            public void close() {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });
            }

            @Override
            public void close() {

            }
        });
        passwordDialog.show();
    }

    private void loadBalance() {
        // Errors are ignored, leaving the last known balance on screen and in the balance field.
        apiViewModel.getBalanceByPackage(FriendTransferActivity.this, new ObjectCallback<BalanceRsp>() {
            @Override
            public void onError(Call call, int code, String message) {

            }

            @Override
            public void onSuccess(Call call, BalanceRsp rsp) {
                if (rsp != null) {
                    // A non-200 code shows the server message as a toast; a null reply changes
                    // nothing.
                    if (String.valueOf(HttpURLConnection.HTTP_OK).equals(rsp.responseCode)) {
                        if (rsp.accounts != null && rsp.accounts.size() > 0) {
                            for (int i = 0; i < rsp.accounts.size(); i++) {
                                // Every account whose currencyCode matches is applied in order, so
                                // if several match, the last one's balance wins. If none match,
                                // balance is left unchanged.
                                if (rsp.accounts.get(i).currencyCode.equals(currency)) {
                                    balance = rsp.accounts.get(i).balance;
                                    balanceView.setText(currency + " " + balance);
                                }
                            }
                        }
                    } else {
                        ToastUtils.showToast(FriendTransferActivity.this, rsp.responseMessage);
                    }
                }
            }
        });

    }
}
