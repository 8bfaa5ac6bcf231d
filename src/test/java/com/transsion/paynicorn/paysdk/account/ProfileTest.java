/*
 * Checks the profile screen against the stub server: a nickname is saved and reloaded, an avatar
 * picked from the album is uploaded, and an empty nickname is refused. Each test signs in and
 * reaches SetProfileActivity from the home screen through My account using WalletRun.follow.
 * Whenever a finished screen should hand something back, WalletRun.returnResult restarts its
 * caller and delivers the result. The server kept from setup supplies the base URL that the
 * uploaded avatar must start with.
 */
package com.transsion.paynicorn.paysdk.account;

import static com.transsion.paynicorn.paysdk.account.WalletRun.follow;
import static com.transsion.paynicorn.paysdk.account.WalletRun.returnResult;
import static com.transsion.paynicorn.paysdk.account.WalletRun.texts;
import static com.transsion.paynicorn.paysdk.account.WalletRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;

import app.account.util.CountryUtils;

import java.io.File;
import java.io.FileOutputStream;

import com.transsion.paynicorn.paysdk.account.activity.MainActivity;
import com.transsion.paynicorn.paysdk.account.activity.MyAccountActivity;
import com.transsion.paynicorn.paysdk.account.activity.SetAvatarActivity;
import com.transsion.paynicorn.paysdk.account.activity.SetProfileActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.wallet.WalletServer;

/** B12: the profile screen saves the nickname and the avatar at the backend; an empty nickname is refused. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Set once in the class setup; only the avatar test reads it, to get the base URL.
     */
    private static WalletServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = WalletRun.pointSettingsAtServer();
    }

    /**
     * follow stops the hub while the profile screen is shown, so the hub comes back only through
     * returnResult.
     */
    private static SetProfileActivity openProfile(MyAccountActivity hub) {
        clickText(hub, hub.getString(R.string.belvavan_set_profile));
        return follow(hub, SetProfileActivity.class);
    }

    private static void clickText(MyAccountActivity hub, String text) {
        // Clicks within the hub's whole window, because clickText searches the full decor view.
        WalletRun.clickText(hub.getWindow().getDecorView(), text);
    }

    @Test
    public void nicknameIsSavedAndShownOnTheNextVisit() throws Exception {
        WalletRun.signIn("google-id-token-profile");
        MainActivity home = WalletRun.openWalletHome();
        // iv_my on the home screen leads to the account hub.
        home.findViewById(R.id.iv_my).performClick();
        MyAccountActivity hub = follow(home, MyAccountActivity.class);

        SetProfileActivity profile = openProfile(hub);
        ((EditText) profile.findViewById(R.id.et_name)).setText("Grace Hopper");
        // Saving sends the name to the server, and the screen finishes only after it succeeds,
        // which is what the next wait checks.
        profile.findViewById(R.id.btn_save).performClick();
        assertTrue(until(profile::isFinishing));
        // Restarts the hub, passes it the profile's result under the request code that follow
        // recorded, and resumes it, so that the hub shows the new name.
        returnResult(profile, hub);
        assertTrue(until(() -> texts(hub).contains("Grace Hopper")));

        // A second visit from the same hub must prefill the field from the stored account, which
        // proves that the name was kept and not just typed.
        SetProfileActivity again = openProfile(hub);
        assertEquals("Grace Hopper", ((EditText) again.findViewById(R.id.et_name)).getText().toString());
    }

    @Test
    public void avatarPickedFromTheAlbumIsUploaded() throws Exception {
        WalletRun.signIn("google-id-token-profile");
        // Storage permissions are granted in advance, so the album path does not stop on a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity home = WalletRun.openWalletHome();
        home.findViewById(R.id.iv_my).performClick();
        SetProfileActivity profile = openProfile(follow(home, MyAccountActivity.class));
        profile.findViewById(R.id.iv_head_pic).performClick();
        SetAvatarActivity avatar = follow(profile, SetAvatarActivity.class);
        // The avatar screen opens a choice dialog; tv_album asks for a picture through
        // ACTION_GET_CONTENT.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(avatar).getNextStartedActivity().getAction());

        new File(Environment.getExternalStorageDirectory(), "DCIM").mkdirs(); // as on a device
        // A real 40 by 40 PNG is written so that the app has an image it can decode and upload.
        File picture = new File(avatar.getCacheDir(), "picked.png");
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(picture));
        // Stands in for the gallery: the file URI is delivered as a successful result under
        // request code 300.
        shadowOf(avatar).callOnActivityResult(300, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(until(avatar::isFinishing));
        // The stored head picture must be a URL under the server's files/ path, which shows that
        // the upload reached the server and its answer was saved.
        assertTrue(CountryUtils.loadAccountInfo(avatar).headPicture.startsWith(server.baseUrl() + "files/"));
    }

    @Test
    public void emptyNicknameIsRefused() throws Exception {
        WalletRun.signIn("google-id-token-profile");
        MainActivity home = WalletRun.openWalletHome();
        home.findViewById(R.id.iv_my).performClick();
        SetProfileActivity profile = openProfile(follow(home, MyAccountActivity.class));
        ((EditText) profile.findViewById(R.id.et_name)).setText("");
        profile.findViewById(R.id.btn_save).performClick();
        // No server reply is needed, so one idle is enough for the check to show its dialog.
        WalletRun.idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The dialog's own window is searched, because the message is not part of the activity's
        // views.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(profile.getString(R.string.belvavan_name_invalid)));
        // The screen stays open after a refused save.
        assertFalse(profile.isFinishing());
    }
}
