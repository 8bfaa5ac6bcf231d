/*
 * Holds a fixed JSON text that maps API names, from getLaunchOptions through takeScreenshot, to an
 * object whose groups array lists some of the strings partner, external and internal. The text
 * lives in one static field. The static getter fills that field on its first call and hands back
 * the same reference on every later call. No parsing happens here: callers receive the raw text
 * and must parse it themselves. The field is public and writable, so whatever value it holds when
 * the getter runs is what callers get.
 */
package com.cloud.tmc.integration.permission.config;

/**
 * Final class with a private constructor and no instance fields, so its only state is the shared
 * static string. The static getter can be called without going through INSTANCE, and both routes
 * read the same cached text. Since the class cannot be subclassed and no second object can be
 * built from outside, INSTANCE is the one object of this type that other code can reach.
 */
public final class ApiPermissionHelper {
    /**
     * Cache for the permission JSON; it starts as null so that the first getter call knows it must
     * fill it. Because it is public and not final, any code can assign it. A non-null value set
     * before the first call replaces the preset table for every later caller, since the getter
     * then skips its own assignment. Setting it back to null makes the next call store the preset
     * text again. For example, assigning "{}" here makes the getter return "{}", a table with no
     * API names at all.
     */
    public static String presetPermissionStr = null;

    /**
     * Created eagerly when the class is initialized. It carries no data of its own, because
     * everything it could expose is the static field and static getter. Holding it therefore gives
     * no access beyond what those static members already give.
     */
    public static final ApiPermissionHelper INSTANCE = new ApiPermissionHelper();

    /**
     * Private and empty, so no object beyond INSTANCE can be created from outside and construction
     * does no work. Nothing here touches the cached string, which is filled lazily by the getter
     * rather than at construction.
     */
    private ApiPermissionHelper() {}

