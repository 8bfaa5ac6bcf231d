/*
 * Checks the wallet's address book end to end against the test backend. A new address screen is
 * opened for a signed-in account and filled by fill, which taps save. Success finishes the edit
 * screen and hands its result back to the list that started it, which then reloads. A blank name
 * is refused with a toast, and the screen stays open.
 */
package com.transsion.paynicorn.paysdk.account;

import static com.transsion.paynicorn.paysdk.account.WalletRun.returnResult;
import static com.transsion.paynicorn.paysdk.account.WalletRun.texts;
import static com.transsion.paynicorn.paysdk.account.WalletRun.until;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;


import com.transsion.paynicorn.paysdk.account.activity.AddressEditActivity;
import com.transsion.paynicorn.paysdk.account.activity.AddressListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B15: an address added from the address list is kept by the backend and listed on return. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * Points the app's settings at the local test server once for the whole class, before any
     * activity sends a request.
     */
    @BeforeClass
    public static void server() throws Exception {
        WalletRun.pointSettingsAtServer();
    }


    /**
     * Fills every field, with a fixed city and postal code, then taps save, so a caller only
     * varies the name and address.
     */
    private static void fill(AddressEditActivity edit, String name, String address) {
        ((EditText) edit.findViewById(R.id.et_name)).setText(name);
        ((EditText) edit.findViewById(R.id.et_address)).setText(address);
        ((EditText) edit.findViewById(R.id.et_city)).setText("Lagos");
        ((EditText) edit.findViewById(R.id.et_postal)).setText("101001");
        edit.findViewById(R.id.btn_save).performClick();
    }

    @Test
    public void newAddressIsListedOnReturn() throws Exception {
        // The token string picks the test account that the sign-in is made for.
        AddressEditActivity edit = WalletRun.openNewAddress("google-id-token-addresses");
        // The list screen that started the edit screen; it receives the result once the edit
        // screen finishes.
        AddressListActivity list = (AddressListActivity) WalletRun.caller(edit);
        fill(edit, "Ada Home", "12 Marina Road");
        // The save is a backend call, so finishing comes asynchronously and is polled.
        assertTrue(until(edit::isFinishing));
        // Robolectric does not deliver activity results by itself, so this passes the edit
        // screen's result to the list by hand.
        returnResult(edit, list);
        // Both the name and the street must show, which proves the list was reloaded from the
        // backend rather than left as it was.
        assertTrue(until(() -> texts(list).contains("Ada Home") && texts(list).contains("12 Marina Road")));
    }

    @Test
    public void addressWithoutNameIsRefused() throws Exception {
        AddressEditActivity edit = WalletRun.openNewAddress("google-id-token-addresses");
        // A single space is used as the name, so this also checks that whitespace alone counts as
        // empty.
        fill(edit, " ", "12 Marina Road");
        assertTrue(until(() -> WalletRun.toastTexts().contains("Name and address are required")));
        // The refused screen must stay open so the user can correct the form.
        assertFalse(edit.isFinishing());
    }
}
