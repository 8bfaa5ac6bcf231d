/*
 * Checks the receive QR and the home screen's scan shortcut. One account opens its receive page,
 * the test decodes the QR bitmap with ZXing and saves the code into the gallery. A second account
 * then takes that content as if the scanner had returned it, and must land on a transfer to the
 * code's owner. Plain text instead opens the result page. The scanner is never run: its start is
 * caught and a result intent is delivered in its place.
 */
package com.transsion.paynicorn.paysdk.account;

import static com.transsion.paynicorn.paysdk.account.WalletRun.follow;
import static com.transsion.paynicorn.paysdk.account.WalletRun.texts;
import static com.transsion.paynicorn.paysdk.account.WalletRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.transsion.paynicorn.paysdk.account.activity.BalanceMyQrActivity;
import com.transsion.paynicorn.paysdk.account.activity.FriendTransferActivity;
import com.transsion.paynicorn.paysdk.account.activity.MainActivity;
import com.transsion.paynicorn.paysdk.account.activity.ScanQRCodeActivity;
import com.transsion.paynicorn.paysdk.account.activity.ScanResultActivity;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * B6 (my receive QR, shown and saved) and B2 (scanning it on another wallet opens a transfer to
 * its owner; plain text opens the result page).
 */
@RunWith(RobolectricTestRunner.class)
public class QrScanTest {

    @BeforeClass
    public static void server() throws Exception {
        WalletRun.pointSettingsAtServer();
    }

    /** What a scanner reads from the QR on the screen. */
    private static String read(BalanceMyQrActivity screen) throws Exception {
        // The image view must hold a BitmapDrawable; any other drawable fails the cast.
        Bitmap qr = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.iv_qr)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        // Copies the ARGB pixels row by row, with a stride equal to the width.
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // The alpha sits in the top byte, and >>> 24 reads it unsigned. A fully transparent pixel
        // such as 0x00000000 would count as black, because RGBLuminanceSource uses only RGB.
        // Painting it opaque white restores the white background the code needs.
        for (int i = 0; i < pixels.length; i++) {
            // the code is drawn over the screen's white
            pixels[i] = pixels[i] >>> 24 == 0 ? 0xffffffff : pixels[i];
        }
        // HybridBinarizer reduces the luminance to black and white; decode throws if it finds no
        // code, and getText returns the payload.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
    }

    private static String receiveQrOfQuinn() throws Exception {
        // The save writes to external storage, so both permissions are granted and DCIM is created
        // before the page opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File gallery = new File(Environment.getExternalStorageDirectory(), "DCIM");
        gallery.mkdirs();
        WalletRun.signIn("google-id-token-qr");
        MainActivity home = WalletRun.openWalletHome();
        // Waits for the balance to load, so that the receive entry has its data.
        assertTrue(until(() -> texts(home).contains("NGN Balance")));
        WalletRun.clickText(home.getWindow().getDecorView(), home.getString(R.string.belvavan_pay_receive));
        BalanceMyQrActivity qr = follow(home, BalanceMyQrActivity.class);
        // The content is read before saving, while the page still shows the code.
        String content = read(qr);
        qr.findViewById(R.id.btn_save_qr).performClick();
        assertTrue(until(() -> WalletRun.toastTexts().contains(qr.getString(R.string.save_success))));
        // The save must leave exactly one .JPEG file in DCIM; a file left by any earlier save in
        // this folder would break the count.
        assertEquals(1, gallery.listFiles((dir, name) -> name.endsWith(".JPEG")).length);
        return content;
    }

    /** The scanner started from the home's scan shortcut hands this content back. */
    private static void scan(MainActivity home, String content) {
        // Clears earlier starts, so that the next read returns the scanner and not an older
        // screen.
        shadowOf(home).clearNextStartedActivities();
        WalletRun.clickText(home.getWindow().getDecorView(), home.getString(R.string.belvavan_pay_scan_qr));
        Intent scanner = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).getNextStartedActivity();
        assertEquals(ScanQRCodeActivity.class.getName(), scanner.getComponent().getClassName());
        // The extras carry the scanned text and format under the keys this test's result uses.
        Intent result = new Intent().putExtra("SCAN_RESULT", content).putExtra("SCAN_RESULT_FORMAT", "QR_CODE");
        // receiveResult delivers the result to home's onActivityResult for the matching start.
        shadowOf(home).receiveResult(scanner, Activity.RESULT_OK, result);
        WalletRun.idle();
    }

    @Test
    public void scannedReceiveQrOpensATransferToItsOwner() throws Exception {
        String content = receiveQrOfQuinn();
        // The failure message shows the decoded content; it must name the owner's user id and the
        // NGN currency.
        assertTrue(content, content.contains("\"userId\":\"C10019\"") && content.contains("\"currency\":\"NGN\""));

        // Signing in again resets the cached account, so home now belongs to the scanning account.
        WalletRun.signIn("google-id-token-scan");
        MainActivity home = WalletRun.openWalletHome();
        scan(home, content);
        // Resolving the owner goes through the server, so the transfer screen starts later and is
        // waited for.
        assertTrue(until(() -> shadowOf(home).peekNextStartedActivity() != null));
        FriendTransferActivity transfer = follow(home, FriendTransferActivity.class);
        assertTrue(texts(transfer).contains("Quinn Qr") && texts(transfer).contains("NGN"));
    }

    @Test
    public void scannedTextOpensTheResultPage() throws Exception {
        WalletRun.signIn("google-id-token-scan");
        MainActivity home = WalletRun.openWalletHome();
        // Plain text needs no server call, so the result page has already started and is followed
        // at once.
        scan(home, "Meet at gate 4");
        ScanResultActivity result = follow(home, ScanResultActivity.class);
        assertTrue(texts(result).contains("Meet at gate 4"));
    }
}
