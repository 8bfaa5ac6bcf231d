package com.transsion.paynicorn.paysdk.account;

import static com.transsion.paynicorn.paysdk.account.WalletRun.texts;
import static com.transsion.paynicorn.paysdk.account.WalletRun.until;
import static org.junit.Assert.assertTrue;

import com.transsion.paynicorn.paysdk.account.activity.MainActivity;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B1: the wallet home after sign-in shows the backend's home apps and developer apps. */
@RunWith(RobolectricTestRunner.class)
public class WalletHomeTest {

    @BeforeClass
    public static void server() throws Exception {
        WalletRun.pointSettingsAtServer();
    }

    @Test
    public void homeShowsTheBackendsSections() throws Exception {
        WalletRun.signIn("google-id-token-home");
        MainActivity home = WalletRun.openWalletHome();
        // the home apps (Budget Book, Corner Market) and the developer apps (Chess Room)
        assertTrue(until(() -> texts(home).containsAll(Arrays.asList("Budget Book", "Corner Market", "Chess Room"))));
    }
}
