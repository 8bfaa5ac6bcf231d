/*
 * Shared constants for QR scanning: error codes, a default scene id, camera or album source keys,
 * fail and success status values, and the event name and parameter keys used when a scan is
 * reported.
 */
package com.cloud.tmc.qrcode;

public final class TmcQrConstants {

    private TmcQrConstants() {
    }

    /**
     * Default scene ID.
     */
    public static final long DEFAULT_SCENE_ID = 100002L;

    /**
     * Camera access not authorized.
     */
    public static final int ERROR_CAMERA_UNAUTHORIZED = 0;

    /**
     * Network connection failed.
     */
    public static final int ERROR_NETWORK_FAILED = 1;

    /**
     * No valid QR code found.
     */
    public static final int ERROR_NO_AVAILABLE_QR_CODES_FOUND = 2;
    /**
     * Album access not authorized.
     */
    public static final int ERROR_ALBUM_UNAUTHORIZED = 3;

    /**
     * Unknown error.
     */
    public static final int ERROR_UNKNOWN = -1;

    /**
     * Several int constants share values, such as 0 for KEY_CAMERA, STATUS_FAIL and
     * ERROR_CAMERA_UNAUTHORIZED, so a number only has meaning together with its key.
     */
    public static final String EVENT_SCAN_CODE = "zs_scan_fini";

    /**
     * Camera.
     */
    public static final int KEY_CAMERA = 0;

    /**
     * Album.
     */
    public static final int KEY_ALBUM = 1;

    /**
     * scanFailed.
     */
    public static final int STATUS_FAIL = 0;

    /**
     * scanSuccess.
     */
    public static final int STATUS_SUCCESS = 1;

    /**
     * extra scanType.
     */
    public static final String EXTRA_SCAN_TYPE = "scan_type";

    /**
     * Same string as EXTRA_SCAN_TYPE, so the intent extra and this event parameter share one key.
     */
    public static final String EVENT_SCAN_CODE_TYPE = "scan_type";

    public static final String EVENT_SCAN_CODE_IS_SUCCESSFUL = "is_suc";

    public static final String EVENT_SCAN_CODE_FAILED = "fail_code";

    public static final String EVENT_SCAN_CODE_SCENE = "scene";

    public static final String EVENT_SCAN_CODE_RESULT = "result";

    public static final String TEXT = "文本";

    public static final String TEXT_URL = "URL";

    /**
     * A shared instance despite the private constructor; it holds no state, as every member is
     * static.
     */
    public static final TmcQrConstants INSTANCE = new TmcQrConstants();
}
