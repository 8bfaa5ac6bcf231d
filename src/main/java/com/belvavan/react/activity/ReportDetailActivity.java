/*
 * Collects a written report for one category and sends it through the view model. initData builds
 * the Report from the intent's type and sdkkey extras, maps types 1 to 4 to a localized name shown
 * as the title, and prefills the contact field with the stored account phone. submitReport then
 * reads both fields, validates them and sends the report while a loading dialog shows; only a
 * response code of "200" closes the screen.
 */
package com.belvavan.react.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.account.util.CountryUtils;
import app.account.util.ToastUtils;
import app.net.http.ObjectCallback;

import com.belvavan.react.R;
import com.belvavan.react.bean.Report;
import com.belvavan.react.viewmodel.ApiViewModel;
import com.transsion.paynicorn.paysdk.account.base.BaseVMActivity;
import com.transsion.paynicorn.paysdk.account.base.BaseViewModel;
import com.transsion.belvavan.paysdk.account.bean.BaseResponse;
import com.transsion.belvavan.paysdk.account.bean.LoginRsp;

import okhttp3.Call;

public class ReportDetailActivity extends BaseVMActivity {

    public TextView titleView;
    public EditText descriptionInput;
    public EditText contactInput;
    public ApiViewModel viewModel4;

    public Report report;
    public LoginRsp.AccountInfo2 loginInfo;

    /**
     * Field text is written into the shared report before checking, so a rejected attempt still
     * leaves report holding what was typed.
     */
    private void submitReport(View view) {
        report.description = descriptionInput.getText().toString();
        report.contact = contactInput.getText().toString();
        // Length counts characters, not words: a 9-character description is rejected and a
        // 10-character one passes.
        if (report.description.length() < 10) {
            ToastUtils.showToast(this, getString(R.string.report_min_words));
            return;
        }
        // Only an exactly empty contact fails; whitespace-only text passes this check.
        if ("".equals(report.contact)) {
            ToastUtils.showToast(this, getString(R.string.report_contact_invalid));
            return;
        }
        viewModel4.showLoadingDialog(ReportDetailActivity.this);
        // Both callbacks dismiss the dialog first, so it closes on success, on server rejection
        // and on transport error alike.
        viewModel4.sendReport(ReportDetailActivity.this, report, new ObjectCallback<BaseResponse>() {
            @Override
            public void onSuccess(Call call, BaseResponse data) {
                viewModel4.dismissDialog();
                // A null body or any code other than the string "200" counts as failure and keeps
                // the form open for another try.
                if (data == null || !"200".equals(data.responseCode)) {
                    ToastUtils.showToast(ReportDetailActivity.this, getString(R.string.report_failed));
                } else {
                    ToastUtils.showSuccessToast(ReportDetailActivity.this, getString(R.string.report_succeed));
                    finish();
                }
            }

            @Override
            public void onError(Call call, int code, String message) {
                viewModel4.dismissDialog();
                ToastUtils.showToast(ReportDetailActivity.this, getString(R.string.report_failed));
            }
        });
    }

    public void setPageLoading(boolean loading) {

    }

    public void setDialogLoading(boolean loading) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_report_detail;
    }

    @Override
    public String getPageTitle() {
        // No page title; the category name is shown in titleView by initData instead.
        return null;
    }

    @Override
    public void initData() {
        report = new Report();
        // A missing type defaults to 0, which matches none of the cases below.
        report.type = getIntent().getIntExtra("type", 0);
        report.sdkkey = getIntent().getStringExtra("sdkkey");
        switch (report.type) {
            case 1:
                report.name = getString(R.string.report_type_malfunction);
                break;

            case 2:
                report.name = getString(R.string.report_type_advice);
                break;

            case 3:
                report.name = getString(R.string.report_type_transaction);
                break;

            case 4:
                report.name = getString(R.string.report_type_compliance);
                break;

            default:
                finish();
                break;
        }
        titleView.setText(report.name);
        // The contact field starts with the stored phone but can be edited before submitting.
        loginInfo = CountryUtils.loadAccountInfo(this);
        report.contact = loginInfo.phone;
        contactInput.setText(report.contact);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleView = findViewById(R.id.title_view);
        descriptionInput = findViewById(R.id.et_description);
        contactInput = findViewById(R.id.et_contact);
        View submit = findViewById(R.id.btn_submit);
        // The submit button is the only trigger for validation and sending.
        submit.setOnClickListener(this::submitReport);
    }

    @Override
    public BaseViewModel getViewModel() {
        // The view model is kept in viewModel4, which submitReport uses for the dialog and the
        // request.
        viewModel4 = new ApiViewModel();
        return viewModel4;
    }

}
