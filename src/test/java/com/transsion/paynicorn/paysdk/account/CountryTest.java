/*
 * Checks the country picker of the address form. The test opens a new address for a signed-in
 * account, taps the country field and follows it to the country list. It waits for the list to
 * fill, filters it by a partial name, taps the single match and hands the result back to the form.
 * namesShown reads the names from the rows the RecyclerView currently holds as children.
 */
package com.transsion.paynicorn.paysdk.account;

import static com.transsion.paynicorn.paysdk.account.WalletRun.follow;
import static com.transsion.paynicorn.paysdk.account.WalletRun.returnResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.transsion.paynicorn.paysdk.account.activity.AddressEditActivity;
import com.transsion.paynicorn.paysdk.account.activity.SelectCountryActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B20: the country of an address is picked from the searchable country list. */
@RunWith(RobolectricTestRunner.class)
public class CountryTest {

    @BeforeClass
    public static void server() throws Exception {
        WalletRun.pointSettingsAtServer();
    }

    @Test
    public void searchedCountryIsReturnedToTheAddress() throws Exception {
        // A new address screen for its own test account; the country field starts it.
        AddressEditActivity edit = WalletRun.openNewAddress("google-id-token-country");

        edit.findViewById(R.id.et_country).performClick();
        SelectCountryActivity countries = follow(edit, SelectCountryActivity.class);
        // The country list loads asynchronously, so this waits for at least one row.
        assertTrue(WalletRun.until(() -> !namesShown(countries).isEmpty()));
        ((EditText) countries.findViewById(R.id.search_view)).setText("nigeri");
        // Lets the search filter run on the main looper before the rows are read.
        WalletRun.idle();
        // "nigeri" matches one country, so exactly one row remains, shown as the name with its
        // code in brackets.
        assertEquals(java.util.Arrays.asList("Nigeria (NGA)"), namesShown(countries));
        WalletRun.clickText(countries.findViewById(R.id.recycler_view), "Nigeria (NGA)");
        // Robolectric does not deliver the result by itself, so it is passed back to the form by
        // hand.
        returnResult(countries, edit);
        // The form shows only the name, without the bracketed code.
        assertEquals("Nigeria", ((TextView) edit.findViewById(R.id.et_country)).getText().toString());
    }

    /**
     * Reads the attached child rows only, so it reflects what is laid out, not the adapter's full
     * data.
     */
    private static java.util.List<String> namesShown(SelectCountryActivity countries) {
        RecyclerView list = countries.findViewById(R.id.recycler_view);
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.country_view)).getText().toString());
        }
        return names;
    }
}
