package com.transsion.belvavan.paysdk.account.widget;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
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
import app.support.PrefsHelper;

import com.transsion.belvavan.paysdk.account.R;
import com.transsion.paynicorn.paysdk.account.activity.UserDetailActivity;
import com.transsion.belvavan.paysdk.account.adapter.CommonAdapter;
import com.transsion.belvavan.paysdk.account.adapter.CommonViewHolder;
import com.transsion.belvavan.paysdk.account.bean.FriendsRsp;
import com.transsion.belvavan.paysdk.account.bean.PersonInfo;
import com.transsion.paynicorn.paysdk.account.viewmodel.ApiViewModel;

import java.util.List;

import okhttp3.Call;

/**
 * Friends widget cached under "sp_main_friend". It has one row that holds a horizontal list of
 * people.
 */
public class FriendAdapter extends CacheAdapter {
    public Activity activity;
    public ApiViewModel apiViewModel;
    public List<PersonInfo> personInfos;

    public FriendAdapter(Activity activity, ApiViewModel apiViewModel) {
        this.activity = activity;
        this.apiViewModel = apiViewModel;
    }

    @Override
    public void loadCache() {
        // An empty string means nothing is cached, so the list is cleared and the widget is
        // hidden.
        String news = PrefsHelper.getPref(activity, "sp_main_friend", "");
        if (!"".equals(news)) {
            FriendsRsp friendsRsp = AppHelper.fromJson(news, FriendsRsp.class);
            personInfos = friendsRsp.data;
        }else{
            personInfos = null;
        }
        notifyDataSetChanged();
    }

    @Override
    public void fetchRemote() {
        // Asks for the first page of up to 100 entries. Anything beyond that is never shown or
        // cached.
        apiViewModel.getTransactionPage(1, 100, activity, new BaseResponseCallback<FriendsRsp>(activity) {
            @Override
            public void onResult(Call call, FriendsRsp rsp) {
                // Only a response with code "200" is stored and shown; error replies keep the
                // current list.
                if(rsp != null && "200".equals(rsp.responseCode)){
                    String news = PrefsHelper.getPref(FriendAdapter.this.activity, "sp_main_friend", "");
                    String newNews = AppHelper.toJson(rsp);
                    // The cache and view are updated only when the serialized response has
                    // changed.
                    if(!news.equals(newNews)){
                       newNews = AppHelper.toJson(rsp);
                        PrefsHelper.putPref(FriendAdapter.this.activity, "sp_main_friend", newNews);
                        personInfos = rsp.data;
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
        // The widget is one row or none, depending on whether any people are present.
        return personInfos != null && personInfos.size() > 0 ? 1 : 0;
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
        if (personInfos != null && personInfos.size() > 0) {
            RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.rv_bill1);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            // A new inner adapter is built on each bind, so the row reflects the current
            // personInfos.
            CommonAdapter<PersonInfo> adapter = new CommonAdapter<>(R.layout.item_main_friends, (final int pos, CommonViewHolder vh, PersonInfo personInfo) -> bindPerson(pos, vh, personInfo));
            recyclerView.setAdapter(adapter);
            if (personInfos != null) {
                adapter.updateData(personInfos, false);
            }
            // Tapping the row outside a person switches to the "main" tab.
            holder.itemView.setOnClickListener(view->{
                onFriendsClick(view);
            });
        }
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
                .inflate(R.layout.widget_friend, parent, false);
        return new CommonViewHolder(view);
    }

    private void bindPerson(final int position, CommonViewHolder holder, PersonInfo personInfo) {
        // The item is read from the personInfos field by position, not from the argument, so the
        // field must match the list given to the inner adapter.
        PersonInfo personInfo1 = personInfos.get(position);

        ((ImageView)holder.findView(R.id.iv_head_pic)).setVisibility(View.VISIBLE);
        // Without a picture, a recycled view may keep the previous person's image.
        if(!TextUtils.isEmpty(personInfo1.headPicture)) {
            ImageLoader.loadImage( activity, personInfo1.headPicture, (ImageView) holder.findView(R.id.iv_head_pic));
        }

        // The remark name takes precedence over the nickname. If both are null, the recycled text
        // is left unchanged.
        if(personInfo1.remarkName != null){
            ((TextView)holder.findView(R.id.tv_nick_name)).setText(personInfo1.remarkName);
        }else if(personInfo1.nickName != null){
            ((TextView)holder.findView(R.id.tv_nick_name)).setText(personInfo1.nickName);
        }
        holder.itemView.setOnClickListener(view->{
            onPersonClick(personInfo1, view);
        });
    }

    private void onPersonClick(PersonInfo personInfo1, View view) {
        Intent intent = new Intent(activity, UserDetailActivity.class);
        // Passes the friend's customerNo to the detail screen under the "userId" key.
        intent.putExtra("userId", personInfo1.customerNo);
        activity.startActivity(intent);
    }

    private void onFriendsClick(View view) {
        AccountInit.openSelectFriend(activity, "main");
    }
}
