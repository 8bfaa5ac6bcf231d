/*
 * Checks what the bundle manager does at app start with bundles already stored. Each test saves
 * bundle rows through the DAO, with their files in the cache directory, then runs init and polls
 * until the manager reports ready. A fresh stub server for each test answers the bundle list
 * requests the manager makes.
 */
package com.belvavan.react.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.belvavan.react.management.bean.Bundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.account.AccountApi;
import app.config2.SessionManager;
import bundlekit.data.dao.BundleDao;
import server.bundle.BundleServer;

@RunWith(RobolectricTestRunner.class)
public class BundleManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private BundleServer server;

    @Before
    public void startServer() throws Exception {
        server = new BundleServer();
        // Points the bundle list request at this test's server before anything reads it.
        AccountApi.BUNDLE_URL = server.baseUrl() + "bundle/list";
        SessionManager.getInstance().refreshLoginState(app);
        BundleDao.init(app);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** App start (A1): init restores the installed bundles stored in Room and asks the server about them. */
    @Test
    public void initRestoresStoredBundles() throws Exception {
        BundleDao.save(stored(app, 7, 3, Bundle.DISCARD_NONE));
        // Marked for discard on update, so init must drop it and delete its file.
        Bundle discarded = stored(app, 8, 1, Bundle.DISCARD_UPDATE);
        BundleDao.save(discarded);

        BundleManager manager = new BundleManager();
        manager.init();
        await(() -> manager.ready);

        Bundle restored = manager.getBestBundle(7);
        assertEquals(3, restored.bundleVersion);
        assertTrue(new File(restored.filePath).exists());
        assertNull(manager.getBestBundle(8));
        assertFalse(new File(discarded.filePath).exists());
        await(() -> !server.requests.isEmpty());
        // The first request asks about both stored ids, the discarded one included, in this order.
        assertEquals(Arrays.asList(8, 7), server.requests.get(0));
    }

    /** A bundle stored between its download and its unzip is unzipped at init and keeps its start arguments. */
    @Test
    public void bundleUnzippedAtInitKeepsItsStartArguments() throws Exception {
        Bundle downloaded = stored(app, 9, 2, Bundle.DISCARD_NONE);
        // Downloaded but not yet unzipped: init must unpack the zip written at its compress path
        // and parse the start-argument JSON into a bundle.
        downloaded.bundleStatus = Bundle.STATUS_DOWNLOADED;
        downloaded.startArg = "{\"screen\":\"offers\"}";
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(downloaded.compressPath))) {
            zip.putNextEntry(new ZipEntry("index.bundle"));
            zip.write("bundle".getBytes());
        }
        BundleDao.save(downloaded);

        BundleManager manager = new BundleManager();
        manager.init();
        await(() -> manager.ready && manager.getBestBundle(9) != null && manager.getBestBundle(9).bundleStatus == Bundle.STATUS_DECOMPRESSED);
        assertEquals("offers", manager.getBestBundle(9).startArgBundle.getString("screen"));
    }

    private static Bundle stored(Application app, int id, int version, int discard) throws Exception {
        Bundle bundle = new Bundle();
        bundle.bundleId = id;
        bundle.bundleVersion = version;
        bundle.compression = Bundle.COMPRESS_1;
        bundle.bundleStatus = Bundle.STATUS_DECOMPRESSED;
        bundle.dbDiscard = discard;
        // Files go under bundle<id><version>; for example, id 7 and version 3 give
        // bundle73/bundle73.bundle. The zip path is only named here, not created.
        File file = new File(app.getCacheDir(), "bundle" + id + version + "/bundle" + id + version + ".bundle");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "bundle".getBytes());
        bundle.filePath = file.getPath();
        bundle.compressPath = file.getPath() + ".zip";
        return bundle;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds in
        // all, ending early once the condition holds; the final assert fails the test if it never
        // does.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
