/*
 * Feeds ReferrerTracker.handleReferrer a stub InstallReferrerClient that is ready at once and
 * returns fixed details, with the SIM country shadowed as "ng". It checks that the connection was
 * ended and that the loopback CheckoutConfigServer received an install report carrying the
 * referrer string, the SIM country and the install-begin time.
 */
package app.account.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.belvavan.pay.StartRun;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.checkout.CheckoutConfigServer;

/** G2: the Play install referrer is reported once, with the SIM's country, and the connection ends. */
@RunWith(RobolectricTestRunner.class)
public class ReferrerTrackerTest {

    @Test
    public void referrerIsReportedAndTheConnectionEnded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The report's country is expected to come from this SIM value.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("ng");
        Bundle details = new Bundle();
        details.putString("install_referrer", "utm_source=friend_invite");
        details.putLong("referrer_click_timestamp_seconds", 1700000000L);
        details.putLong("install_begin_timestamp_seconds", 1700000100L);
        // A one-element array lets the anonymous client record that endConnection ran.
        boolean[] ended = new boolean[1];
        InstallReferrerClient playStore = new InstallReferrerClient() {
            public boolean isReady() { return true; }
            // Left empty because the test calls handleReferrer directly rather than waiting for a
            // connection callback.
            public void startConnection(InstallReferrerStateListener listener) { }
            public void endConnection() { ended[0] = true; }
            public ReferrerDetails getInstallReferrer() { return new ReferrerDetails(details); }
        };

        ReferrerTracker.getInstance().handleReferrer(playStore, app);

        assertTrue(ended[0]);
        // StartRun.until gives the report time to reach the server before the check fails.
        assertTrue(StartRun.until(() -> CheckoutConfigServer.get().installs.stream()
                .anyMatch(r -> "utm_source=friend_invite".equals(r.get("referrerUrl").getAsString()))));
        // The last report is taken as this test's. 1700000100 is the install_begin value, not the
        // click time 1700000000, so appInstallTime must come from install begin.
        JsonObject report = CheckoutConfigServer.get().installs.get(CheckoutConfigServer.get().installs.size() - 1);
        assertEquals("ng", report.get("country").getAsString());
        assertEquals(1700000100L, report.get("appInstallTime").getAsLong());
    }
}
