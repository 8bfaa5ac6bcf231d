package com.transsion.belvavan.paysdk.account.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import account.callback.BaseResponseCallback;
import app.account.util.AccountInit;
import app.account.util.ImageLoader;
import app.config.parse.AppHelper;
import app.support.DeviceUtils;
import app.support.PrefsHelper;

import com.transsion.belvavan.paysdk.account.R;
import com.transsion.paynicorn.paysdk.account.activity.GiftCardListActivity;
import com.transsion.belvavan.paysdk.account.adapter.CommonAdapter;
import com.transsion.belvavan.paysdk.account.adapter.CommonViewHolder;
import com.transsion.belvavan.paysdk.account.bean.AccountRequest;
import com.transsion.belvavan.paysdk.account.bean.GiftCard;
import com.transsion.paynicorn.paysdk.account.viewmodel.ApiViewModel;

import java.util.List;

import okhttp3.Call;

/**
 * Gift-card widget cached under "sp_main_giftcard". It has one row that holds a horizontal list of
 * all the cards.
 */
public class CardAdapter extends CacheAdapter {
    public Activity activity;
    public ApiViewModel apiViewModel;
    public List<GiftCard> giftCards;

    public CardAdapter(Activity activity) {
        this.activity = activity;
        // Unlike the other widgets, this one creates its own ApiViewModel instead of receiving a
        // shared one.
        apiViewModel = new ApiViewModel();
    }

    @Override
    public void loadCache() {
        // An empty string means nothing is cached, so the cards are cleared and the widget
        // disappears.
        String news = PrefsHelper.getPref(activity, "sp_main_giftcard", "");
        if (!"".equals(news)) {
            AccountRequest.GetGiftCardListRsp rsp = AppHelper.fromJson(news, AccountRequest.GetGiftCardListRsp.class);
            giftCards = rsp.mGiftCards;
        }else{
            giftCards = null;
        }
        notifyDataSetChanged();
    }

    @Override
    public void fetchRemote() {
        apiViewModel.getGiftCardList(activity, new BaseResponseCallback<AccountRequest.GetGiftCardListRsp>(activity) {
            @Override
            public void onResult(Call call, AccountRequest.GetGiftCardListRsp rsp) {
                // Only a response with code "200" is cached and shown; errors leave the current
                // cards unchanged.
                if(rsp != null && "200".equals(rsp.responseCode)){
                    String productNews = PrefsHelper.getPref(CardAdapter.this.activity, "sp_main_giftcard", "");
                    String newProductNews = AppHelper.toJson(rsp);
                    // The cache is rewritten and the view refreshed only when the serialized
                    // response has changed.
                    if(!productNews.equals(newProductNews)){
                        PrefsHelper.putPref(CardAdapter.this.activity, "sp_main_giftcard", newProductNews);
                        giftCards = rsp.mGiftCards;
                        notifyDataSetChanged();
                    }
                }
            }
            @Override
            public void onError(Call call, int errorCode, String errorMsg) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // The widget is one row or none: one when at least one card exists, zero when the list is
        // null or empty.
        return giftCards != null && giftCards.size() > 0 ? 1 : 0;
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the {@link RecyclerView.ViewHolder#itemView} to reflect the item at
     * the given position.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        // This repeats the getItemCount condition, so the row is filled only when there are cards.
        if (giftCards != null && giftCards.size() > 0) {
            RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.card_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            // A new inner adapter is created on every bind, so the horizontal list always shows
            // the current giftCards.
            CommonAdapter<GiftCard> adapter = new CommonAdapter<>(R.layout.item_gift_card_small, (final int pos, CommonViewHolder vh, GiftCard giftcard) -> bindCard(pos, vh, giftcard));
            recyclerView.setAdapter(adapter);
            adapter.updateData(giftCards, false);
            // Tapping the row outside a card opens the full gift-card list.
            holder.itemView.setOnClickListener(view->{
                onListClick(view);
            });
        }
    }

    private void bindCard(final int position, CommonViewHolder holder, final GiftCard giftcard) {
        // Cards without a template keep whatever text and background the recycled view held, but
        // they still receive a click listener.
        if (giftcard.template != null) {
            ((TextView)holder.findView(R.id.giftcard_amount)).setText(giftcard.template.currency + " " + giftcard.template.amount);
            ((TextView)holder.findView(R.id.giftcard_name)).setText(giftcard.template.name);

            ((TextView)holder.findView(R.id.giftcard_amount)).setTextColor(giftcard.template.fontcolor);
            ((TextView)holder.findView(R.id.giftcard_name)).setTextColor(giftcard.template.fontcolor);

            String url = giftcard.template.cardbg;
            if (url != null) {
                ImageLoader.loadImage(activity, url, (ImageView) holder.findView(R.id.gift_card_bg));
            }
        }
        // Each card's click goes to onCardClick, which does nothing when the card has no token.
        holder.itemView.setOnClickListener(view -> {
            onCardClick(giftcard, view);
        });
    }

    /**
     * Called when RecyclerView needs a new {@link RecyclerView.ViewHolder} of the given type to represent
     * an item.
     * <p>
     * This new ViewHolder should be constructed with a new View that can represent the items
     * of the given type. You can either create a new View manually or inflate it from an XML
     * layout file.
     * <p>
     * The new ViewHolder will be used to display items of the adapter using
     * {@link #onBindViewHolder(RecyclerView.ViewHolder, int, List)}. Since it will be re-used to display
     * different items in the data set, it is a good idea to cache references to sub views of
     * the View to avoid unnecessary {@link View#findViewById(int)} calls.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     * @see #getItemViewType(int)
     * @see #onBindViewHolder(RecyclerView.ViewHolder, int)
     */
    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.widget_card, parent, false);
        return new CommonViewHolder(view);
    }

    private void onCardClick(GiftCard giftCard, View v) {
        if(giftCard.token != null){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("payapp://" + DeviceUtils.getPackageName() + "/giftcard?cardtoken=" + giftCard.token));
            activity.startActivity(intent);
        }
    }

    private void onListClick(View view) {
        AccountInit.startActivity(activity, GiftCardListActivity.class);
    }
}
