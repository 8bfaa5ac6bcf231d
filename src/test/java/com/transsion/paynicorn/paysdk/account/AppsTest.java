/*
 * Checks the wallet's in-app store. openStore taps the services entry on the wallet home and
 * follows it to the store activity, and page returns the view of one store fragment: the catalog
 * or my apps. The first test opens a catalog app, confirms its link, polls the backend until
 * my-apps includes it, then reopens the store to see it listed. The second test searches by name.
 */
package com.transsion.paynicorn.paysdk.account;

import static com.transsion.paynicorn.paysdk.account.WalletRun.follow;
import static com.transsion.paynicorn.paysdk.account.WalletRun.texts;
import static com.transsion.paynicorn.paysdk.account.WalletRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.support.PrefsHelper;

import com.google.gson.JsonObject;

import com.transsion.paynicorn.paysdk.account.activity.AppletsActivity;
import com.transsion.paynicorn.paysdk.account.activity.AppletsSearchActivity;
import com.transsion.paynicorn.paysdk.account.activity.MainActivity;
import com.transsion.paynicorn.paysdk.account.fragment.ApplectsFragment;
import com.transsion.paynicorn.paysdk.account.fragment.MyApplectsFragment;

import lib.pay.sdk.app.account.ApiUrl;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B19: the app store lists the catalog; an opened app is among my apps on the next visit; search. */
@RunWith(RobolectricTestRunner.class)
public class AppsTest {

    /**
     * Points the app's settings at the local test server once for the class.
     */
    @BeforeClass
    public static void server() throws Exception {
        WalletRun.pointSettingsAtServer();
    }

    /**
     * The store opens from the home screen's services entry, found by its label.
     */
    private static AppletsActivity openStore(MainActivity home) {
        WalletRun.clickText(home.getWindow().getDecorView(), home.getString(R.string.belvavan_services));
        return follow(home, AppletsActivity.class);
    }

    /**
     * Looks the fragment up by type among the store's attached fragments, because the catalog and
     * my-apps pages live in one activity.
     */
    private static View page(AppletsActivity store, Class<? extends Fragment> type) {
        for (Fragment f : store.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        // Fails with the fragment's name when that page is not attached, instead of returning
        // null.
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    @Test
    public void openedAppIsAmongMyAppsOnTheNextVisit() throws Exception {
        WalletRun.signIn("google-id-token-apps");
        MainActivity home = WalletRun.openWalletHome();
        AppletsActivity store = openStore(home);
        // The catalog loads from the server, so this waits for the entry to appear.
        assertTrue(until(() -> texts(page(store, ApplectsFragment.class)).contains("Savings Jar")));
        // Before the app is opened it must not be among my apps, otherwise the later check would
        // prove nothing.
        assertFalse(texts(page(store, MyApplectsFragment.class)).contains("Savings Jar"));

        // Tapping a catalog entry starts its link, and the backend records the app as one of mine.
        WalletRun.clickText(page(store, ApplectsFragment.class), "Savings Jar");
        Intent opened = shadowOf(store).getNextStartedActivity();
        // The started link is the app's own URI, which carries its sdkkey.
        assertEquals("payapp://pay.example/app?sdkkey=app-savings", opened.getDataString());
        // the backend takes the opened app (addToMyService) before the next visit asks for my apps
        String mine = "{\"token\":\"" + PrefsHelper.getPref(store, "ACCESS_TOKEN", "") + "\",\"type\":-1,\"name\":\"\",\"page\":1,\"size\":20}";
        assertTrue(until(() -> WalletRun.post(ApiUrl.MY_APP_LIST, mine, JsonObject.class).toString().contains("app-savings")));

        // Closing and reopening the store makes the my-apps page load again from the backend.
        store.finish();
        AppletsActivity again = openStore(home);
        assertTrue(until(() -> texts(page(again, MyApplectsFragment.class)).contains("Savings Jar")));
    }

    @Test
    public void searchFindsAppsByName() throws Exception {
        WalletRun.signIn("google-id-token-apps");
        AppletsActivity store = openStore(WalletRun.openWalletHome());
        // The right-hand button of the store's title bar opens search.
        store.findViewById(R.id.back_view_right).performClick();
        AppletsSearchActivity search = follow(store, AppletsSearchActivity.class);
        ((EditText) search.findViewById(R.id.tv_search)).setText("ludo");
        // Search runs on the OK tap, not while typing.
        search.findViewById(R.id.tv_ok).performClick();
        assertTrue(until(() -> texts(search).contains("Ludo Party")));
        // Only matching names are shown, so an app that does not match is absent.
        assertFalse(texts(search).contains("Savings Jar"));
    }
}
