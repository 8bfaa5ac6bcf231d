/*
 * Lists one card per balance account, each showing its balance, its currency and a three-column
 * grid of action buttons built from that account's support flags. Accounts are loaded from JSON
 * cached under sp_main_balance, then refreshed from the server; the cache is replaced only when
 * the reply differs. Button taps are routed by the button's label to a send, receive or top-up
 * flow. Send first picks a friend through an activity-result launcher, and on return opens the
 * transfer screen with the currency remembered in the currency field.
 */
package com.transsion.paynicorn.paysdk.account.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import account.callback.BaseResponseCallback;
import app.config.parse.AppHelper;
import app.support.PrefsHelper;

import com.transsion.paynicorn.paysdk.account.R;
import com.transsion.paynicorn.paysdk.account.activity.BalanceMyQrActivity;
import com.transsion.paynicorn.paysdk.account.activity.FriendTransferActivity;
import com.transsion.paynicorn.paysdk.account.activity.SelectFriendActivity;
import com.transsion.belvavan.paysdk.account.adapter.CommonAdapter;
import com.transsion.belvavan.paysdk.account.adapter.CommonViewHolder;
import com.transsion.belvavan.paysdk.account.widget.CacheAdapter;
import com.transsion.belvavan.paysdk.account.bean.AccountRequest.Banner;
import com.transsion.belvavan.paysdk.account.bean.BalanceRsp;
import com.transsion.belvavan.paysdk.account.bean.PersonInfo;
import com.transsion.paynicorn.paysdk.account.viewmodel.ApiViewModel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class BalanceAdapter extends CacheAdapter {
    /**
     * Null when nothing is cached. getItemCount then returns zero, so onBindViewHolder never reads
     * it while it is null.
     */
    public List<BalanceRsp.BalanceAccount> accounts;
    public AppCompatActivity activity;
    public ApiViewModel apiViewModel;
    /**
     * Set when send is tapped and read when the friend picker returns, because the result callback
     * has no other way to know which account started the flow.
     */
    public String currency;
    public ActivityResultLauncher launcher;

    public BalanceAdapter(AppCompatActivity activity, ApiViewModel apiViewModel) {
        this.activity = activity;
        this.apiViewModel = apiViewModel;
        // registerForActivityResult must run before the activity reaches STARTED, so this adapter
        // has to be created early, such as in onCreate; otherwise androidx throws
        // IllegalStateException.
        this.launcher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onTransferResult(result));
    }

    private void onTransferResult(ActivityResult result) {
        // Only an OK result is handled. The picked friend comes back as a Serializable PersonInfo
        // under "result" and is passed on as JSON, together with the saved currency.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            PersonInfo person = (PersonInfo) data.getSerializableExtra("result");
            if (person != null) {
                Intent intent = new Intent(activity, FriendTransferActivity.class);
                intent.putExtra("key_param_currency", currency);
                intent.putExtra("key_param_person", AppHelper.toJson(person));
                activity.startActivity(intent);
            }
        }
    }

    // position is the button's operation (0 send, 1 receive, 2 top up, 3 withdraw), index the account's
    private void onBalanceButtonClick(int position, int index, View v) {
        if (position == 0) {
            Intent intent = new Intent(activity, SelectFriendActivity.class);
            intent.putExtra("key_to_friends", "select");
            this.currency = accounts.get(index).currencyCode;
            launcher.launch(intent);
        } else if (position == 1) {
            Intent intent = new Intent(activity, BalanceMyQrActivity.class);
            intent.putExtra("key_param_currency", accounts.get(index).currencyCode);
            activity.startActivity(intent);
        } else if (position == 2) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Builds a custom-scheme link whose host is the app's package name, with a fixed
            // amount of 10 and the upper-cased currency. For example, code "usd" gives
            // ".../topup?amount=10&currency=USD".
            intent.setData(Uri.parse("belvavan://" + activity.getPackageName() + "/topup?amount=10&currency=" + accounts.get(index).currencyCode.toUpperCase()));
            activity.startActivity(intent);
        }
    }

    /**
     * index is the account's row, fixed by the lambda in onBindViewHolder. position is the
     * button's place in the grid and plays no part in routing.
     */
    private void bindBannerButton(int index, int position, CommonViewHolder holder, Banner data) {
        ImageView img = holder.findView(R.id.iv_btn);
        img.setImageResource(data.image);
        TextView tv = holder.findView(R.id.tv_btn_name);
        tv.setText(data.name);
        // The action slot comes from the label, not the grid position, because populateBanners
        // leaves out unsupported actions. An account with only receive and top-up shows them at
        // grid positions 0 and 1, yet they map to slots 1 and 2. Any other label maps to 3.
        int slot = data.name == R.string.belvavan_pay_transfer ? 0
                : data.name == R.string.belvavan_pay_receive ? 1
                : data.name == R.string.belvavan_pay_topup ? 2 : 3;
        holder.itemView.setOnClickListener(v -> onBalanceButtonClick(slot, index, v));
    }

    @Override
    public void loadCache() {
        String cacheJson = PrefsHelper.getPref(activity, "sp_main_balance", "");
        if (!"".equals(cacheJson)) {
            BalanceRsp data = AppHelper.fromJson(cacheJson, BalanceRsp.class);
            // Cached JSON with no accounts leaves the list null, so no cards are shown.
            accounts = data.accounts;
        } else {
            accounts = null;
        }
        // Runs on both branches, so an empty cache also clears cards already on screen.
        notifyDataSetChanged();
    }

    @Override
    public void fetchRemote() {
        apiViewModel.getBalance(activity, new BaseResponseCallback<BalanceRsp>(activity) {
            @Override
            public void onResult(Call call, BalanceRsp rsp) {
                if (rsp != null && "200".equals(rsp.responseCode)) {
                    String cacheJson = PrefsHelper.getPref(activity, "sp_main_balance", "");
                    String remoteJson = AppHelper.toJson(rsp);
                    // Comparing the serialized reply with the cache means an unchanged balance
                    // neither rewrites preferences nor rebinds. Errors and non-200 replies keep
                    // the cached cards.
                    if (!cacheJson.equals(remoteJson)) {
                        PrefsHelper.putPref(activity, "sp_main_balance", remoteJson);
                        accounts = rsp.accounts;
                        notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Call call, int errno, String errmsg) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return accounts != null ? accounts.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        LinearLayout ll = holder.findView(R.id.widget_balance);
        TextView tvCurrencyNum = holder.findView(R.id.tv_currency_num);
        tvCurrencyNum.setText(accounts.get(position).balance);
        TextView tvCurrency = holder.findView(R.id.tv_currency);
        tvCurrency.setText(accounts.get(position).currencyCode);
        TextView tvCurrencyName = holder.findView(R.id.tv_currency_name);
        // The label joins the currency code, a space and the localized balance word.
        tvCurrencyName.setText(accounts.get(position).currencyCode + " " + activity.getString(R.string.belvavan_pay_balance));
        RecyclerView rv = holder.findView(R.id.rv_balance_btn);
        // With three columns, an account that supports all four actions puts withdraw on a second
        // row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        rv.setLayoutManager(gridLayoutManager);
        // The card's position is captured for the account it shows and passed as the first
        // argument, which bindBannerButton names index.
        CommonAdapter<Banner> adapter = new CommonAdapter<>(R.layout.item_banlance_btn, (index, holder1, data) -> bindBannerButton(position, index, holder1, data));
        rv.setAdapter(adapter);
        rv.setVisibility(View.VISIBLE);
        populateBanners(adapter, accounts.get(position));
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.widget_balance, parent, false);
        return new CommonViewHolder(view);
    }

    /**
     * Adds buttons in the fixed order send, receive, top up, withdraw, each only if its flag is
     * set. With no flag set the grid gets an empty list. A null account leaves the new grid
     * adapter without any data.
     */
    public void populateBanners(CommonAdapter<Banner> adapter, BalanceRsp.BalanceAccount account) {
        if (account != null) {
            List<Banner> mainBanners = new ArrayList<>();
            if (account.supportSend) {
                Banner send = new Banner();
                send.image = R.mipmap.ic_send;
                send.name = R.string.belvavan_pay_transfer;
                mainBanners.add(send);
            }
            if (account.supportReceive) {
                Banner receive = new Banner();
                receive.image = R.mipmap.ic_receive;
                receive.name = R.string.belvavan_pay_receive;
                mainBanners.add(receive);
            }
            if (account.supportTopUp) {
                Banner deposit = new Banner();
                deposit.image = R.mipmap.ic_topup;
                deposit.name = R.string.belvavan_pay_topup;
                mainBanners.add(deposit);
            }
            if (account.supportWithdraw) {
                Banner withdraw = new Banner();
                withdraw.image = R.mipmap.ic_withdraw;
                withdraw.name = R.string.belvavan_pay_withdraw;
                mainBanners.add(withdraw);
            }
            adapter.updateData(mainBanners, false);
        }
    }
}
