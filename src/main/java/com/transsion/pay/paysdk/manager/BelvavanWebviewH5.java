package com.transsion.pay.paysdk.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import paysdk.core.callback.PayResultListener;
import pay.sp.common.PayUtils;
import app.pay.helper.CommonUtils;
import app.pay.helper.PayLogger;

import com.transsion.pay.paysdk.manager.entity.StartPayEntity;
import com.transsion.pay.paysdk.manager.statistics.StatisticsEntity;
import com.transsion.pay.paysdk.manager.view.PayWebView;

public class BelvavanWebviewH5 extends AppCompatActivity {
    public PayWebView webView;
    public PayResultListener callback;
    public String pageUrl="";
    public String pageTitle;
    public AlertDialog confirmDialog;
    public static PayResultListener sdkCallback;

    public static void launch(boolean hasPayPal, Context context,String url,int gaid,String gaUserid,
                              String session,boolean threeDsEnable,PayResultListener callback,
                              StartPayEntity startPayEntity, StatisticsEntity statisticsEntity){
        // onCreate copies this static listener into callback, so it must be set before the
        // activity starts.
        sdkCallback=callback;
        Intent intent=new Intent(context, BelvavanWebviewH5.class);
        intent.putExtra("url",url);
        // The session string travels as the page title shown in the action bar.
        intent.putExtra("title",session);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar= getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        setContentView(R.layout.paysdk_layout_web);
        callback=sdkCallback;
        Intent intent= getIntent();
        // A true result means a tpay link opened the activity or another app called it, so no page
        // is loaded.
        if(handleIntent(intent)){
            return;
        }
        try {
            if(intent!=null){
                pageUrl=intent.getStringExtra("url");
                pageTitle=intent.getStringExtra("title");
            }else if(savedInstanceState!=null){
                pageUrl=intent.getStringExtra("url");
                pageTitle=intent.getStringExtra("title");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(TextUtils.isEmpty(pageUrl)||(!pageUrl.startsWith("http://")&&!pageUrl.startsWith("https://"))){
            PayLogger.debug("aa","url不合法");
            finish();
            return ;
        }
        if(!TextUtils.isEmpty(pageTitle)){
            actionBar.setTitle(pageTitle);
        }
        PayLogger.info("a","webview loadUrl url:"+pageUrl);
        // Outside debug mode the page opens in Chrome while this activity stays behind it, so
        // onResume shows the confirm dialog when the user returns.
        if(!PayUtils.debugEnabled){
            openInBrowser();
        }
    }

    @Override
    public void onResume() {
       super.onResume();
        if(!PayUtils.debugEnabled){
            showConfirmDialog();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() current for the new link before it is handled.
        setIntent(intent);
        handleIntent(intent);
    }
    @Override
    public void onSaveInstanceState(@NonNull Bundle state) {
        super.onSaveInstanceState(state);
        state.putString("url", pageUrl);
        state.putString("title", pageTitle);
    }


    public final boolean handleIntent(Intent intent) {
        if(intent==null) return false;
        Uri uri=intent.getData();
        ComponentName cmp=getCallingActivity();
        PayLogger.info("a","handleIntent uri:"+uri+" cmp:"+cmp);
        // A tpay link marks the return from the payment page: when a listener is set, a status of
        // "0" cancels with code 114 and any other value asks the user to confirm.
        if(uri!=null&& uri.getScheme().equals("tpay")){
            if (webView != null) {
                // The web view, if any, is cleared and dropped first, since the page is finished.
                CommonUtils.clearWebView(webView);
                webView = null;
            }
            String status=uri.getQueryParameter("status");
            if(callback!=null){
                if(TextUtils.equals(status,"0")){
                    cancelPayment(true);
                }else{
                    showConfirmDialog();
                }
            }
            return true;
        }
        // Being started for a result by another package also counts as handled, so onCreate stops
        // there.
        if(cmp!=null&&!TextUtils.equals(cmp.getPackageName(),getPackageName())){
            return true;
        }
        return false;
    }

    public final void cancelPayment(boolean authorizable) {
        if(callback!=null){
            // The authorizable flag picks the error code: 114 for a tpay cancel, 127 when the user
            // taps the negative confirm button.
            int error=authorizable?114:127;
            callback.onPayError(error,"cancel",null);
        }
        finish();
        // Clearing the listener after finishing stops a second report from the dialog or a later
        // link.
        callback=null;
    }

    public final void openInBrowser() {
        PayUtils.openInChrome(this,pageUrl);
    }

    public final void showConfirmDialog(){
        try {
            if(confirmDialog==null){
                // The dialog is built once and is not cancelable, so the user must pick a button;
                // the positive button reports onPayCancel(null) and the negative one calls
                // cancelPayment(false).
                confirmDialog=new AlertDialog.Builder(this, R.style.Theme_AppCompat_DayNight_Dialog_Alert)
                        .setCancelable(false)
                        .setMessage(R.string.paysdk_payment_confirm_msg)
                        .setPositiveButton(R.string.paysdk_payment_confirm_done, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if(callback!=null){
                                    callback.onPayCancel(null);
                                    callback=null;
                                }
                                finish();
                            }
                        })
                        .setNegativeButton(R.string.paysdk_payment_confirm_more, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cancelPayment(false);
                            }
                        })
                        .create();
            }
            // onResume, onBackPressed and tpay links can all request the dialog, so it is shown
            // only when it is not already visible.
            if(!confirmDialog.isShowing()){
                confirmDialog.show();
                // AlertDialog buttons exist only after show(), so their colours are set here.
                confirmDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
                confirmDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);

                Window window=confirmDialog.getWindow();
                WindowManager.LayoutParams params=window.getAttributes();
                params.gravity= Gravity.CENTER;
                window.setAttributes(params);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back and the Up arrow both lead to the confirm dialog instead of closing the page.
        showConfirmDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId=item.getItemId();
        if(itemId==android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
