// Stand-in for the mini-app SDK's QR image proxy (com.cloud.tmc.integration.proxy.QRCodeProxy),
// handed on to ZXing: draws the text as a QR code of the given size into the image view.
package com.cloud.tmc.integration.proxy;

import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import app.bridge.BridgeTag;

public class QRCodeProxy implements BridgeTag {

    public void createQRCode(ImageView view, int width, int height, String content) {
        try {
            view.setImageBitmap(new BarcodeEncoder().encodeBitmap(content, BarcodeFormat.QR_CODE, width, height));
        } catch (WriterException e) {
            view.setImageDrawable(null);
        }
    }
}
