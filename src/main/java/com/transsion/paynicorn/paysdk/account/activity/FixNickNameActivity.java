/*
 * Edits the user's nickname. initData fills the field from the cached account, and an input filter
 * caps the text at 50 bytes in GB18030. The OK button hands off to NickNameClickListener, which
 * submits the name; on success UpdateInfoCallback calls saveAccountInfo to store the account the
 * server returns.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Button;
import android.widget.EditText;

import app.account.util.CountryUtils;
import app.config.parse.AppHelper;
import app.support.PrefsHelper;

import com.transsion.paynicorn.paysdk.account.R;
import com.transsion.paynicorn.paysdk.account.base.BaseVMActivity;
import com.transsion.paynicorn.paysdk.account.base.BaseViewModel;
import com.transsion.belvavan.paysdk.account.bean.LoginRsp;
import com.transsion.paynicorn.paysdk.account.viewmodel.ApiViewModel;

import java.io.UnsupportedEncodingException;

public class FixNickNameActivity extends BaseVMActivity {

    public Button okButton;
    public EditText nickNameInput;
    public ApiViewModel viewModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fix_nick_name;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.belvavan_pay_fix_nickname);
    }

    @Override
    public void initData() {
        LoginRsp.AccountInfo2 account = CountryUtils.loadAccountInfo(this);
        if(account != null) {
            // The field is filled only when loadAccountInfo returns an account, but the name
            // itself is read from CountryUtils.cachedAccountInfo.
            nickNameInput.setText(CountryUtils.cachedAccountInfo.nickName);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        okButton = findViewById(R.id.btn_ok);
        nickNameInput = findViewById(R.id.et_nike_name);
        nickNameInput.setFocusable(true);
        // The listener keeps this activity and later reads nickNameInput and viewModel from it.
        okButton.setOnClickListener(new NickNameClickListener(FixNickNameActivity.this));
        // Limits the nickname to 50 bytes in GB18030
        nickNameInput.setFilters(new InputFilter[]{new InputFilter() {
            public CharSequence filter(CharSequence source, int start,
                                       int end, Spanned dest, int dstart, int dend) {
                try {
                    // The whole current text is counted, including any selection being replaced,
                    // plus the insertion. ASCII takes 1 byte and a common CJK character 2, so 48
                    // bytes plus one CJK character makes 50 and is accepted, while one more is
                    // refused.
                    if (dest.toString().getBytes("GB18030").length
                            + source.toString().getBytes("GB18030").length > 50) {
                        // Refusing drops the whole insertion, so a paste that would go past 50
                        // bytes inserts nothing rather than a cut-down part.
                        return "";
                    } else {
                        // Deletions pass source as empty; this returns an empty result, so the
                        // whole selected range is removed.
                        if (source.length() < 1 && dend - dstart >= 1) {
                            CharSequence cs = dest.subSequence(dstart, dstart);
                            return cs;

                        }
                        return source;
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    // Without this charset every insertion is refused, so no text can be typed or
                    // pasted.
                    return "";
                }
            }
        }});
    }

    @Override
    public BaseViewModel getViewModel() {
        viewModel = new ApiViewModel();
        return viewModel;
    }

    @Override
    public void setLoadingVisible(boolean isLoading) {

    }

    @Override
    public void setRefreshing2(boolean isLoading) {

    }

    /**
     * Stores the account as JSON under "sp_account_info", then runs restoreAccountInfo; the
     * "ACCESS_TOKEN" key is not written here.
     */
    public final void saveAccountInfo(LoginRsp.AccountInfo2 account){
        String accountJson = AppHelper.toJson(account);
        PrefsHelper.putPref(FixNickNameActivity.this,"sp_account_info",accountJson);
        CountryUtils.restoreAccountInfo(FixNickNameActivity.this);
    }
}
