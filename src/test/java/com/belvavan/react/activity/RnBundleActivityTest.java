package com.belvavan.react.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.belvavan.react.management.BundleManager;
import com.belvavan.react.management.bean.Bundle;
import com.google.gson.JsonObject;
import com.transsion.paynicorn.paysdk.account.WalletRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import server.bundle.BundleServer;

@RunWith(RobolectricTestRunner.class)
public class RnBundleActivityTest {
    static final String JS = "AppRegistry.registerComponent('Quiz', () => Quiz);";

    /** E1: the bundle link opens the RN host, which fetches, downloads, unzips and caches the bundle, then renders it. */
    @Test
    public void bundleLinkDownloadsUnzipsAndCachesTheBundle() throws Exception {
        WalletRun.signIn("google-id-token-bundle");
        BundleServer server = BundleServer.get();
        server.putBundle(bundle(server, 7, 100));
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("payapp://pay.example/bundle?id=7"));
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(RnBundleActivity.class.getName(), target.activityInfo.name);

        RnBundleActivity activity = Robolectric.buildActivity(RnBundleActivity.class, link).setup().get();
        // React Native's render step needs its native libraries, which only a device has
        UnsatisfiedLinkError render = assertThrows(UnsatisfiedLinkError.class, () -> WalletRun.until(() -> false));
        assertTrue(render.getMessage().contains("libhermes.so"));
        assertEquals(Arrays.asList(Arrays.asList(7)), BundleServer.get().requests);
        Bundle cached = BundleManager.getInstance().getBestBundle(7);
        assertEquals(JS, new String(Files.readAllBytes(Paths.get(cached.filePath)), StandardCharsets.UTF_8));
        assertEquals("Quiz", activity.moduleName);
        assertEquals("Quiz Night", activity.getBundleTitle());
    }

    static JsonObject bundle(BundleServer server, int id, int minSdk) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("index.android.bundle"));
            zip.write(JS.getBytes(StandardCharsets.UTF_8));
        }
        JsonObject bundle = new JsonObject();
        bundle.addProperty("bundleId", id);
        bundle.addProperty("bundleVersion", 1);
        bundle.addProperty("minSdkVersion", minSdk);
        bundle.addProperty("compression", "zip");
        bundle.addProperty("moduleName", "Quiz");
        bundle.addProperty("bundleTitle", "Quiz Night");
        bundle.addProperty("bundleUrl", server.putFile("quiz" + id + ".zip", bytes.toByteArray()));
        return bundle;
    }
}
