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
import org.robolectric.annotation.Config;

/** B1: the wallet home after sign-in shows the backend's balances, home apps, developer apps and friends. */
@RunWith(RobolectricTestRunner.class)
public class WalletHomeTest {

    @BeforeClass
    public static void server() throws Exception {
        WalletRun.pointSettingsAtServer();
    }

    @Test
    @Config(qualifiers = "w400dp-h2000dp") // a tall screen lays out the sections below the balance cards
    public void homeShowsTheBackendsSections() throws Exception {
        WalletRun.signIn("google-id-token-home");
        // The sections load from the backend after the home opens, hence the wait.
        MainActivity home = WalletRun.openWalletHome();
        // the balances, the home apps (Budget Book, Corner Market), the developer apps (Chess Room) and the friends (Fiona)
        assertTrue(until(() -> texts(home).containsAll(Arrays.asList("NGN Balance", "Budget Book", "Corner Market", "Chess Room", "Fiona Friend"))));
    }
}
