/*
 * Checks the V8 library fetch that V8Manager runs at app start. The first test waits for the V8
 * info with this app's file path, then compares the downloaded file's MD5 with the stub server's
 * and checks that SoFileLoadManager got the same directory and MD5. The second test deletes the
 * file, makes the server corrupt its download, clears the info and starts the fetch again. It then
 * expects the info to be marked unavailable and the file to be gone. V8Manager.INSTANCE is shared,
 * so both tests first wait for the start fetch to finish.
 */
package com.cloud.tmc.miniapp.v8;

import static com.belvavan.pay.StartRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.eclipsesource.manager.SoFileLoadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import app.utils.DigestUtil;
import server.miniapp.MiniAppServer;

/** F2: the app's start fetches the V8 info, downloads libj2v8.so and checks its MD5. */
@RunWith(RobolectricTestRunner.class)
public class V8ManagerTest {

    /**
     * The path where the download is expected, under the app's files directory; both tests compare
     * against it.
     */
    private final File lib = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tmc_download/libj2v8.so");

    /** Waits for the fetch that the app's start (initByteApp) began to finish for this app. */
    private void startFetchDone() throws Exception {
        // Requiring the info's file path to equal this path, not just a non-null info, ties the
        // wait to a fetch made for this app's files directory.
        assertTrue(until(() -> V8Manager.INSTANCE.getV8Info() != null
                && lib.getPath().equals(V8Manager.INSTANCE.getV8Info().getFilePath())));
    }

    @Test
    public void appStartDownloadsTheLibraryAndHandsItToTheLoader() throws Exception {
        startFetchDone();
        assertTrue(V8Manager.INSTANCE.getV8Info().getAvaliable());
        assertEquals(MiniAppServer.get().v8Md5(), DigestUtil.digest(Files.readAllBytes(lib.toPath())));
        assertEquals(lib.getParent(), SoFileLoadManager.soRootPath);
        assertEquals(MiniAppServer.get().v8Md5(), SoFileLoadManager.md5);
    }

    @Test
    public void downloadWithAnotherMd5IsDeleted() throws Exception {
        startFetchDone();
        lib.delete();
        // corrupt(false) in the finally block undoes this even if the wait fails, so later fetches
        // are served normally.
        MiniAppServer.get().corrupt(true);
        try {
            // Clearing the info first means the wait below sees only the result of the fetch that
            // start begins.
            V8Manager.INSTANCE.setV8Info(null);
            V8Manager.INSTANCE.start();
            assertTrue(until(() -> V8Manager.INSTANCE.getV8Info() != null));
        } finally {
            MiniAppServer.get().corrupt(false);
        }
        assertFalse(V8Manager.INSTANCE.getV8Info().getAvaliable());
        assertFalse(lib.exists());
    }
}
