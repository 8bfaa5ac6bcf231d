/*
 * Shows the account-and-security list and lets the user start a payment-password reset or change
 * who can see their phone number and location. initView builds the RecyclerView and its adapter,
 * and initData fills that adapter and fetches the server's settings, so initView has to run first.
 * The fetched settings are cached as JSON under the preference key sp_account_setting. Tapping a
 * row opens a dialog chosen by its position, and each option handler writes a visibility code and
 * calls saveAccountSetting, which sends an update only when the serialised settings differ from
 * that cache. A confirmed reset goes through ConfirmPhoneActivity, and the phone token it returns
 * is handed on to UpdatePasswordActivity.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import account.callback.BaseResponseCallback;
import app.account.util.CountryUtils;
import app.net.callback.Resettable;
import app.config.parse.AppHelper;
import app.support.CommonDialog;
import app.support.DialogFactory;
import app.support.PrefsHelper;

import com.transsion.paynicorn.paysdk.account.R;
import com.transsion.belvavan.paysdk.account.adapter.CommonAdapter;
import com.transsion.paynicorn.paysdk.account.base.BaseVMActivity;
import com.transsion.paynicorn.paysdk.account.base.BaseViewModel;
import com.transsion.belvavan.paysdk.account.bean.AccountRequest;
import com.transsion.belvavan.paysdk.account.bean.AccountResponse;
import com.transsion.belvavan.paysdk.account.bean.AccountSetting;
import com.transsion.paynicorn.paysdk.account.viewmodel.ApiViewModel;

import okhttp3.Call;

public class AccountSettingActivity extends BaseVMActivity {
    public RecyclerView recyclerView;
    /**
     * Null until initView creates it, and fillSettingBanners in initData writes into it.
     */
    public CommonAdapter<AccountRequest.Banner> adapter;
    /**
     * Set only by getViewModel; every request this activity sends goes through it.
     */
    public ApiViewModel apiViewModel;
    /**
     * Kept in a field so the dialog's own callbacks can dismiss it; a new dialog replaces it each
     * time the first row is tapped.
     */
    public CommonDialog confirmDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_safe;
    }

    @Override
    public String getPageTitle() {
        return this.getString(R.string.belvavan_pay_account_and_security);
    }

    @Override
    public void initData() {
        // Fills the rows before the network call; the row order decides which action
        // onSettingItemClick runs for each position.
        apiViewModel.fillSettingBanners(adapter);
        apiViewModel.getAccountSetting(this, new BaseResponseCallback<AccountResponse.GetAccountSettingRsp>(AccountSettingActivity.this) {
            @Override
            public void onResult(Call call, AccountResponse.GetAccountSettingRsp body) {
                // Only a response code of "200" with non-null data refreshes the cache; any other
                // outcome leaves the previously cached JSON in place.
                if (body != null && "200".equals(body.responseCode)) {
                    AccountSetting setting = body.data;
                    if (setting != null) {
                        String accountSettingJson = AppHelper.toJson(setting);
                        // This cached text is the baseline that saveAccountSetting compares
                        // against to decide whether an update request is needed.
                        PrefsHelper.putPref(AccountSettingActivity.this, "sp_account_setting", accountSettingJson);
                    }
                }
            }

            // Errors are ignored, so the page keeps working from whatever settings were cached
            // before.
            @Override
            public void onError(Call call, int errorCode, String errorMsg) {

            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.rv_account);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Binds each row from the shared banner item layout: the icon is hidden, and the name and
        // right arrow get 16 dp side margins converted to pixels for this screen.
        adapter = new CommonAdapter<AccountRequest.Banner>(R.layout.item_my_banner, (position, holder, item) -> {
            ImageView itemIcon = (ImageView) holder.findView(R.id.iv_banner);
            itemIcon.setVisibility(View.GONE);
            TextView itemName = (TextView) holder.findView(R.id.tv_banner_name);
            // The cast requires the name view's parent to be a RelativeLayout; any other parent
            // throws ClassCastException when a row is bound.
            RelativeLayout.LayoutParams nameParam = (RelativeLayout.LayoutParams) itemName.getLayoutParams();
            nameParam.leftMargin = CountryUtils.dpToPx(this, 16.0F);
            itemName.setLayoutParams(nameParam);
            itemName.setText(item.name);

            ImageView itemHint = (ImageView) holder.findView(R.id.iv_right_arrow);
            RelativeLayout.LayoutParams hintParam = (RelativeLayout.LayoutParams) itemHint.getLayoutParams();
            hintParam.rightMargin = CountryUtils.dpToPx(this, 16.0F);
            itemHint.setLayoutParams(hintParam);

            // The listener captures the position at bind time, and onSettingItemClick maps that
            // index to an action.
            holder.itemView.setOnClickListener(v -> {
                onSettingItemClick(position, v);
            });
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Position 0 asks to confirm a password reset, 1 edits phone-number visibility and 2 edits
     * location visibility; any other position does nothing.
     */
    private void onSettingItemClick(int position, View v) {
        if (position == 0) {
            confirmDialog = new CommonDialog(this, getString(R.string.reset_payment_password_hint),
                    getString(R.string.continue_action), false, new Resettable() {
                @Override
                public void reset() {
                    confirmDialog.dismiss();
                    Intent intent = new Intent(AccountSettingActivity.this, ConfirmPhoneActivity.class);
                    // Request code 670 routes the result to onActivityResult, which expects a
                    // phone_token extra on success.
                    AccountSettingActivity.this.startActivityForResult(intent, 670);
                }

                @Override
                public void close() {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.show();
        } else if (position == 1) { //choose who can see your phone number
            // Reads the settings from local storage, not from the server; if none load, the tap
            // does nothing.
            AccountSetting setting = CountryUtils.loadAccountSetting(AccountSettingActivity.this);
            if (setting != null) {
                Dialog dialog = DialogFactory.createDialog(this, R.layout.dialog_set_phone_visibility_layout);
                // Highlights the current choice: code 2 marks friend and 3 marks everyone, and any
                // other value leaves both options plain.
                if (setting.phoneVisible == 2) {
                    TextView friend = dialog.findViewById(R.id.friend);
                    friend.setBackgroundResource(R.drawable.shape_male_bg);
                    friend.setTextColor(getResources().getColor(R.color.color_3e55b5_aha));
                } else if (setting.phoneVisible == 3) {
                    TextView everyone = dialog.findViewById(R.id.everyone);
                    everyone.setBackgroundColor(getResources().getColor(R.color.color_e2e2ee_1));
                    everyone.setTextColor(getResources().getColor(R.color.color_3e55b5_aha));
                }
                // Each handler receives the same setting object and changes it before saving.
                dialog.findViewById(R.id.friend).setOnClickListener(v2 -> {
                    onPhoneFriendSelected(dialog, setting, v2);
                });
                dialog.findViewById(R.id.everyone).setOnClickListener(v2 -> {
                    onPhoneEveryoneSelected(dialog, setting, v2);
                });
                dialog.findViewById(R.id.tv_cancel).setOnClickListener(v2 -> {
                    dialog.dismiss();
                });
                dialog.show();
            }
        } else if (position == 2) { //show who can check your location info
            AccountSetting setting = CountryUtils.loadAccountSetting(AccountSettingActivity.this);
            if (setting != null) {
                Dialog dialog = DialogFactory.createDialog(this, R.layout.dialog_set_location_visibility_layout);
                // The same highlighting for location, with code 1 on none, 2 on friend and 3 on
                // everyone.
                if (setting.locationVisible == 1) {
                    TextView none = dialog.findViewById(R.id.none);
                    none.setBackgroundResource(R.drawable.shape_male_bg);
                    none.setTextColor(getResources().getColor(R.color.color_3e55b5_aha));
                } else if (setting.locationVisible == 2) {
                    TextView friend = dialog.findViewById(R.id.friend);
                    friend.setBackgroundColor(getResources().getColor(R.color.color_e2e2ee_1));
                    friend.setTextColor(getResources().getColor(R.color.color_3e55b5_aha));
                } else if (setting.locationVisible == 3) {
                    TextView everyone = dialog.findViewById(R.id.everyone);
                    everyone.setBackgroundColor(getResources().getColor(R.color.color_e2e2ee_1));
                    everyone.setTextColor(getResources().getColor(R.color.color_3e55b5_aha));
                }
                dialog.findViewById(R.id.none).setOnClickListener(v2 -> {
                    onLocationNoneSelected(dialog, setting, v2);
                });
                dialog.findViewById(R.id.friend).setOnClickListener(v2 -> {
                    onLocationFriendSelected(dialog, setting, v2);
                });
                dialog.findViewById(R.id.everyone).setOnClickListener(v2 -> {
                    onLocationEveryoneSelected(dialog, setting, v2);
                });
                dialog.findViewById(R.id.tv_cancel).setOnClickListener(v2 -> {
                    dialog.dismiss();
                });
                dialog.show();
            }
        }
    }

    @Override
    public void setRefreshing2(boolean isRefreshing) {
        //do-nothing
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        //do-nothing
    }

    @Override
    public BaseViewModel getViewModel() {
        // Creates the view model and keeps it in apiViewModel for the rest of the activity; each
        // call replaces the previous instance.
        apiViewModel = new ApiViewModel();
        return apiViewModel;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 670 continues; the token is forwarded unchanged to
        // the password update screen, and a missing token ends the flow.
        if (requestCode == 670 && resultCode == RESULT_OK) {
            String token = data.getStringExtra("phone_token");
            if (token != null) {
                Intent intent = new Intent(this, UpdatePasswordActivity.class);
                intent.putExtra("phone_token", token);
                startActivity(intent);
            }
        }
    }

    /**
     * Each option handler closes the dialog, writes its code into the setting it was given, and
     * then asks saveAccountSetting to sync.
     */
    private void onPhoneFriendSelected(Dialog dialog, AccountSetting setting, View v2) {
        dialog.dismiss();
        setting.phoneVisible = 2;
        saveAccountSetting();
    }

    private void onPhoneEveryoneSelected(Dialog dialog, AccountSetting setting, View v2) {
        dialog.dismiss();
        setting.phoneVisible = 3;
        saveAccountSetting();
    }

    private void onLocationNoneSelected(Dialog dialog, AccountSetting setting, View v2) {
        dialog.dismiss();
        setting.locationVisible = 1;
        saveAccountSetting();
    }

    private void onLocationFriendSelected(Dialog dialog, AccountSetting setting, View v2) {
        dialog.dismiss();
        setting.locationVisible = 2;
        saveAccountSetting();
    }

    private void onLocationEveryoneSelected(Dialog dialog, AccountSetting setting, View v2) {
        dialog.dismiss();
        setting.locationVisible = 3;
        saveAccountSetting();
    }

    /**
     * Reloads the settings through CountryUtils, serialises them, and compares the text with the
     * JSON cached under sp_account_setting. When the two strings are equal, no request is sent. A
     * missing cache entry reads as the empty string.
     */
    public final void saveAccountSetting() {
        final AccountSetting setting = CountryUtils.loadAccountSetting(this);
        String settingJson = AppHelper.toJson(setting);
        String prefSettingJson = (String) PrefsHelper.getPref(this, "sp_account_setting", "");
        if (!prefSettingJson.equals(settingJson)) {
            apiViewModel.updateAccountSetting(this, setting, new BaseResponseCallback<AccountResponse.UpdateAccountSettingRsp>(AccountSettingActivity.this) {
                @Override
                public void onResult(Call call, AccountResponse.UpdateAccountSettingRsp body) {
                    // On success, the settings the server returns replace the cache, so the next
                    // comparison starts from the server's copy.
                    if (body != null && "200".equals(body.responseCode)) {
                        AccountSetting setting = body.data;
                        if (setting != null) {
                            String accountSettingJson = AppHelper.toJson(setting);
                            PrefsHelper.putPref(AccountSettingActivity.this, "sp_account_setting", accountSettingJson);
                        }
                    }
                }

                @Override
                public void onError(Call call, int errorCode, String errorMsg) {
                }
            });
        }
    }
}
