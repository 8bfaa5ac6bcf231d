/*
 * Shows a QR code carrying account details and a currency, and lets the user save it as an image.
 * initData fills an ActionBean from the "key_param_currency" extra and the account info loaded by
 * CountryUtils. It then serializes the bean to JSON and encodes that into the bitmap shown in
 * qrImage. The save button, behind a double-click guard, copies that bitmap onto a white
 * background and hands the copy to MyQRCodeViewModel for saving.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import account.aspect.DoubleClickAspect;
import app.account.util.ClickGuard;
import app.account.util.CountryUtils;
import app.account.util.QrCodeUtil;
import app.config.parse.AppHelper;
import app.support.Logger;

import com.transsion.paynicorn.paysdk.account.R;
import com.transsion.paynicorn.paysdk.account.base.BaseVMActivity;
import com.transsion.paynicorn.paysdk.account.base.BaseViewModel;
import com.transsion.belvavan.paysdk.account.bean.ActionBean;
import com.transsion.belvavan.paysdk.account.bean.LoginRsp;
import com.transsion.paynicorn.paysdk.account.viewmodel.MyQRCodeViewModel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BalanceMyQrActivity extends BaseVMActivity implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    private MyQRCodeViewModel viewModel;
    private ImageView qrImage;
    private TextView saveButton;
    /**
     * Kept so that saveQrCode can reuse the generated code; it stays null if generation failed or
     * never ran.
     */
    private Bitmap qrBitmap;
    private TextView descText;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("BalanceMyQrActivity.java", BalanceMyQrActivity.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.transsion.paynicorn.paysdk.account.activity.BalanceMyQrActivity",
                        "android.view.View", "view", "", "void"), 97);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_qrcode;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.belvavan_pay_my_qr_code);
    }

    @Override
    public void initData() {
        try {
            Intent intent = getIntent();
            if (intent != null) {
                // A missing extra leaves currency null in the bean.
                String currency = intent.getStringExtra("key_param_currency");
                LoginRsp.AccountInfo2 accountInfo = CountryUtils.loadAccountInfo(this);
                ActionBean actionBean = new ActionBean();
                actionBean.action = 1;
                actionBean.currency = currency;
                // The payload takes nickName and phone from the loaded account info, with
                // customerNo used as userId.
                actionBean.nickName = accountInfo.nickName;
                actionBean.phone = accountInfo.phone;
                actionBean.userId = accountInfo.customerNo;
                // Any exception in this block, such as null account info, is caught below. The
                // image then stays empty and qrBitmap may remain null, and a null qrBitmap makes
                // the save button do nothing.
                qrBitmap = QrCodeUtil.createQrBitmap(AppHelper.toJson(actionBean));
                if (qrBitmap != null) {
                    qrImage.setImageBitmap(qrBitmap);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        qrImage = findViewById(R.id.iv_qr);
        saveButton = findViewById(R.id.btn_save_qr);
        saveButton.setOnClickListener(this);
        descText = findViewById(R.id.tv_des);
        descText.setText(R.string.belvavan_scan_transfer);
    }

    @Override
    public BaseViewModel getViewModel() {
        viewModel = new MyQRCodeViewModel();
        return viewModel;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        // The view is passed as the join point's only argument, which the advice reads to spot
        // fast repeat clicks.
        onClickAdvice(this, view, DoubleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // 防连点：快速重复点击时不保存二维码
    private static void onClickAdvice(BalanceMyQrActivity activity, View view, DoubleClickAspect aspect, ProceedingJoinPoint joinPoint) {
        // Only a click not flagged as a fast repeat reaches saveQrCode; a flagged one is only
        // logged.
        if (!ClickGuard.isFastDoubleClick((View) joinPoint.getArgs()[0])) {
            activity.saveQrCode(view);
        } else {
            Logger.debug("", "--------------------------OnDoubleClick");
        }
    }

    private void saveQrCode(View view) {
        int id = view.getId();
        // Only the save button is handled, and nothing happens while no code has been generated.
        if (id == R.id.btn_save_qr) {
            if (qrBitmap != null) {
                // The copy is the same size as the code, so a 400x400 code yields a 400x400
                // ARGB_8888 bitmap.
                Bitmap bitmap = Bitmap.createBitmap(qrBitmap.getWidth(), qrBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // Filling with white before drawing the code makes any transparent pixels of the
                // code come out white in the saved image.
                canvas.drawColor(Color.WHITE);
                canvas.drawBitmap(qrBitmap, 0, 0, null);
                viewModel.saveQrCode(this, bitmap);
            }
        }
    }

    @Override
    public void setLoadingVisible(boolean visible) {

    }

    @Override
    public void setRefreshing2(boolean show) {

    }
}
