/*
 * Lists the report categories for one app and opens the detail form for the chosen one. One
 * RecyclerView is driven by a ConcatAdapter that chains four adapters in order: a one-row title,
 * the provider reports, a second one-row title and the second group of reports, both groups
 * supplied by the view model. Tapping a report starts ReportDetailActivity with its type and the
 * app's sdkkey. initData attaches the adapter to the list that initView finds and reads viewModel3
 * set by getViewModel, so both must run before it.
 */
package com.belvavan.react.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.parse.AppHelper;

import com.belvavan.react.R;
import com.belvavan.react.bean.Report;
import com.belvavan.react.viewmodel.ApiViewModel;
import com.transsion.belvavan.paysdk.account.adapter.CommonAdapter;
import com.transsion.belvavan.paysdk.account.adapter.CommonViewHolder;
import com.transsion.paynicorn.paysdk.account.base.BaseVMActivity;
import com.transsion.paynicorn.paysdk.account.base.BaseViewModel;
import com.transsion.belvavan.paysdk.account.bean.Application;

public class ReportActivity extends BaseVMActivity {

    public ApiViewModel viewModel3;
    public Application.App app;

    public RecyclerView listView;
    public ConcatAdapter concatAdapter;

    /**
     * Always reports exactly one item, so the group title shows even when the reports below it are
     * empty.
     */
    public RecyclerView.Adapter<CommonViewHolder> providerTitleAdapter = new RecyclerView.Adapter<CommonViewHolder>() {

        @Override
        public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
            TextView title = (TextView) holder.findView(R.id.title);
            title.setText(R.string.report_type_provider);
        }

        @NonNull
        @Override
        public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against the parent for layout params but not attached, since the
            // RecyclerView attaches rows itself.
            View itemView = LayoutInflater.from(ReportActivity.this).inflate(R.layout.item_title, parent, false);
            return new CommonViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return 1;
        }
    };

    /**
     * Both report adapters use the same row layout and binding; they differ only in which click
     * handler each row gets.
     */
    public CommonAdapter<Report> providerReportAdapter = new CommonAdapter<>(R.layout.item_report, this::bindProviderReport);

    public RecyclerView.Adapter<CommonViewHolder> belvavanTitleAdapter = new RecyclerView.Adapter<CommonViewHolder>() {

        @Override
        public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
            TextView title = (TextView) holder.findView(R.id.title);
            title.setText(R.string.report_type_belvavan);
        }

        @NonNull
        @Override
        public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(ReportActivity.this).inflate(R.layout.item_title, parent, false);
            return new CommonViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return 1;
        }
    };

    public CommonAdapter<Report> belvavanReportAdapter = new CommonAdapter<>(R.layout.item_report, this::bindBelvavanReport);


    /**
     * The detail screen rebuilds its form from just these two extras, so the report's other fields
     * are not passed on.
     */
    private void openProviderDetail(Report report, View view) {
        Intent intent = new Intent(ReportActivity.this, ReportDetailActivity.class);
        intent.putExtra("type", report.type);
        intent.putExtra("sdkkey", app.sdkkey);
        startActivity(intent);
    }

    private void bindProviderReport(int position, CommonViewHolder holder, Report report) {
        TextView name = (TextView) holder.findView(R.id.report_name);
        name.setText(report.name);
        TextView detail = (TextView) holder.findView(R.id.report_detail);
        detail.setText(report.detail);
        holder.itemView.setOnClickListener(v -> openProviderDetail(report, v));
    }

    /**
     * Starts the same detail screen as the provider handler with the same two extras.
     */
    private void openBelvavanDetail(Report report, View view) {
        Intent intent = new Intent(ReportActivity.this, ReportDetailActivity.class);
        intent.putExtra("type", report.type);
        intent.putExtra("sdkkey", app.sdkkey);
        startActivity(intent);
    }

    /**
     * Sets name and detail text and wires the row click to this group's handler.
     */
    private void bindBelvavanReport(int position, CommonViewHolder holder, Report report) {
        TextView name = (TextView) holder.findView(R.id.report_name);
        name.setText(report.name);
        TextView detail = (TextView) holder.findView(R.id.report_detail);
        detail.setText(report.detail);
        holder.itemView.setOnClickListener(v -> openBelvavanDetail(report, v));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.report_type);
    }

    @Override
    public void initData() {
        String appData = getIntent().getStringExtra("app");
        if (appData == null) {
            finish();
        }
        app = AppHelper.fromJson(appData, Application.App.class);
        if (app == null) {
            finish();
        }

        // Isolated view types keep each child adapter's type ids separate, so title and report
        // rows never share ViewHolders even if the child adapters return the same ids.
        ConcatAdapter.Config.Builder builder = new ConcatAdapter.Config.Builder();
        builder.setIsolateViewTypes(true);
        // Both groups are filled before the ConcatAdapter is built, so the list is complete when
        // first attached.
        providerReportAdapter.updateData(viewModel3.getProviderReports(this), false);
        belvavanReportAdapter.updateData(viewModel3.getBelvavanReports(this), false);
        // The argument order fixes the display order: title, reports, title, reports.
        concatAdapter = new ConcatAdapter(builder.build(), providerTitleAdapter, providerReportAdapter, belvavanTitleAdapter, belvavanReportAdapter);
        listView.setAdapter(concatAdapter);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        listView = findViewById(R.id.list);
        // The default LinearLayoutManager lays the combined list out vertically.
        listView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public BaseViewModel getViewModel() {
        // The view model is kept in viewModel3 for initData to read the report lists from.
        viewModel3 = new ApiViewModel();
        return viewModel3;
    }

    public void setPageLoading(boolean loading) {

    }

    public void setDialogLoading(boolean loading) {

    }

}
