/*
 * Feeds FcmService a data-only message carrying a title, a body, an image and a deep link. It
 * checks that the service posts one notification whose texts come from the data and whose content
 * intent views the deep link.
 */
package com.belvavan.pay.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.belvavan.pay.StartRun;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A4: a data message becomes a notification that opens its deep link.
 */
@RunWith(RobolectricTestRunner.class)
public class FcmServiceTest {

    @Test
    public void dataMessageBecomesNotificationOpeningTheDeepLink() throws Exception {
        FcmService service = Robolectric.setupService(FcmService.class);
        File image = new File(service.getCacheDir(), "push.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // onMessageReceived is called directly, skipping delivery. Every field travels in the data
        // map, none as a notification payload.
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.example")
                .addData("deeplink", "belvavan://com.belvavan.pay/payment?txnid=42")
                .addData("title", "Payment received")
                .addData("image", "file://" + image.getAbsolutePath())
                .addData("body", "5.00 USD from Ada")
                .build());

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The count is polled with StartRun.until, not read at once, so a notification posted
        // later still counts. The count must be exactly one, so a second post fails the test.
        assertTrue(StartRun.until(() -> shadowOf(manager).size() == 1));
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Payment received", shadowOf(notification).getContentTitle().toString());
        assertEquals("5.00 USD from Ada", shadowOf(notification).getContentText().toString());
        // The PendingIntent's saved intent is what tapping the notification sends: ACTION_VIEW
        // with the deeplink value as its data.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("belvavan://com.belvavan.pay/payment?txnid=42", opened.getDataString());
    }
}
