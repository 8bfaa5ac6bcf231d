/*
 * Drives the React Native bundle screen from start to end under Robolectric. open publishes a
 * zipped bundle on the test bundle server and builds a deep-link intent carrying the calling app's
 * JSON extra. It checks that this intent resolves to RnBundleActivity. renderStep then runs the
 * screen's setup until React Native's render step throws for lack of its native engine. Each test
 * then inspects what is left behind: the server's request log, the cached unzipped script, the
 * module name and title, the capsule menu, the update dialog, and the bundle JS module's answers.
 * open must come before setup or renderStep, because it registers the bundle the screen fetches.
 */
package com.belvavan.react.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvavan.react.R;
import com.cloud.tmc.miniapp.widget.CapsuleView;
import com.belvavan.react.management.BundleManager;
import com.belvavan.react.management.bean.Bundle;
import com.belvavan.react.module.RnBundleModule;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.google.gson.JsonObject;
import com.transsion.paynicorn.paysdk.account.WalletRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import react.provider.RnPackage;
import server.bundle.BundleServer;

@RunWith(RobolectricTestRunner.class)
public class RnBundleActivityTest {
    /**
     * The whole bundle script. After unzipping, the cached file must match it exactly. The
     * component it registers, Quiz, is the same as the moduleName the descriptor advertises.
     */
    static final String JS = "AppRegistry.registerComponent('Quiz', () => Quiz);";

