/*
 * Checks the customer-service and report screens for a bundle app described by the JSON in APP. It
 * signs in through WalletRun, opens the support screen with that JSON and clicks a contact. It
 * then walks the report flow from the type list to the detail screen, submits, and reads what the
 * stub WalletServer recorded.
 */
package com.belvavan.react.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.transsion.paynicorn.paysdk.account.WalletRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.wallet.WalletServer;

@RunWith(RobolectricTestRunner.class)
public class CustomerServiceActivityTest {
    /** The app as the bundle screen's capsule menu hands it on. */
    static final String APP = "{\"sdkkey\":\"app-ludo\",\"name\":\"Ludo Party\",\"provider\":\"Board Games Co\","
            + "\"service\":[{\"type\":1,\"contact\":\"8613800138000\"},{\"type\":2,\"contact\":\"help@ludo.example\"}]}";

    /** E7: the app's support contacts open WhatsApp or mail; a report about the app reaches the backend. */
    @Test
    public void contactsOpenAndReportIsSent() throws Exception {
        WalletRun.signIn("google-id-token-bundle");
        // The app JSON goes in the "app" extra. Its service list holds a type 1 entry with a phone
        // number and a type 2 entry with an email address.
        Intent support = new Intent(RuntimeEnvironment.getApplication(), CustomerServiceActivity.class).putExtra("app", APP);
        CustomerServiceActivity service = Robolectric.buildActivity(CustomerServiceActivity.class, support).setup().get();
        assertTrue(WalletRun.texts(service).containsAll(java.util.Arrays.asList("Ludo Party", "Board Games Co",
                "Customer service whatsapp", "help@ludo.example")));
        // Clicking the type 1 contact starts an activity whose data is a wa.me link built from
        // that number.
        WalletRun.clickText(service.getWindow().getDecorView(), "8613800138000");
        assertEquals("https://wa.me/8613800138000", shadowOf(service).getNextStartedActivity().getDataString());

        Intent report = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class).putExtra("app", APP);
        ReportActivity types = Robolectric.buildActivity(ReportActivity.class, report).setup().get();
        WalletRun.clickText(types.getWindow().getDecorView(), "Report type transaction");
        // The detail screen is the activity the type list starts after the transaction type is
        // clicked.
        ReportDetailActivity detail = WalletRun.follow(types, ReportDetailActivity.class);
        // The contact field arrives filled in with a number that is not among APP's contacts, so
        // its value does not come from the app JSON.
        assertEquals("13800138008", ((EditText) detail.findViewById(com.belvavan.react.R.id.et_contact)).getText().toString());
        ((EditText) detail.findViewById(com.belvavan.react.R.id.et_description)).setText("The dice never stop rolling.");
        detail.findViewById(com.belvavan.react.R.id.btn_submit).performClick();
        // The test waits for the detail screen to finish before reading the server's stored
        // reports.
        assertTrue(WalletRun.until(detail::isFinishing));
        // The first stored report must carry the app's sdkkey, and the chosen transaction type
        // must arrive as 3.
        assertEquals("app-ludo", WalletServer.get().reports.get(0).get("sdkkey").getAsString());
        assertEquals(3, WalletServer.get().reports.get(0).get("type").getAsInt());
    }
}
