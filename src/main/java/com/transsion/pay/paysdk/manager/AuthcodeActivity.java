package com.transsion.pay.paysdk.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import currency.country.PaySdkManager;
import network.response.ApiEnvelope;
import pay.sp.common.PayUtils;
import app.pay.helper.CommonDialog;
import app.pay.helper.CommonUtils;
import app.pay.helper.PayLauncher;
import app.pay.helper.PayLogger;
import app.pay.helper.SpUtils;
import paysdk.core.callback.LoadingView;

import com.transsion.pay.paysdk.manager.entity.CommonConfigResponse;

public class AuthcodeActivity extends Activity{
    public CommonDialog dialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A data URI means a link carrying the result reopened the activity, so the "result" query
        // parameter holds JSON for an ApiEnvelope.
        Uri uri= getIntent().getData();
        try {
            if(uri!=null){
                String result=uri.getQueryParameter("result");
                if(!TextUtils.isEmpty(result)){
                    ApiEnvelope authResult= PayUtils.fromJson(result,ApiEnvelope.class);;
                    if(PaySDKManager.getInstance().payConfigSnapshot!=null){
                        PaySDKManager.getInstance().payConfigSnapshot.onResult(authResult);
                    }
                }
                // The activity finishes even when the result is empty, without calling the
                // listener.
                finish();
            }else{
                boolean isInstalled= CommonUtils.isAppInstalled("com.belvavan.pay",this);
                if(isInstalled){
                    startBelvavanOAuth();
                }else{
                    showInstallDialog(this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void startBelvavanOAuth(){
        String apkPackage="";
        // The target package comes from the common-config JSON cached in shared preferences; a
        // missing cache, a parse failure or an empty apkPackage all end in reportConfigError.
        String configResp=SpUtils.get(this,"DATA_TAG_COMMON_CONFIG","");
        if(!TextUtils.isEmpty(configResp)){
            CommonConfigResponse commonConfigResponse=null;
            try {
                commonConfigResponse= PayUtils.fromJson(configResp,CommonConfigResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if(commonConfigResponse!=null&& commonConfigResponse.data!=null){
                apkPackage=commonConfigResponse.data.apkPackage;
                PayLogger.info("a","GlobalCache.configResponse:"+commonConfigResponse.toString());
            }
        }
        if(TextUtils.isEmpty(apkPackage)){
            reportConfigError();
            return;
        }
        try {
            String scheme="belvavan://";
            StringBuilder uri=new StringBuilder(scheme);
            uri.append(apkPackage).append("/").append("oauth").append("?");
            uri.append("sdkkey").append("=").append(PaySdkManager.getInstance().apiKey);
            Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()));
            startActivityForResult(intent,200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 200 matches the one used in startBelvavanOAuth; other results are ignored
        // and the activity stays open.
        if(requestCode!=200) return;

        if(data==null){
            reportConfigError();
            return;
        }
        String result=data.getStringExtra("result");
        if(TextUtils.isEmpty(result)){
            reportConfigError();
            return;
        }

        // A parse failure reports the configuration error instead of finishing silently, so the
        // listener still gets an answer.
        try {
            ApiEnvelope authResult= PayUtils.fromJson(result,ApiEnvelope.class);
            if(PaySDKManager.getInstance().payConfigSnapshot!=null){
                PaySDKManager.getInstance().payConfigSnapshot.onResult(authResult);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reportConfigError();
            return;
        }
        finish();
    }

    public final void reportConfigError(){
        if(PaySDKManager.getInstance().payConfigSnapshot!=null){
            // Builds a failure envelope with an empty payload, response code "400" and message
            // "configuration error"; the activity finishes whether or not a listener is set.
            ApiEnvelope authResult=new ApiEnvelope();
            authResult.payload="";
            authResult.responseCode="400";
            authResult.responseMessage="configuration error";
            PaySDKManager.getInstance().payConfigSnapshot.onResult(authResult);
        }
        finish();
    }

    public final void showInstallDialog(Activity activity){
        String msg=activity.getString(R.string.paysdk_pay_please_download_belvavan_first)+"\n"+activity.getString(R.string.paysdk_pay_try_to_authorize_again);
        String ok=activity.getString(R.string.go_to_install);
        // The dialog is created once and reused, so msg and ok are fixed by the first call.
        if(dialog==null){
            dialog=new CommonDialog(activity, msg, ok, new LoadingView() {
                @Override
                public void show() {
                   // Dismisses the dialog, tries to open PayLauncher.defaultInstallUrl, then
                   // reports the configuration error, so the pending request ends even if the user
                   // goes to install.
                   dialog.dismiss();
                   try {
                        Intent install=new Intent(Intent.ACTION_VIEW, Uri.parse(PayLauncher.defaultInstallUrl));
                        activity.startActivity(install);
                   } catch (Exception e) {
                        e.printStackTrace();
                   }
                    reportConfigError();
                }

                @Override
                public void close() {
                   // Closing the dialog also reports the configuration error, which finishes the
                   // activity.
                   dialog.dismiss();
                   reportConfigError();
                }
            });
        }
        // Showing a dialog on a destroyed activity fails, so the show is skipped in that case.
        if(!activity.isDestroyed()){
            dialog.show();
        }
    }
}
