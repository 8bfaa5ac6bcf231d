/*
 * Shows a QR code for the transaction id passed in the launching intent, and lets the user save it
 * as an image. initData wraps the txnId extra in an ActionBean, serialises it to JSON and encodes
 * that as the bitmap kept in qrBitmap. Clicks on the save button go through a join point and
 * ClickGuard.isFastDoubleClick. An accepted tap copies the bitmap onto a white background and
 * hands the copy to MyQRCodeViewModel.saveQrCode.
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

import app.account.util.ClickGuard;
import app.account.util.QrCodeUtil;
import account.aspect.DoubleClickAspect;
import app.config.parse.AppHelper;
import app.support.Logger;

import com.transsion.paynicorn.paysdk.account.R;
import com.transsion.paynicorn.paysdk.account.base.BaseVMActivity;
import com.transsion.paynicorn.paysdk.account.base.BaseViewModel;
import com.transsion.belvavan.paysdk.account.bean.ActionBean;
import com.transsion.paynicorn.paysdk.account.viewmodel.MyQRCodeViewModel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

/**
 * 展示个人二维码
 */
public class PaymentMyQrActivity extends BaseVMActivity implements View.OnClickListener {

    public MyQRCodeViewModel viewModel;
    public ImageView qrImage;
    public TextView saveButton;
    /**
     * Kept after initData so the save handler can reuse it; it stays null if encoding gave nothing
     * or there was no intent.
     */
    public Bitmap qrBitmap;
    public TextView desText;
    @Override
    public String getPageTitle() {
        return getString(R.string.belvavan_pay_my_qr_code);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_qrcode;
    }

    @Override
    public void initData() {
        try {
            Intent sessionIntent = getIntent();
            if (sessionIntent != null) {
                String txnId = sessionIntent.getStringExtra("txnId");
                ActionBean actionBean = new ActionBean();
                // The txnId becomes the data of an ActionBean with action 3; a missing extra
                // leaves data null.
                actionBean.action = 3;
                actionBean.data = txnId;
                qrBitmap = QrCodeUtil.createQrBitmap(AppHelper.toJson(actionBean));
                // On a null bitmap the image stays empty, and the save handler later does nothing.
                if (qrBitmap != null) {
                    qrImage.setImageBitmap(qrBitmap);
                }
            }
        } catch (Exception e) {
            // Any exception while building the code closes the page instead of leaving it half
            // shown.
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        qrImage = (ImageView) findViewById(R.id.iv_qr);
        saveButton = (TextView) findViewById(R.id.btn_save_qr);
        // The activity itself is the listener, so the save handler checks which view was tapped.
        saveButton.setOnClickListener(this);
        desText = findViewById(R.id.tv_des);
        desText.setText(R.string.belvavan_scan_payment);
    }

    @Override
    public void setLoadingVisible(boolean show) {

    }

    @Override
    public BaseViewModel getViewModel() {
        viewModel = new MyQRCodeViewModel();
        return viewModel;
    }

    @Override
    public void setRefreshing2(boolean show) {

    }

    @Override
    public void onClick(View view) {
        // Wraps the tap in a join point whose single argument is the clicked view; the
        // double-click check reads it back.
        JoinPoint joinPoint = Factory.makeJP(joinPointSignature, this, this, view);
        checkDoubleClickAndSave(this, view, joinPoint,
                DoubleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);

    }

    public static final void saveQrImage(com.transsion.paynicorn.paysdk.account.activity.PaymentMyQrActivity summitorderActivity, android.view.View v, JoinPoint joinPoint) {
        // Only the save button is acted on; taps on any other view fall through.
        if (v.getId() == R.id.btn_save_qr) {
            if (summitorderActivity.qrBitmap != null) {
                // Makes a same-size ARGB_8888 copy that is painted white first, so transparent
                // pixels of the QR bitmap come out white in the saved image.
                Bitmap bmp = Bitmap.createBitmap(summitorderActivity.qrBitmap.getWidth(), summitorderActivity.qrBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bmp);
                canvas.drawColor(Color.WHITE);
                canvas.drawBitmap(summitorderActivity.qrBitmap, 0, 0, null);
                summitorderActivity.viewModel.saveQrCode(summitorderActivity, bmp);
            }
        }
    }


    public static final void checkDoubleClickAndSave(com.transsion.paynicorn.paysdk.account.activity.PaymentMyQrActivity record, View view, JoinPoint joinPoint,
                                                     DoubleClickAspect doubleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // A tap that ClickGuard judges too soon after the previous one is only logged.
        if (!ClickGuard.isFastDoubleClick((View) proceedingJoinPoint.getArgs()[0])) {
            saveQrImage(record, view, proceedingJoinPoint);
        } else {
            Logger.error("", "--------------------------OnDoubleClick");
        }
    }

    /**
     * Built once in the static initializer and shared by all instances.
     */
    public static JoinPoint.StaticPart joinPointSignature = null;

    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory aspectFactory = new Factory("PaymentMyQrActivity.java", PaymentMyQrActivity.class);

        MethodSignature methodSignature = aspectFactory.makeMethodSig("1", "onClick", "com.transsion.paynicorn.paysdk.account.activity.PaymentMyQrActivity", "android.view.View", "v", "", "void");
        joinPointSignature = aspectFactory.makeSJP("method-execution", methodSignature, 32);
    }

}