    /**
     * Returns the permission table as text, filling the static cache first if it is still null.
     * The result is JSON: one top-level object whose keys are API names and whose values are
     * objects holding a single groups array. Looking up getLaunchOptions yields partner, external
     * and internal; navigateToDeeplink yields partner and internal; collectApp yields internal
     * alone. The string begins with a newline before the opening brace. JSON parsers accept that
     * as leading whitespace, but callers that compare or hash the raw text must allow for it.
     */
    public static final String getPresetPermissionStr() {
        // The null test is the only trigger for storing the preset. A first call finds null and
        // assigns. Later calls, and calls made after outside code stored any non-null string, fall
        // straight through to the return and leave the field as it is.
        if (presetPermissionStr == null) {
            // Every operand in this + chain is a string literal, so the whole chain is a Java
            // constant expression that becomes one interned String; the assignment stores that
            // reference and does no piece-by-piece concatenation per call. Entries are separated
            // by commas, with none after the last entry, takeScreenshot, since strict JSON forbids
            // a trailing comma. A new entry placed before takeScreenshot needs a comma after its
            // closing brace. One placed after it needs a comma added to takeScreenshot's closing
            // line. Indentation and trailing spaces inside the literals are ignorable JSON
            // whitespace.
            presetPermissionStr =  "\n" +
                    "{\n" +
                    "  \"getLaunchOptions\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"getLaunchOptionsSync\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"hideLoading\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"showLoading\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"chooseMedia\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"previewImage\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"getStorage\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"setStorage\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"removeStorage\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"clearStorage\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"getFrameworkStorage\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"setFrameworkStorage\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"removeFrameworkStorage\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"clearFrameworkStorage\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"saveImageToPhotosAlbum\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"access\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"copyFile\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"getFileInfo\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"mkdir\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"readDir\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"rename\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"rmdir\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"saveFile\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"stat\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"unlink\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"unzip\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"open\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"read\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"readFile\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"write\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"writeFile\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"close\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"fstat\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"record\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"reportEvent\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"uploadFile\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"downloadFile\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"uploadFile\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"abortDownloadRequest\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"abortUploadRequest\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"request\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"getLocation\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"share\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"sendToSms\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"vibrate\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"makePhoneCall\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"createLauncher\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"exit\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"switchTab\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"navigateBackToHeaderPage\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"redirectTo\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"reLaunch\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"navigateBack\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"navigateTo\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "   \"navigateToOutside\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "   \"navigateToOutsideBrowser\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"navigateToFormWeb\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "   \"navigateToDeeplink\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"navigateToApp\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"getSdkVersion\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"systemShare\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  }, \n" +
                    "  \"showToast\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"showModal\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"getClipboard\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"startPullDownRefresh\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"stopPullDownRefresh\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"stopPullUpRefresh\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"enableRefresh\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"enableLoadMore\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"showNavigationBarLoading\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"hideNavigationBarLoading\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"changeNavigationBarProgress\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"showHomeButton\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"hideHomeButton\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"showAddScreenButton\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"hideAddScreenButton\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"setNavigationBarTitle\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"setNavigationBarTitleColor\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"setNavigationBarBackgroundColor\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"setNavigationBarIconStyle\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"setNavigationBarTransparent\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"hideKeyboard\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"onKeyboardHeightChange\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"offKeyboardHeightChange\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"getNetworkType\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"getStatusHeight\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"navigateToMiniProgram\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"getSystemInfo\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"getBatteryInfo\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"getScreenBrightness\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"setScreenBrightness\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"getPayInfos\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"convertUsdToLocal\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"requestPayment\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"getForegroundAudioOption\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"setForegroundAudioOption\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"playForegroundAudio\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"pauseForegroundAudio\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"stopForegroundAudio\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"seekForegroundAudio\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"destroyForegroundAudio\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"startMonitorForegroundAudio\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"stopMonitorForegroundAudio\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"releaseAppAudio\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"pauseAppAudio\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"restoreAppAudio\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"encryptAESBase64\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"isAppInstalled\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"responseCallback\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "   \"getServerUrls\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "    \"fillingInterstitial\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "   \"showInterstitial\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "   \"closeAd\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "   \"saveAdFrameworkVersion\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"getAdArguments\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "    \"getPersonalization\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "   \"navigateToPersonalization\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "    \"navigateToAdLandingPage\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "   \"getMiniAppInfo\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"reportAdLog\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"scanCode\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"openByteBridge\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"getLatestUseApps\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"deleteLatestUseApp\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"getLatestCollectList\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"collectApp\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"cancelCollectApp\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"getOneId\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"internal\",\n" +
                    "      \"partner\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"getOdId\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"internal\",\n" +
                    "      \"partner\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"onNetworkStatusChange\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"internal\",\n" +
                    "      \"partner\",\n" +
                    "      \"external\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"offNetworkStatusChange\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"internal\",\n" +
                    "      \"partner\",\n" +
                    "      \"external\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"getSelectLanguage\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"internal\",\n" +
                    "      \"partner\"\n" +
                    "    ]\n" +
                    "  }, \n" +
                    "  \"getCountryByIso\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"getUniqueId\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"internal\",\n" +
                    "      \"partner\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"createAppAudioEffect\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"setAudioEffectOption\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"getAudioEffectOption\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"playAudioEffect\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"stopAudioEffect\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"destroyAudioEffect\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"releaseAppAudioEffect\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"stopAppAudioEffect\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"restoreAppAudioEffect\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"startWifi\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"stopWifi\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"onGetWifiList\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"offGetWifiList\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"getWifiList\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"getConnectedWifi\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"onWifiConnected\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"offWifiConnected\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"connectWifi\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    " \"destroyAppWifi\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"getLocalIpAddress\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "   \"report\": {\n" +
                    "    \"groups\": [\n" +
                    "       \"partner\",\n" +
                    "       \"external\",\n" +
                    "       \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"openBluetoothAdapter\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"getBluetoothAdapterState\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "   \"closeBluetoothAdapter\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"onBluetoothAdapterStateChange\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "   \"offBluetoothAdapterStateChange\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"startBluetoothDevicesDiscovery\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"stopBluetoothDevicesDiscovery\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"onBluetoothDeviceFound\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "   \"offBluetoothDeviceFound\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "   \"createBLEConnection\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"getConnectedBluetoothDevices\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"closeBLEConnection\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"onBLEConnectionStateChange\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"offBLEConnectionStateChange\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"getBLEDeviceServices\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"getBLEDeviceCharacteristics\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"writeBLECharacteristicValue\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"readBLECharacteristicValue\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"notifyBLECharacteristicValueChange\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"onBLECharacteristicValueChange\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"offBLECharacteristicValueChange\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"external\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"takeScreenshot\": {\n" +
                    "    \"groups\": [\n" +
                    "      \"partner\",\n" +
                    "      \"internal\"\n" +
                    "    ]\n" +
                    "  }\n" +
                    "}";
        }
        // Returns the field's current reference, so repeated calls yield the identical String
        // object until someone reassigns the field. Because String is immutable, a caller cannot
        // alter the table through the returned value. Within the preset table every entry lists
        // internal, and external never appears without partner. The arrays therefore hold one of
        // three sets: all three groups, partner with internal, or internal alone. Order inside an
        // array varies, since getOneId and onNetworkStatusChange put internal first.
        return presetPermissionStr;
    }
}
