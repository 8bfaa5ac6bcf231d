/*
 * Checks the location screen against a simulated device fix. Before each test, deviceFix grants
 * the location permissions and feeds the location manager a GPS fix in Lagos. One test reaches the
 * screen from the my-account hub, updates my location at the backend and checks a new screen shows
 * it. The other opens a friend's profile and sends my location through a WhatsApp link.
 */
package com.transsion.paynicorn.paysdk.account;

import static com.transsion.paynicorn.paysdk.account.WalletRun.dialogTexts;
import static com.transsion.paynicorn.paysdk.account.WalletRun.follow;
import static com.transsion.paynicorn.paysdk.account.WalletRun.texts;
import static com.transsion.paynicorn.paysdk.account.WalletRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import androidx.recyclerview.widget.RecyclerView;

import com.transsion.paynicorn.paysdk.account.activity.LocationActivity;
import com.transsion.paynicorn.paysdk.account.activity.MainActivity;
import com.transsion.paynicorn.paysdk.account.activity.MyAccountActivity;
import com.transsion.paynicorn.paysdk.account.activity.UserDetailActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** B16: my location is updated at the backend from the device's fix, and sent to a friend over WhatsApp. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    @BeforeClass
    public static void server() throws Exception {
        WalletRun.pointSettingsAtServer();
    }

    /**
     * Runs before each test so both tests see the permission and the same fix.
     */
    @Before
    public void deviceFix() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Granted up front, so the screen does not stop to request them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // The coordinates the screens show and send, as checked below.
        fix.setLatitude(6.524379);
        fix.setLongitude(3.379206);
        fix.setAccuracy(5);
        // The fix's time is now, so it is as recent as the screen reads it.
        fix.setTime(System.currentTimeMillis());
        // The location manager then reports this fix to the app.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    @Test
    public void myLocationIsUpdatedFromTheDevice() throws Exception {
        // Signs in with its own test account so the backend stores the location for it.
        WalletRun.signIn("google-id-token-location");
        MainActivity home = WalletRun.openWalletHome();
        home.findViewById(R.id.iv_my).performClick();
        MyAccountActivity hub = follow(home, MyAccountActivity.class);
        ((RecyclerView) hub.findViewById(R.id.rv_my)).scrollToPosition(5);
        // Lets the scroll lay out the row before it is looked up by its label.
        WalletRun.idle();
        WalletRun.clickText(hub.getWindow().getDecorView(), hub.getString(R.string.location_my_location));
        LocationActivity map = follow(hub, LocationActivity.class);
        // The shown text starts with latitude and longitude at six decimals, as set in deviceFix.
        assertTrue(until(() -> texts(map).stream().anyMatch(t -> t.startsWith("6.524379, 3.379206"))));
        ((RecyclerView) map.findViewById(R.id.action)).scrollToPosition(1);
        // Lets the scroll lay out the action row before clicking it.
        WalletRun.idle();
        WalletRun.clickText(map.getWindow().getDecorView(), map.getString(R.string.location_update_my_location));
        // The update goes to the backend, and success is shown in a dialog.
        assertTrue(until(() -> dialogTexts().contains(map.getString(R.string.update_succeed))));
        // the backend keeps it: a new visit shows it with the time of the update
        LocationActivity again = org.robolectric.Robolectric.buildActivity(LocationActivity.class).setup().get();
        // After the update the text also has a trailing ", " part, the time of the update.
        assertTrue(until(() -> ((android.widget.TextView) again.findViewById(R.id.latlng)).getText().toString().startsWith("6.524379, 3.379206, ")));

    }

    @Test
    public void myLocationIsSentToAFriend() throws Exception {
        WalletRun.signIn("google-id-token-location");
        // The friend's profile is opened by user id through a link.
        UserDetailActivity fiona = WalletRun.openLink("belvavan://com.belvavan.pay/user?userid=C10010");
        assertTrue(until(() -> texts(fiona).contains(fiona.getString(R.string.location_send_mine))));
        WalletRun.clickText(fiona.getWindow().getDecorView(), fiona.getString(R.string.location_send_mine));
        // Sending from a friend's profile opens the same location screen.
        LocationActivity map = follow(fiona, LocationActivity.class);
        assertTrue(until(() -> texts(map).stream().anyMatch(t -> t.startsWith("6.524379, 3.379206"))));
        WalletRun.clickText(map.getWindow().getDecorView(), map.getString(R.string.location_send_mine));
        // The link carries the friend's phone number, and as text a maps link made from the
        // device's coordinates.
        assertEquals("https://wa.me/+2348030000010/?text=http://maps.google.com/maps?q=loc:6.524379,3.379206",
                shadowOf(map).getNextStartedActivity().getData().toString());
    }
}