    /** E1: the bundle link opens the RN host, which fetches, downloads, unzips and caches the bundle, then renders it. */
    @Test
    public void bundleLinkDownloadsUnzipsAndCachesTheBundle() throws Exception {
        ActivityController<RnBundleActivity> screen = open(7, 100);
        RnBundleActivity activity = screen.get();
        // The render step cannot finish on the JVM. The message check that follows proves the
        // throw came from the native JS engine, not from an earlier fetch, download or unzip.
        LinkageError render = renderStep(screen);
        assertTrue(render.getMessage(), render.getMessage().contains("hermes"));
        // The server records each request as a list. One of them must be exactly the list holding
        // bundle id 7, the id this screen opened.
        assertTrue(BundleServer.get().requests.contains(java.util.Arrays.asList(7)));
        // getBestBundle answers the cached descriptor. Its filePath must hold the unzipped script,
        // not the zip, since its text is compared with JS.
        Bundle cached = BundleManager.getInstance().getBestBundle(7);
        assertEquals(JS, new String(Files.readAllBytes(Paths.get(cached.filePath)), StandardCharsets.UTF_8));
        assertEquals("Quiz", activity.moduleName);
        assertEquals("Quiz Night", activity.getBundleTitle());

        // the capsule menu: support opens the app's customer service
        activity.ensureViews();
        // Drops intents started while the screen set up, so the next started activity read after
        // the menu click is the one the support item launched.
        shadowOf(activity).clearNextStartedActivities();
        ((CapsuleView) activity.findViewById(R.id.capsule)).left.performClick();
        // Clicking the capsule's left part opens a popup window. Its menu list is taken from the
        // latest popup the shadow application recorded.
        RecyclerView menu = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menu_list1);
        RecyclerView.Adapter items = menu.getAdapter();
        // The popup list is never laid out here, so the item at position 2 is created and bound by
        // hand through its adapter before it is clicked.
        RecyclerView.ViewHolder support = items.createViewHolder(menu, items.getItemViewType(2));
        items.bindViewHolder(support, 2);
        support.itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomerServiceActivity.class.getName(), started.getComponent().getClassName());
        // The app extra set in open travels on to customer service, so its name must appear in the
        // forwarded extra.
        assertTrue(started.getStringExtra("app").contains("Quiz Night"));
    }

    /** A bundle that needs a newer app is not started: the screen asks for an update. */
    @Test
    public void bundleForNewerAppAsksForUpdate() throws Exception {
        // minSdk 200 gives a bundle that needs a newer app. setup returns normally here, because
        // the bundle is refused before React Native's render.
        RnBundleActivity activity = open(9, 200).setup().get();
        // The dialog is awaited instead of asserted at once, so it may appear after setup returns.
        assertTrue(WalletRun.until(() -> activity.errorDialog != null && activity.errorDialog.isShowing()));
        // An empty moduleName shows that no component was chosen to start.
        assertEquals("", activity.moduleName);
        assertTrue(WalletRun.texts(activity.errorDialog.getWindow().getDecorView()).contains(activity.getString(R.string.rn_update_app)));
    }

    /** E5: the JS bundle module reports the open bundle and sets the screen's title and left capsule. */
    @Test
    public void bundleModuleReportsBundleAndSetsTitle() throws Exception {
        // Bundle id 8 keeps this descriptor apart from the ids 7 and 9 used by the other tests.
        ActivityController<RnBundleActivity> screen = open(8, 100);
        RnBundleActivity activity = screen.get();
        renderStep(screen);
        // the host's step after React's instance is built
        activity.ensureViews();
        // The bundle module is taken by position 3 in RnPackage's list. If that order changes, the
        // cast fails.
        RnBundleModule module = (RnBundleModule) new RnPackage(activity)
                .createNativeModules(new ReactApplicationContext(activity.getApplication())).get(3);
        List<Object> answers = new ArrayList<>();
        // PromiseImpl takes a resolve and a reject callback. Both append their first argument, so
        // answers.get(0) holds whichever came first.
        module.getBundleInfo(new PromiseImpl(args -> answers.add(args[0]), args -> answers.add(args[0])));
        assertTrue(answers.get(0).toString(), answers.get(0).toString().contains("\"bundleId\":8"));
        module.setTitle("Round 2");
        module.showLeftCapsuleUI(false);
        // The view checks come only after idle, so any work the module posted to the main thread
        // has run.
        WalletRun.idle();
        assertEquals("Round 2", ((TextView) activity.findViewById(R.id.title_view)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.left_capsule).getVisibility());
    }

    /** Runs the screen up to React Native's render step, which needs its native JS engine: only a device has it. */
    static LinkageError renderStep(ActivityController<RnBundleActivity> screen) {
        // The condition never holds, so queued work keeps running until the render step throws. If
        // nothing throws, assertThrows fails the test.
        return assertThrows(LinkageError.class, () -> {
            screen.setup();
            WalletRun.until(() -> false);
        });
    }

    /**
     * Signs in, publishes the bundle, and returns an unstarted controller. The caller then chooses
     * between setup and renderStep.
     */
    static ActivityController<RnBundleActivity> open(int id, int minSdk) throws Exception {
        WalletRun.signIn("google-id-token-bundle");
        BundleServer.get().putBundle(bundle(BundleServer.get(), id, minSdk));
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("payapp://pay.example/bundle?id=" + id));
        // as Application.App.startAction hands the app on
        link.putExtra("app", "{\"sdkkey\":\"app-quiz\",\"name\":\"Quiz Night\",\"provider\":\"Quiz Co\"}");
        // Resolving through the package manager proves the manifest routes this link to
        // RnBundleActivity. Building the class alone would not prove that.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(RnBundleActivity.class.getName(), target.activityInfo.name);
        return Robolectric.buildActivity(RnBundleActivity.class, link);
    }

    /**
     * Builds an in-memory zip with a single index.android.bundle entry holding JS. It stores the
     * zip on the server and returns the descriptor whose bundleUrl is whatever putFile answered.
     */
    static JsonObject bundle(BundleServer server, int id, int minSdk) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the zip stream at the end of the try block writes the archive's directory. bytes
        // holds a complete zip only after the block ends.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("index.android.bundle"));
            zip.write(JS.getBytes(StandardCharsets.UTF_8));
        }
        JsonObject bundle = new JsonObject();
        bundle.addProperty("bundleId", id);
        bundle.addProperty("bundleVersion", 1);
        // The screen compares minSdkVersion with the host: 100 lets the bundle run, while 200
        // brings up the update prompt in bundleForNewerAppAsksForUpdate.
        bundle.addProperty("minSdkVersion", minSdk);
        bundle.addProperty("compression", "zip");
        bundle.addProperty("moduleName", "Quiz");
        bundle.addProperty("bundleTitle", "Quiz Night");
        bundle.addProperty("bundleUrl", server.putFile("quiz" + id + ".zip", bytes.toByteArray()));
        return bundle;
    }
}
