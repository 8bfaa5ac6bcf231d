/*
 * Shows the signed-in user's gift cards in a pull-to-refresh list and opens a card through a deep
 * link when it is tapped. initView sets up the RecyclerView, creates the adapter with bindGiftCard
 * as its row binder, and wires the swipe gesture. initData reads the access token from preferences
 * and asks for the list only when that token is non-empty. The first load and every swipe share
 * one callback, which clears the loading UI and replaces the adapter data. apiViewModel is
 * assigned only in getViewModel, and both initData and the refresh listener depend on it.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import account.callback.BaseResponseCallback;
import app.account.util.ImageLoader;
import app.config2.SessionManager;
import app.support.PrefsHelper;

import com.transsion.paynicorn.paysdk.account.R;
import com.transsion.belvavan.paysdk.account.adapter.CommonAdapter;
import com.transsion.belvavan.paysdk.account.adapter.CommonViewHolder;
import com.transsion.paynicorn.paysdk.account.base.BaseVMActivity;
import com.transsion.paynicorn.paysdk.account.base.BaseViewModel;
import com.transsion.belvavan.paysdk.account.bean.AccountRequest;
import com.transsion.belvavan.paysdk.account.bean.GiftCard;
import com.transsion.paynicorn.paysdk.account.viewmodel.ApiViewModel;

import okhttp3.Call;

public class GiftCardListActivity extends BaseVMActivity {

    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public CommonAdapter<GiftCard> adapter;

    public String accessToken;
    public ApiViewModel apiViewModel;

    /**
     * Shared by the first load and every swipe refresh. An error leaves the current rows as they
     * are. A result replaces the rows only when both the response and its card list are non-null.
     */
    public BaseResponseCallback callback = new BaseResponseCallback<AccountRequest.GetGiftCardListRsp>(this) {
        @Override
        public void onError(Call call, int e, String error) {
            // Both the dialog and the spinner are cleared on every outcome, so neither stays on
            // screen after a failure. dismissDialog is also called after a swipe, where no loading
            // dialog was shown.
            apiViewModel.dismissDialog();
            refreshLayout.setRefreshing(false);
        }

        @Override
        public void onResult(Call call, AccountRequest.GetGiftCardListRsp rsp) {
            apiViewModel.dismissDialog();
            refreshLayout.setRefreshing(false);

            if (rsp != null) {
                if (rsp.mGiftCards != null) {
                    adapter.updateData(rsp.mGiftCards, false);
                }
            }
        }
    };

    private void openGiftCard(GiftCard card, View v) {
        if (card.token != null) {
            StringBuilder builder = new StringBuilder();
            builder.append("examplewallet")
                    .append("://")
                    .append(getPackageName())
                    .append("/giftcard?")
                    .append("cardtoken").append("=")
                    .append(card.token);

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(builder.toString()));
            startActivity(intent);
        }
    }

    /**
     * Rows are recycled, so every field is set on both branches to keep one card's text, colour or
     * images from showing on another.
     */
    private void bindGiftCard(int position, CommonViewHolder holder, GiftCard card) {
        TextView tokenView = (TextView)holder.findView(R.id.giftcard_token);
        // The token view's original colours are saved in its own tag on the first bind only. Later
        // binds may overwrite its colour with a template font colour, and the no-template branch
        // needs the saved colours to restore it.
        if (tokenView.getTag(R.id.giftcard_token) == null) {
            tokenView.setTag(R.id.giftcard_token, tokenView.getTextColors());
        }
        if (card.template != null) {
            ((TextView)holder.findView(R.id.giftcard_amount)).setText(card.template.currency + " " + card.template.amount);
            ((TextView)holder.findView(R.id.giftcard_name)).setText(card.template.name);
            // A missing expiry is set to an empty string, so a recycled row cannot keep the date
            // of the card it showed before.
            if (card.template.expire != null) {
                ((TextView)holder.findView(R.id.giftcard_expire)).setText("VALID THRU " + card.template.expire);
            } else {
                ((TextView)holder.findView(R.id.giftcard_expire)).setText("");
            }
            ((TextView)holder.findView(R.id.giftcard_merchant)).setText(card.template.merchant);
            ((TextView)holder.findView(R.id.giftcard_token)).setText(card.token);

            ((TextView)holder.findView(R.id.giftcard_amount)).setTextColor(card.template.fontcolor);
            ((TextView)holder.findView(R.id.giftcard_name)).setTextColor(card.template.fontcolor);
            ((TextView)holder.findView(R.id.giftcard_expire)).setTextColor(card.template.fontcolor);
            ((TextView)holder.findView(R.id.giftcard_merchant)).setTextColor(card.template.fontcolor);
            ((TextView)holder.findView(R.id.giftcard_token)).setTextColor(card.template.fontcolor);


            // Images are loaded only when their source is non-null.
            if (card.template.cardbg != null) {
                ImageLoader.loadImage(getApplicationContext(), card.template.cardbg, (ImageView)holder.findView(R.id.gift_card_bg));
            }

            if (card.template.cardlogo != null) {
                ImageLoader.loadImage(getApplicationContext(), card.template.cardlogo, (ImageView)holder.findView(R.id.gift_card_logo));
            }
        } else {
            ((TextView)holder.findView(R.id.giftcard_amount)).setText("");
            ((TextView)holder.findView(R.id.giftcard_name)).setText("");
            ((TextView)holder.findView(R.id.giftcard_expire)).setText("");
            ((TextView)holder.findView(R.id.giftcard_merchant)).setText("");
            // Puts back the colours saved in the tag. This undoes a template font colour left on
            // this row by an earlier card.
            tokenView.setTextColor((ColorStateList)tokenView.getTag(R.id.giftcard_token));
            ((ImageView)holder.findView(R.id.gift_card_bg)).setImageDrawable(null);
            ((ImageView)holder.findView(R.id.gift_card_logo)).setImageDrawable(null);
        }
        ((TextView)holder.findView(R.id.giftcard_token)).setText(card.token);
        // The listener is set on each bind, so the click always opens the card this row currently
        // shows.
        holder.itemView.setOnClickListener((View v) -> openGiftCard(card, v));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gift_card_list;
    }

    @Override
    public void setRefreshing2(boolean isRefreshing) {

    }

    @Override
    public String getPageTitle() {
        return getString(R.string.my_gift_card_list);
    }

    @Override
    public void initData() {
        // The session's app context is filled in only if it is still unset before any request is
        // made.
        if (SessionManager.getInstance().appContext == null) {
            SessionManager.getInstance().appContext = SessionManager.appContextOf(this);
        }

        // The empty default stands for "no token". In that case nothing is requested and the list
        // stays empty.
        accessToken = PrefsHelper.getPref(this, "ACCESS_TOKEN", "");
        if (!"".equals(accessToken)) {
            apiViewModel.showLoadingDialog(this);
            apiViewModel.getGiftCardList(this, callback);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView = (RecyclerView)findViewById(R.id.gift_card_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        refreshLayout = (SwipeRefreshLayout)findViewById(R.id.srl);
        //item布局
        if (adapter == null) {
            // The adapter is created only once, so running initView again does not drop the loaded
            // data.
            adapter = new CommonAdapter<GiftCard>(R.layout.item_gift_card, this::bindGiftCard);
            recyclerView.setAdapter(adapter);
        }

        // A swipe reloads without the loading dialog. The shared callback stops the spinner when
        // the reply arrives.
        refreshLayout.setOnRefreshListener(() -> {
            apiViewModel.getGiftCardList(this, callback);
        });
    }

    @Override
    public BaseViewModel getViewModel() {
        // The instance is kept in the field as well as returned, because the callbacks call it
        // directly.
        return apiViewModel = new ApiViewModel();
    }

    @Override
    public void setLoadingVisible(boolean isVisible) {

    }
}
