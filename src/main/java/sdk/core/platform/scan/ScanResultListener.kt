package sdk.core.platform.scan

import android.graphics.Bitmap

/**
 * Receives each code the scanner decodes, with the frame it was read from.
 */
interface ScanResultListener {
    /**
     * Called for each decoded code; both the text and the frame may be null.
     */
    fun ScanResult(result: String?, bitmap: Bitmap?)
}
