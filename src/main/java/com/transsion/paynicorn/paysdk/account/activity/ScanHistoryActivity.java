/*
 * Lists stored scan results and lets the user open one. Database reads and writes run on a
 * background thread through AsyncTask.execute, and the list they return is handed to the adapter
 * on the UI thread. Opening a row starts ScanResultActivity with the item as JSON. When that
 * activity returns OK with its delete flag set, the returned result is inserted and the whole list
 * is reloaded.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppContext;

import app.config.parse.AppHelper;

import com.transsion.paynicorn.paysdk.account.R;
import com.transsion.belvavan.paysdk.account.adapter.CommonAdapter;
import com.transsion.belvavan.paysdk.account.adapter.CommonViewHolder;
import com.transsion.paynicorn.paysdk.account.base.BaseVMActivity;
import com.transsion.paynicorn.paysdk.account.base.BaseViewModel;
import com.transsion.belvavan.paysdk.account.bean.ScanResult;
import com.transsion.paynicorn.paysdk.account.dao.AccountDatabase;
import com.transsion.paynicorn.paysdk.account.viewmodel.ApiViewModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ScanHistoryActivity extends BaseVMActivity {
    public RecyclerView scanResultList;
    public ApiViewModel apiViewModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_history;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.scan_history);
    }

    @Override
    public void initData() {
        // AsyncTask.execute uses the shared serial executor, so this load and any later save run
        // one after another, off the main thread.
        AsyncTask.execute(() -> loadHistory());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        scanResultList = findViewById(R.id.scan_list);
        scanResultList.setLayoutManager(new LinearLayoutManager(AppContext.getInstance()));
        // adapter is a field initialised with the instance, so it exists before this runs.
        scanResultList.setAdapter(adapter);
    }

    @Override
    public void setLoadingVisible(boolean show) {
    }

    @Override
    public BaseViewModel getViewModel() {
        apiViewModel = new ApiViewModel();
        return apiViewModel;
    }

    @Override
    public void setRefreshing2(boolean show) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only replies to the request sent by openScanResult that come back with RESULT_OK are
        // handled.
        if (requestCode == 600101 && RESULT_OK == resultCode) {
            String result = data.getStringExtra("scanResult");
            boolean needSave = data.getBooleanExtra("delete", false);
            ScanResult scanResult = AppHelper.fromJson(result, ScanResult.class);
            // The insert happens only when the delete extra is true and the JSON parses to a
            // ScanResult; otherwise nothing is saved or reloaded.
            if (needSave && scanResult != null) {
                AsyncTask.execute(() -> saveScanResult(scanResult));
            }
        }
    }

    /**
     * Row binding is delegated to bindScanItem; updateData replaces the rows as a whole.
     */
    public CommonAdapter<ScanResult> adapter = new CommonAdapter<>(R.layout.item_scan_result, (position, holder, item) -> {
        bindScanItem(position, holder, item);
    });

    private void bindScanItem(int position, CommonViewHolder holder, ScanResult item) {
        // A new formatter is made for each row and uses the device locale and time zone; for
        // example, time 0 in UTC prints 01-Jan-1970 00:00:00.
        SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
        String dateText = format.format(new Date(item.time));
        TextView typeText = (TextView) holder.findView(R.id.type);
        typeText.setText(item.type);
        TextView dateTextView = (TextView) holder.findView(R.id.date);
        dateTextView.setText(dateText);

        TextView contentText = (TextView) holder.findView(R.id.content);
        contentText.setText(item.result);

        TextView formatText = (TextView) holder.findView(R.id.format);
        formatText.setText(item.format);

        // Each row opens its own item, and the request code ties the reply back to
        // onActivityResult.
        holder.itemView.setOnClickListener(v -> openScanResult(item, v));
    }

    private void openScanResult(ScanResult item, View v) {
        Intent intent = new Intent(ScanHistoryActivity.this, ScanResultActivity.class);
        intent.putExtra("scanResult", AppHelper.toJson(item));
        startActivityForResult(intent, 600101);
    }

    /**
     * read from database and update UI
     */
    private void loadHistory() {
        List<ScanResult> historyList = AccountDatabase.getInstance(AppContext.getInstance()).appWrapperDao().getAll();

        // The adapter must be updated on the UI thread, so the list is posted back.
        runOnUiThread(() -> showScanResults(historyList));
    }

    private void showScanResults(List<ScanResult> items) {
        adapter.updateData(items, false);
    }

    /**
     * passes the returned scan result to the database and reloads the list
     */
    private void saveScanResult(ScanResult result) {
        AccountDatabase db = AccountDatabase.getInstance(AppContext.getInstance());
        // Inserts, then reads every row back, so the list shows the new entry in whatever order
        // getAll returns.
        db.appWrapperDao().insert(result);
        List<ScanResult> historyItems = db.appWrapperDao().getAll();

        runOnUiThread(() -> showResultList(historyItems));
    }

    private void showResultList(List<ScanResult> items) {
        adapter.updateData(items, false);
    }
}
