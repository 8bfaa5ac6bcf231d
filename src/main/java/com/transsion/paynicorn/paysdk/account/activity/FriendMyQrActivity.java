/*
 * Shows a QR code for the signed-in account and saves it on request. initData loads the account
 * info and puts its nickname, phone and customer number, with action 2, into an ActionBean. It
 * then turns the bean into JSON and renders that as the QR bitmap kept in qrBitmap. A click on the
 * save button passes through onClick and the double-click guard in onClickAround to onClickBody.
 * onClickBody copies qrBitmap onto a white background and hands the copy to MyQRCodeViewModel to
 * save.
 */
package com.transsion.paynicorn.paysdk.account.activity;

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

public class FriendMyQrActivity extends BaseVMActivity implements View.OnClickListener {

    /**
     * Static description of onClick, built once in the static initializer and combined with this
     * activity and the view on each call.
     */
    public static JoinPoint.StaticPart onClickJoinPoint = null;

    static {
        initJoinPoints();
    }

    public ImageView qrImageView;
    public TextView descriptionText;
    public TextView saveQrButton;
    /**
     * QR image built by initData; it stays null when loading or encoding failed, and then the save
     * button does nothing.
     */
    public Bitmap qrBitmap;
    public MyQRCodeViewModel viewModel;

    public static void initJoinPoints() {
        Factory factory = new Factory("FriendMyQrActivity.java", FriendMyQrActivity.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.transsion.paynicorn.paysdk.account.activity.FriendMyQrActivity",
                        "android.view.View", "view", "", "void"), 88);
    }

    public static final void onClickBody(FriendMyQrActivity activity, View v, JoinPoint joinPoint) {
        // Other view ids are ignored.
        if (v.getId() == R.id.btn_save_qr) {
            if (activity.qrBitmap != null) {
                // The copy has the QR's size and the ARGB_8888 config. It is filled white before
                // the QR is drawn at the origin, so any transparent pixels of the code come out
                // white in the saved image.
                Bitmap destBitmap = Bitmap.createBitmap(activity.qrBitmap.getWidth(), activity.qrBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(destBitmap);
                canvas.drawColor(Color.WHITE);
                canvas.drawBitmap(activity.qrBitmap, 0, 0, null);
                // The saved bitmap is the white-backed copy, not the one shown on screen.
                activity.viewModel.saveQrCode(activity, destBitmap);
            }
        }
    }

    // Runs the click only when it does not follow too quickly on the previous one
    public static final void onClickAround(FriendMyQrActivity activity, View v, JoinPoint joinPoint,
                                           DoubleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!ClickGuard.isFastDoubleClick((View) proceedingJoinPoint.getArgs()[0])) {
            onClickBody(activity, v, proceedingJoinPoint);
        } else {
            Logger.error("", "--------------------------OnDoubleClick");
        }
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
        // Any exception while loading the account or building the code is printed and swallowed,
        // which leaves qrBitmap null and the image view empty.
        try {
            LoginRsp.AccountInfo2 acccount = CountryUtils.loadAccountInfo(this);
            ActionBean bean=new ActionBean();
            bean.action=2;
            bean.nickName= acccount.nickName;
            bean.phone= acccount.phone;
            bean.userId= acccount.customerNo;
            // The code encodes the JSON text of the bean, built by AppHelper.toJson.
            qrBitmap = QrCodeUtil.createQrBitmap(AppHelper.toJson(bean));
            if (qrBitmap != null) {
                this.qrImageView.setImageBitmap(qrBitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        this.qrImageView = findViewById(R.id.iv_qr);
        this.descriptionText = findViewById(R.id.tv_des);
        this.saveQrButton = findViewById(R.id.btn_save_qr);
        // Clicks reach onClick, which applies the double-click guard before saving.
        this.saveQrButton.setOnClickListener(this);

        this.descriptionText.setText(R.string.belvavan_scan_friend);
    }

    @Override
    public void setLoadingVisible(boolean visible) {

    }

    /**
     * Creates the view model kept in viewModel, which onClickBody uses to save the image.
     */
    @Override
    public BaseViewModel getViewModel() {
        this.viewModel = new MyQRCodeViewModel();
        return this.viewModel;
    }

    @Override
    public void onClick(View v) {
        // The join point's only argument is v; onClickAround reads it back for the double-click
        // check.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        onClickAround(this, v, joinPoint, DoubleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    public void setRefreshing2(boolean refreshing) {

    }
}
