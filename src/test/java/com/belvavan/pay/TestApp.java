package com.belvavan.pay;

import java.io.File;

/**
 * Robolectric creates this in place of App ("Test" + the manifest's Application class). The JVM
 * installs no APK, so it gives the app the native library folder that a device's installer
 * would, empty: SoLoader.init then runs for real, and loading React Native's .so files fails as
 * it must off a device.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        File libs = new File(getFilesDir().getParentFile(), "lib");
        libs.mkdirs();
        getApplicationInfo().nativeLibraryDir = libs.getPath();
        super.onCreate();
    }
}
