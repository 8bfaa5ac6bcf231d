/*
 * Checks each JS native module RnPackage builds by calling its methods directly on a started
 * RnBundleActivity, as the JS side would. It then inspects what follows: activities started,
 * results routed back to callbacks, and answers gathered in the answers list. screen opens the
 * deep link for bundle id 99 plus any extra query. module finds a module by its registered name.
 * promise records both resolved values and rejections. nextStarted resolves the next started
 * intent to the activity that handles it.
 */
package com.belvavan.react.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.belvavan.gamelab.service.BindService;
import com.belvavan.react.activity.RnBundleActivity;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.transsion.paynicorn.paysdk.account.WalletRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import app.socket.MessageRouter;
import react.provider.RnPackage;

/**
 * The JS modules the RN host registers (RnPackage), called as the JS side calls them while a bundle
 * screen is open. React Native's bridge needs its native libraries, so the calls are made directly.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactModulesTest {
    /**
     * Promises and callbacks fill this list in call order, so tests index it by the order of their
     * calls. JUnit makes a new instance per test, so it starts empty each time.
     */
    final List<Object> answers = new ArrayList<>();

    /**
     * query is appended straight after id=99, so a non-empty one must begin with &, as in
     * &appkey=app-ludo&roomid=R1.
     */
    RnBundleActivity screen(String query) throws Exception {
        WalletRun.signIn("google-id-token-bundle");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("payapp://pay.example/bundle?id=99" + query));
        return Robolectric.buildActivity(RnBundleActivity.class, link).setup().get();
    }

    <T extends NativeModule> T module(RnBundleActivity activity, String name) {
        // Builds a fresh module set on each lookup and returns the first module whose getName
        // matches. The cast is unchecked, so a wrong type parameter only fails where the caller
        // assigns it.
        for (NativeModule module : new RnPackage(activity).createNativeModules(new ReactApplicationContext(activity.getApplication()))) {
            if (module.getName().equals(name)) {
                return (T) module;
            }
        }
        // No module has that name, so the name itself becomes the failure message.
        throw new AssertionError(name);
    }

    PromiseImpl promise() {
        // Rejections get the prefix rejected, so a failed call shows plainly in any assertion on
        // answers.
        return new PromiseImpl(args -> answers.add(args[0]), args -> answers.add("rejected " + args[0]));
    }

    String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The intent is resolved instead of having its component read. This way implicit intents,
        // such as the payment and top-up links, are checked by the activity they reach.
        return RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    /** E2: startPayment and topUp open the wallet's payment and top-up links. */
    @Test
    public void payModuleOpensPaymentAndTopUp() throws Exception {
        RnBundleActivity activity = screen("");
        // Drops intents started during setup, so the next one read comes from startPayment.
        shadowOf(activity).clearNextStartedActivities();
        RnPayModule pay = module(activity, "AndroidDataPayManager");
        pay.startPayment("TXN42");
        assertEquals("com.transsion.paynicorn.paysdk.account.activity.PaymentActivity", nextStarted(activity));
        pay.topUp("usd", "5");
        // peek leaves the intent queued for nextStarted below. The lowercase currency usd must
        // arrive uppercased as USD.
        Intent topUp = shadowOf(activity).peekNextStartedActivity();
        assertEquals("USD", topUp.getData().getQueryParameter("currency"));
        assertEquals("com.transsion.paynicorn.paysdk.account.activity.TopupActivity", nextStarted(activity));
    }

    /** E3: account answers come from the signed-in account; a picker's result goes back to the JS callback. */
    @Test
    public void accountModuleAnswersFromTheAccountAndPickers() throws Exception {
        RnBundleActivity activity = screen("");
        RnAccountModule account = module(activity, "AndroidDataAccountManager");
        // answers.get(0) comes from getAccountCountry and answers.get(1) from checkPhoneNumber, in
        // that order.
        account.getAccountCountry(promise());
        account.checkPhoneNumber("+8613800138008", promise());
        assertTrue(answers.get(0).toString(), answers.get(0).toString().contains("\"pcc\":\"86\""));
        assertTrue(answers.get(1).toString().contains("\"mValid\":true"));

        // selectFriend starts a picker for a result. Its callback runs only once that result is
        // delivered to the activity.
        account.selectFriend(args -> answers.add(args[0]));
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.transsion.paynicorn.paysdk.account.activity.SelectFriendActivity", picker.intent.getComponent().getClassName());
        // The result extra reaches the JS callback unchanged as text, landing third in answers.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("result", "{\"customerNo\":\"C10001\"}"));
        assertEquals("{\"customerNo\":\"C10001\"}", answers.get(2));
    }

    /** E4: device answers, the barcode scanner and closing the screen. */
    @Test
    public void deviceModuleAnswersScansAndCloses() throws Exception {
        RnBundleActivity activity = screen("");
        RnDeviceModule device = module(activity, "AndroidDataDeviceManager");
        // Three answers in order: the language, whether this app's own package is installed
        // (true), and whether an absent package is installed (false).
        device.getLocalLanguage(promise());
        device.packageInstalled(activity.getPackageName(), promise());
        device.packageInstalled("com.example.absent", promise());
        assertEquals(java.util.Arrays.asList("en", true, false), answers);

        // The scan result is the fourth answer. Only the scanned text is checked, not the exact
        // form of the answer.
        device.scanBarcode(args -> answers.add(args[0]));
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.transsion.paynicorn.paysdk.account.activity.ScanQRCodeActivity", scan.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "PAY:42").putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        assertTrue(answers.get(3).toString().contains("PAY:42"));

        // closeActivity finishes the screen. isFinishing confirms it without running the destroy
        // lifecycle.
        device.closeActivity();
        assertTrue(activity.isFinishing());
    }

    /** E6: the game lab module binds the socket service, which takes the screen's room subscription. */
    @Test
    public void gameLabModuleSubscribesTheRoom() throws Exception {
        // The appkey and roomid values in the link reappear as the router lookup keys after
        // binding.
        RnBundleActivity activity = screen("&appkey=app-ludo&roomid=R1");
        // Robolectric binds no real services, so the created service's binder is registered for
        // the component the module binds.
        ServiceController<BindService> service = Robolectric.buildService(BindService.class).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(activity, BindService.class), service.get().onBind(null));
        RnGameLabModule gameLab = module(activity, "AndroidGameLabManager");
        gameLab.bindService();
        // The connection callback comes through the main looper, so idle lets it run before the
        // router lookup.
        WalletRun.idle();
        assertNotNull(MessageRouter.getInstance().find("app-ludo", "R1", "game:"));
        gameLab.unbindService();
        // The connection that was unbound must be the screen's own serviceConnection.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().contains(activity.serviceConnection));
        // The service's timer is cancelled so it does not keep running past the test.
        service.get().timer.cancel();
    }
}
