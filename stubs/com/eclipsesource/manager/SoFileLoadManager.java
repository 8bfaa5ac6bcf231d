// Stand-in for the J2V8 library loader com.eclipsesource.manager.SoFileLoadManager (not part of
// the j2v8 artifact): where the downloaded engine library lies, its file name and MD5, for the
// engine to load it from. J2V8's native code is Android-only, so nothing is loaded here.
package com.eclipsesource.manager;

public final class SoFileLoadManager {

    public static String soRootPath;
    public static String soName;
    public static String md5;

    private SoFileLoadManager() {
    }
}
