/*
 * Shows one scan-history record, passed in as JSON in the "scanResult" extra, and offers actions
 * chosen by the record's type. initView wires a RecyclerView to actionAdapter, and initData parses
 * the record, fills the text views, and builds the action list. Each row click goes to
 * onActionClick, which switches on the item's numeric actionId. The six IDs are: open URL (1), web
 * search (2), copy (3), share (4), run an encoded action (5), and delete (6). Delete does not
 * delete anything here; it returns the record with a delete flag to the caller. apiViewModel is
 * only assigned when getViewModel runs, and action 5 relies on it for user lookups.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppContext;
import account.callback.BaseResponseCallback;
import app.account.util.AccountInit;
import app.account.util.ToastUtils;
import app.support.CommonDialog;
import app.config.parse.AppHelper;
import app.net.callback.Resettable;

import com.transsion.paynicorn.paysdk.account.R;
import com.transsion.belvavan.paysdk.account.adapter.CommonAdapter;
import com.transsion.belvavan.paysdk.account.adapter.CommonViewHolder;
import com.transsion.paynicorn.paysdk.account.base.BaseVMActivity;
import com.transsion.paynicorn.paysdk.account.base.BaseViewModel;
import com.transsion.belvavan.paysdk.account.bean.AccountResponse;
import com.transsion.belvavan.paysdk.account.bean.ActionBean;
import com.transsion.belvavan.paysdk.account.bean.ScanResult;
import com.transsion.paynicorn.paysdk.account.viewmodel.ApiViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class ScanResultActivity extends BaseVMActivity {
    private TextView typeView;
    private TextView contentView;
    private TextView formatView;
    private TextView dateView;
    private TextView titleView;
    private RecyclerView actionList;
    private ScanResult scanResult;
    private ApiViewModel apiViewModel;
    /**
     * Kept as a field so the dialog's own reset and close callbacks can dismiss it; each
     * unknown-action click replaces it with a new dialog.
     */
    private CommonDialog dialog;

    /**
     * Every row is bound through bindActionItem; the rows themselves are supplied later by
     * initData.
     */
    private CommonAdapter<ActionItem> actionAdapter = new CommonAdapter<>(R.layout.item_scan_action, (itemPos, holder, item) -> bindActionItem(itemPos, holder, item));

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_result;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.scan_result);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        typeView = findViewById(R.id.type);
        contentView = findViewById(R.id.content);
        formatView = findViewById(R.id.format);
        dateView = findViewById(R.id.date);
        actionList = findViewById(R.id.action_list);
        titleView = findViewById(R.id.title);
        titleView.setText(R.string.action_select);

        actionList.setLayoutManager(new LinearLayoutManager(AppContext.get()));
        actionList.setAdapter(actionAdapter);
    }

    @Override
    public void initData() {
        // The record arrives as a JSON string; a missing extra or a parse that yields null closes
        // the page right away.
        String scanResultStr = getIntent().getStringExtra("scanResult");
        if (scanResultStr != null) {
            scanResult = AppHelper.fromJson(scanResultStr, ScanResult.class);
        }
        if (scanResult == null) {
            finish();
            return;
        }
        typeView.setText(scanResult.type);
        contentView.setText(scanResult.result);
        // The pattern gives a two-digit day, the short month name in the default locale, a
        // four-digit year and 24-hour time, taken from the record's epoch-millisecond time.
        SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
        String date = format.format(new Date(scanResult.time));
        formatView.setText(scanResult.format);
        dateView.setText(date);

        List<ActionItem> actionItemList = new ArrayList<>();
        // The type picks which action IDs appear and in what order. URL gives 1,3,4,6; TEXT and
        // PRODUCT give 2,3,4,6; ACTION gives 5,2,3,4,6; any other type gives an empty list.
        switch (scanResult.type) {
            case "URL":
                actionItemList.add(new ActionItem(1, R.drawable.ic_browser, R.string.action_url));
                actionItemList.add(new ActionItem(3, R.drawable.ic_copy, R.string.action_copy));
                actionItemList.add(new ActionItem(4, R.drawable.ic_share, R.string.action_share));
                actionItemList.add(new ActionItem(6, R.drawable.ic_delete, R.string.action_delete));
                break;
            case "TEXT":
            case "PRODUCT":
                actionItemList.add(new ActionItem(2, R.drawable.ic_search, R.string.action_search));
                actionItemList.add(new ActionItem(3, R.drawable.ic_copy, R.string.action_copy));
                actionItemList.add(new ActionItem(4, R.drawable.ic_share, R.string.action_share));
                actionItemList.add(new ActionItem(6, R.drawable.ic_delete, R.string.action_delete));
                break;
            case "ACTION":
                actionItemList.add(new ActionItem(5, R.drawable.ic_open, R.string.action_open));
                actionItemList.add(new ActionItem(2, R.drawable.ic_search, R.string.action_search));
                actionItemList.add(new ActionItem(3, R.drawable.ic_copy, R.string.action_copy));
                actionItemList.add(new ActionItem(4, R.drawable.ic_share, R.string.action_share));
                actionItemList.add(new ActionItem(6, R.drawable.ic_delete, R.string.action_delete));
                break;
            default:
                break;
        }
        actionAdapter.updateData(actionItemList, false);
    }

    private void bindActionItem(int pos, CommonViewHolder viewHolder, ActionItem item) {
        TextView action = (TextView) viewHolder.findView(R.id.action);
        action.setText(getString(item.labelRes));
        ImageView icon = (ImageView) viewHolder.findView(R.id.icon);
        icon.setImageResource(item.iconRes);
        // The click closes over this row's item, so the handler knows which action was tapped
        // without looking up the position.
        viewHolder.itemView.setOnClickListener(v -> onActionClick(item, v));
    }

    private void onActionClick(ActionItem item, View v) {
        switch (item.actionId) {
            case 1:
                // Lets the system pick an app that handles the raw result as a URI.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(scanResult.result)));
                break;
            case 2:
                String url = String.format("http://www.google.com/search?q=%s", scanResult.result);
                AccountInit.openInChrome(this, url);
                break;
            case 3:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The clip label is null; only the result text is copied, and the toast confirms
                // it.
                ClipData clip = ClipData.newPlainText(null, scanResult.result);
                clipboard.setPrimaryClip(clip);
                ToastUtils.showToast(this, getString(R.string.action_copied));
                break;
            case 4:
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, scanResult.result);
                shareIntent.setType("text/plain");
                // The chooser has no title and lets the user pick any app that accepts plain text.
                startActivity(Intent.createChooser(shareIntent, null));
                break;
            case 5:
                ActionBean actionBean;
                try {
                    // The result text must be JSON describing an ActionBean; if parsing throws or
                    // returns null, the tap does nothing.
                    actionBean = AppHelper.fromJson(scanResult.result, ActionBean.class);
                }catch (Exception e) {
                    actionBean = null;
                }
                if (actionBean != null) {
                    switch (actionBean.action) {
                        case 1:
                            // Copied into a final local so the callback below can read the
                            // currency after the request returns.
                            final ActionBean selectedBean = actionBean;
                            apiViewModel.getPersonById(actionBean.userId, this, new BaseResponseCallback<AccountResponse.PersonByIdResponse>(this) {
                                @Override
                                public void onError(Call call, int errorType, String errorMsg) {
                                }

                                @Override
                                public void onResult(Call call, AccountResponse.PersonByIdResponse response) {
                                    // Only response code "200" with data present opens the
                                    // transfer screen, passing the currency and the person as
                                    // JSON. A non-null failure shows the server message, and a
                                    // null response does nothing.
                                    if (response != null && "200".equals(response.responseCode) && response.data != null) {
                                        Intent intent = new Intent(ScanResultActivity.this, FriendTransferActivity.class);
                                        intent.putExtra("key_param_currency", selectedBean.currency);
                                        intent.putExtra("key_param_person", AppHelper.toJson(response.data));
                                        startActivity(intent);
                                    } else if (response != null) {
                                        ToastUtils.showToast(ScanResultActivity.this, response.responseMessage);
                                    }
                                }
                            });
                            break;
                        case 2:
                            apiViewModel.getPersonById(actionBean.userId, this, new BaseResponseCallback<AccountResponse.PersonByIdResponse>(this) {
                                @Override
                                public void onError(Call call, int errorType, String errorMsg) {
                                }

                                @Override
                                public void onResult(Call call, AccountResponse.PersonByIdResponse response) {
                                    // Same success check as action 1, but this opens the user
                                    // detail screen keyed by the returned customerNo.
                                    if (response != null && "200".equals(response.responseCode) && response.data != null) {
                                        Intent intent = new Intent(ScanResultActivity.this, UserDetailActivity.class);
                                        intent.putExtra("userId", response.data.customerNo);
                                        startActivity(intent);
                                    } else if (response != null) {
                                        ToastUtils.showToast(ScanResultActivity.this, response.responseMessage);
                                    }
                                }
                            });
                            break;
                        case 3:
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // The external app must register the "belvavan" scheme; if no
                            // activity matches, the user is asked to update that app.
                            intent.setData(Uri.parse("belvavan://com.belvavan.pay/payment?txnid=" + Uri.encode(actionBean.data)));
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                ToastUtils.showToast(this, getString(R.string.belvavan_pay_app_need_update));
                            }
                            break;
                        default:
                            // Any action number other than 1 to 3 shows a non-cancelable prompt.
                            // Its confirm button opens the app's Play Store listing, and both
                            // buttons dismiss the dialog.
                            dialog = new CommonDialog(this, getString(R.string.belvavan_pay_app_need_update),
                                    getString(R.string.belvavan_pay_update), false, new Resettable() {

                                @Override
                                public void reset() {
                                    AccountInit.openInChrome(ScanResultActivity.this, "https://play.google.com/store/apps/details?id=com.belvavan.pay");
                                    dialog.dismiss();
                                }

                                @Override
                                public void close() {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                            break;

                    }
                }
                break;
            case 6:
                // Sends the whole record back as JSON with delete set to true; the calling screen
                // decides what to remove.
                Intent data = new Intent();
                data.putExtra("scanResult", AppHelper.toJson(scanResult));
                data.putExtra("delete", true);
                setResult(RESULT_OK, data);
                finish();
                break;

        }
    }

    @Override
    public void setLoadingVisible(boolean isVisible) {

    }

    @Override
    public void setRefreshing2(boolean isrefreshing) {

    }

    @Override
    public BaseViewModel getViewModel() {
        // Each call creates a new ApiViewModel and stores it in apiViewModel, which action 5 uses
        // for its user lookups.
        apiViewModel = new ApiViewModel();
        return apiViewModel;
    }

    /**
     * One row of the action list. actionId selects the branch in onActionClick, and iconRes and
     * labelRes are the drawable and string resource IDs shown in the row.
     */
    public static class ActionItem {
        public int actionId;
        public int iconRes;
        public int labelRes;

        public ActionItem(int actionId, int iconRes, int labelRes) {
            this.actionId = actionId;
            this.iconRes = iconRes;
            this.labelRes = labelRes;
        }
    }
}
