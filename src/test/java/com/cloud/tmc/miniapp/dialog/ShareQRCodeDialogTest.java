/*
 * Checks that the share dialog, given an AppModel and then shown inside a Robolectric activity,
 * puts the app's name in its title view and draws a QR bitmap. The test reads that bitmap back
 * from the ImageView and decodes it with CodeUtils. The decoded link must carry the app id as an
 * appId query parameter and must be recognised by ByteAppManager as a mini-app link.
 */
package com.cloud.tmc.miniapp.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.tmc.integration.model.AppModel;
import com.cloud.tmc.miniapp.ByteAppManager;
import com.cloud.tmc.miniapp.R;
import com.cloud.tmc.qrcode.CodeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** F11: the share card shows the mini-app's name and a QR code of its share link. */
@RunWith(RobolectricTestRunner.class)
public class ShareQRCodeDialogTest {

    @Test
    public void shareCardCarriesAScannableLinkToTheMiniApp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppModel model = new AppModel();
        model.setAppId("1001");
        model.setName("Maps");
        model.setDeveloper("Acme");
        ShareQRCodeDialog.Builder dialog = new ShareQRCodeDialog.Builder(activity);
        // The developer is set on the model, but this test asserts only the name and the link.
        dialog.updateAppInfo(model);
        dialog.show();
        assertEquals("Maps", ((TextView) dialog.findViewById(R.id.tv_product_name)).getText().toString());
        // The casts require the QR view to hold a BitmapDrawable; any other drawable type throws
        // ClassCastException here.
        Bitmap qr = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        String link = CodeUtils.parseCodeResult(qr).getText();
        // The decoded link is passed as the assertion message, so a failure prints the text that
        // was actually scanned.
        assertTrue(link, link.contains("appId=1001"));
        assertTrue(ByteAppManager.isMiniApp(link));
    }
}
