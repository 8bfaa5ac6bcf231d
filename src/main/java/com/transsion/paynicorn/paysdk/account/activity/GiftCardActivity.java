/*
 * Shows one gift card opened from a deep link and lets the user receive it or redeem it. initData
 * reads cardtoken, cardid and refercode from the link and calls loadData. loadData fetches the
 * full card when a token is present, otherwise the card template by id, and finishes the activity
 * when neither is given. mCardToken, mCardId and mCurrency are shared state: the load callbacks,
 * the action-button listener and its receive and redeem callbacks all read and overwrite them, and
 * the token decides whether the action redeems or receives. The view fields must be bound in
 * initView before any callback or refreshBalance touches them.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.account.guard.AccountRequired;
import app.net.http.ObjectCallback;
import app.account.util.ImageLoader;
import app.account.util.ToastUtils;
import app.core.AppContext;
import app.support.CommonDialog;
import app.net.callback.Resettable;

import com.transsion.paynicorn.paysdk.account.R;
import com.transsion.paynicorn.paysdk.account.base.BaseVMActivity;
import com.transsion.paynicorn.paysdk.account.base.BaseViewModel;
import com.transsion.belvavan.paysdk.account.bean.AccountRequest;
import com.transsion.belvavan.paysdk.account.bean.BalanceRsp;
import com.transsion.belvavan.paysdk.account.bean.GiftCard;
import com.transsion.belvavan.paysdk.account.bean.GiftCardTemplate;
import com.transsion.paynicorn.paysdk.account.viewmodel.ApiViewModel;

import java.util.List;

import okhttp3.Call;

@AccountRequired(needLogin = true, needPassword = true, needPhone = true)
public class GiftCardActivity extends BaseVMActivity {

    public Button mOkButton;
    public Button mCancelButton;
    public TextView mAmountView;
    public TextView mNameView;
    public TextView mExpireView;
    public TextView mMerchantView;
    public TextView mTokenView;
    public TextView mBalanceView;
    public TextView mStatusView;
    public TextView mHintView;
    public TextView mCardBalanceView;
    public TextView mExpireDateView;
    public TextView mCardTokenView;
    public ImageView mCardBackgroundView;
    public ImageView mCardLogoView;
    public SwipeRefreshLayout mRefreshLayout;
    /**
     * Assigned by getViewModel; every request and the shared loading dialog go through it.
     */
    public ApiViewModel mApiViewModel;
    /**
     * Card id, token and referral code start from the link query. The token is replaced by the one
     * returned when a card is received or redeemed, and mCurrency follows the loaded card or
     * template.
     */
    public String mCardId;
    public String mCardToken;
    public String mCurrency;
    public String mReferCode;
    public TextView mTitleView;
    /**
     * Holds the most recent result dialog so its own button handlers can dismiss it; each new
     * dialog overwrites the reference.
     */
    public CommonDialog mDialog = null;

    // Loads an existing gift card by its token
    public ObjectCallback mGiftCardCallback = new ObjectCallback<AccountRequest.GetGiftCardRsp>() {
        @Override
        public void onError(Call call, int code, String message) {
            // Errors only stop the loading dialog and the pull-to-refresh spinner; the page keeps
            // whatever it showed before.
            mApiViewModel.dismissDialog();
            mRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onSuccess(Call call, AccountRequest.GetGiftCardRsp rsp) {
            mApiViewModel.dismissDialog();
            mRefreshLayout.setRefreshing(false);
            // Success needs a non-null response with code "200"; anything else shows a dialog that
            // finishes the activity from either button.
            if (rsp != null && "200".equals(rsp.responseCode)) {
                GiftCard giftCard = rsp.giftCard;
                if (giftCard != null) {
                    GiftCardTemplate template = giftCard.template;
                    if (template != null) {
                        // The card id is taken from the template, which makes later analytics
                        // events carry an id even when the link held only a token.
                        mCardId = template.id;
                        mCurrency = rsp.giftCard.template.currency;
                        // The balance request shows its own loading dialog, which is closed when
                        // the balance reply arrives.
                        refreshBalance(mCurrency);
                        mCardToken = rsp.giftCard.token;
                        // showGiftCard reads mCurrency and mCardToken, so both are set before it
                        // is called.
                        showGiftCard(rsp.giftCard);
                    }
                }
            } else {
                mDialog = new CommonDialog(GiftCardActivity.this,
                        GiftCardActivity.this.getString(R.string.gift_card_default_failed),
                        GiftCardActivity.this.getString(R.string.ok), true, new Resettable() {
                    @Override
                    public void reset() {
                        mDialog.dismiss();
                        GiftCardActivity.this.finish();
                    }

                    @Override
                    public void close() {
                        mDialog.dismiss();
                        GiftCardActivity.this.finish();
                    }
                });
                mDialog.show();
            }
        }
    };

    // Loads a gift card template that can still be received
    public ObjectCallback mTemplateCallback = new ObjectCallback<AccountRequest.GetGiftCardTemplateRsp>() {
        @Override
        public void onError(Call call, int code, String message) {
            mApiViewModel.dismissDialog();
            mRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onSuccess(Call call, AccountRequest.GetGiftCardTemplateRsp rsp) {
            mApiViewModel.dismissDialog();
            mRefreshLayout.setRefreshing(false);
            // Same success rule as the card callback; a failure dialog here also finishes the
            // activity from either button.
            if (rsp != null && "200".equals(rsp.responseCode)) {
                if (rsp.giftCardTemplate != null) {
                    mTitleView.setText(rsp.giftCardTemplate.name);
                    mCurrency = rsp.giftCardTemplate.currency;
                    refreshBalance(mCurrency);
                    // Amount text is currency, a space, then the amount, e.g. "USD" and 20 give
                    // "USD 20"; the same text fills the card balance view below.
                    mAmountView.setText(mCurrency + " " + rsp.giftCardTemplate.amount);
                    mNameView.setText(rsp.giftCardTemplate.name);
                    // The expire line is only updated when an expiry exists, while the expire date
                    // view further down is set even when it is null.
                    if (rsp.giftCardTemplate.expire != null) {
                        mExpireView.setText("VALID THRU " + rsp.giftCardTemplate.expire);
                    }
                    mMerchantView.setText(rsp.giftCardTemplate.merchant);
                    mHintView.setText(rsp.giftCardTemplate.description);
                    mStatusView.setText(R.string.gift_card_status_available);
                    mCardBalanceView.setText(mCurrency + " " + rsp.giftCardTemplate.amount);
                    mExpireDateView.setText(rsp.giftCardTemplate.expire);
                    // A template has no token yet, so the token line under the card is hidden;
                    // showGiftCard makes it visible again.
                    mCardTokenView.setVisibility(View.GONE);
                    mAmountView.setTextColor(rsp.giftCardTemplate.fontcolor);
                    mNameView.setTextColor(rsp.giftCardTemplate.fontcolor);
                    mExpireView.setTextColor(rsp.giftCardTemplate.fontcolor);
                    mMerchantView.setTextColor(rsp.giftCardTemplate.fontcolor);
                    mTokenView.setTextColor(rsp.giftCardTemplate.fontcolor);
                    // Images load only when a URL is present; otherwise the image views keep what
                    // they had.
                    if (rsp.giftCardTemplate.cardbg != null) {
                        ImageLoader.loadImage(GiftCardActivity.this.getApplicationContext(), rsp.giftCardTemplate.cardbg,
                                mCardBackgroundView);
                    }
                    if (rsp.giftCardTemplate.cardlogo != null) {
                        ImageLoader.loadImage(GiftCardActivity.this.getApplicationContext(), rsp.giftCardTemplate.cardlogo,
                                mCardLogoView);
                    }
                }
            } else {
                mDialog = new CommonDialog(GiftCardActivity.this,
                        GiftCardActivity.this.getString(R.string.gift_card_default_failed),
                        GiftCardActivity.this.getString(R.string.ok), true, new Resettable() {
                    @Override
                    public void reset() {
                        mDialog.dismiss();
                        GiftCardActivity.this.finish();
                    }

                    @Override
                    public void close() {
                        mDialog.dismiss();
                        GiftCardActivity.this.finish();
                    }
                });
                mDialog.show();
            }
        }
    };

    /**
     * Requests the account balances and writes the one in the given currency to the balance view.
     * Callers pass mCurrency, so it must already hold the card's currency. The loading dialog and
     * the pull-to-refresh spinner are closed on both outcomes.
     */
    public final void refreshBalance(String currency) {
        mApiViewModel.showLoadingDialog(this);
        mApiViewModel.getBalance(this, new ObjectCallback<BalanceRsp>() {
            @Override
            public void onError(Call call, int code, String message) {
                mApiViewModel.dismissDialog();
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(Call call, BalanceRsp rsp) {
                mApiViewModel.dismissDialog();
                mRefreshLayout.setRefreshing(false);
                if (rsp != null) {
                    // Like the gift card callbacks, a null responseCode counts as failure.
                    if (String.valueOf(200).equals(rsp.responseCode)) {
                        List<BalanceRsp.BalanceAccount> accounts = rsp.accounts;
                        // Each account whose currency code equals the given currency is written in
                        // turn, so with duplicates the last match wins; with no match the balance
                        // view keeps its old text.
                        if (accounts != null && accounts.size() > 0) {
                            for (int i = 0; i < rsp.accounts.size(); i++) {
                                if (rsp.accounts.get(i).currencyCode.equals(currency)) {
                                    String balance = rsp.accounts.get(i).balance;
                                    mBalanceView.setText(currency + " " + balance);
                                }
                            }
                        }
                    } else {
                        // A non-200 code shows the server's own message as a toast.
                        ToastUtils.showToast(GiftCardActivity.this, rsp.responseMessage);
                    }
                }
            }
        });
    }

    /**
     * Draws a full card, template plus token, then sets the status line and action button from
     * card.status. Every amount text uses mCurrency, not the card, so callers set mCurrency from
     * the card before calling.
     */
    public final void showGiftCard(GiftCard card) {
        mTitleView.setText(card.template.name);
        mAmountView.setText(mCurrency + " " + card.template.amount);
        mNameView.setText(card.template.name);
        if (card.template.expire != null) {
            mExpireView.setText("VALID THRU " + card.template.expire);
        }
        mMerchantView.setText(card.template.merchant);
        mHintView.setText(card.template.description);
        mTokenView.setText(card.token);
        mAmountView.setTextColor(card.template.fontcolor);
        mNameView.setTextColor(card.template.fontcolor);
        mExpireView.setTextColor(card.template.fontcolor);
        mMerchantView.setTextColor(card.template.fontcolor);
        mTokenView.setTextColor(card.template.fontcolor);
        mCardBalanceView.setText(mCurrency + " " + card.template.amount);
        mExpireDateView.setText(card.template.expire);
        // The token is shown twice: plainly on the card face and formatted into the token line
        // below it, which is made visible here.
        mCardTokenView.setText(String.format(getString(R.string.gift_card_token), card.token));
        mCardTokenView.setVisibility(View.VISIBLE);
        if (card.template.cardbg != null) {
            ImageLoader.loadImage(getApplicationContext(), card.template.cardbg, mCardBackgroundView);
        }
        if (card.template.cardlogo != null) {
            ImageLoader.loadImage(getApplicationContext(), card.template.cardlogo, mCardLogoView);
        }
        // -1: invalid, 0: redeemed, 1: valid
        int status = card.status;
        // Status -1 or 0 hides the action button, so neither redeem nor receive can be started.
        // Status 1 relabels it only when a token is held, and any other value leaves the status
        // text and the button as they were.
        if (status != -1) {
            if (status != 0) {
                if (status == 1 && mCardToken != null) {
                    mStatusView.setText(R.string.gift_card_status_valid);
                    mOkButton.setText(R.string.use_the_gift_card);
                }
            } else {
                mStatusView.setText(R.string.gift_card_status_redeemed);
                mOkButton.setVisibility(View.GONE);
            }
        } else {
            mStatusView.setText(R.string.gift_card_status_invalid);
            mOkButton.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gift_card;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.gift_card);
    }

    @Override
    public void initData() {
        // AppContext is initialised with this activity only when no context has been set yet.
        if (AppContext.getContext() == null) {
            AppContext.init(this);
        }
        Uri data = getIntent().getData();
        if (data != null) {
            // A missing query parameter leaves its field null; with no URI at all, all three stay
            // null and loadData finishes the activity.
            mCardToken = data.getQueryParameter("cardtoken");
            mCardId = data.getQueryParameter("cardid");
            mReferCode = data.getQueryParameter("refercode");
        }
        // loadData uses mOkButton and mApiViewModel, so initView and getViewModel must have run
        // before this point.
        loadData();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTitleView = findViewById(R.id.title_view);
        mOkButton = findViewById(R.id.btn_ok);
        mCancelButton = findViewById(R.id.btn_cancel);
        mAmountView = findViewById(R.id.giftcard_amount);
        mNameView = findViewById(R.id.giftcard_name);
        mExpireView = findViewById(R.id.giftcard_expire);
        mMerchantView = findViewById(R.id.giftcard_merchant);
        mTokenView = findViewById(R.id.giftcard_token);
        mBalanceView = findViewById(R.id.balance);
        mStatusView = findViewById(R.id.card_status);
        mHintView = findViewById(R.id.gift_card_hint);
        mRefreshLayout = findViewById(R.id.srl);
        mCardBackgroundView = findViewById(R.id.gift_card_bg);
        mCardLogoView = findViewById(R.id.gift_card_logo);
        mCardBalanceView = findViewById(R.id.card_balance);
        mExpireDateView = findViewById(R.id.expire_date);
        mCardTokenView = findViewById(R.id.card_token);
        mCancelButton.setOnClickListener(new GiftCardActivity$CancelClickListener(this));
        mOkButton.setOnClickListener(new GiftCardActivity$ActionClickListener(this));
        // Pull-to-refresh repeats the load chosen in loadData, using the current token or id, but
        // without the loading dialog or button relabelling.
        mRefreshLayout.setOnRefreshListener(() -> {
            if (mCardToken != null) {
                mApiViewModel.getGiftCard(this, mCardToken, mGiftCardCallback);
            } else if (mCardId != null) {
                mApiViewModel.getGiftCardTemplate(this, mCardId, mTemplateCallback);
            }
        });
    }

    public void loadData() {
        // A token wins over an id. For example, a link carrying both cardtoken and cardid loads
        // the issued card, not the template.
        if (mCardToken != null) {
            mOkButton.setText(R.string.use_the_gift_card);
            mApiViewModel.showLoadingDialog(this);
            mApiViewModel.getGiftCard(this, mCardToken, mGiftCardCallback);
        } else if (mCardId != null) {
            mOkButton.setText(R.string.get_the_gift_card);
            mApiViewModel.showLoadingDialog(this);
            mApiViewModel.getGiftCardTemplate(this, mCardId, mTemplateCallback);
        } else {
            finish();
        }
    }

    @Override
    public BaseViewModel getViewModel() {
        // Assigning inside the return makes the model handed to the base class the same instance
        // this activity uses for all requests.
        return mApiViewModel = new ApiViewModel();
    }

    public void onLoginResult(boolean success) {}

    public void onVerifyResult(boolean success) {}
}
