package com.belvavan.pay;

import java.io.File;

/**
 * Robolectric creates this in place of App ("Test" + the manifest's Application class). The JVM
 * installs no APK, so it gives the app the native library folder that a device's installer
 * would, empty: SoLoader.init then runs for real, and loading React Native's .so files fails as
 * it must off a device. The app's base-URL settings are pointed at the loopback stub servers
 * before the app starts.
 */
public class TestApp extends App {

    /**
     * super.onCreate runs last so that App starts with the empty library folder and the stub URLs
     * already set. Run first, it would start against the default hosts.
     */
    @Override
    public void onCreate() {
        File libs = new File(getFilesDir().getParentFile(), "lib");
        libs.mkdirs();
        getApplicationInfo().nativeLibraryDir = libs.getPath();
        // every test's app talks to the loopback stub servers, never to the default hosts
        try {
            StartRun.pointSettingsAtStubs();
        } catch (Exception e) {
            // onCreate cannot throw checked exceptions, so a failure to point the settings fails
            // app creation outright.
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
