// Stand-in for the mini-app SDK's scanner screen (com.cloud.tmc.zxinglib.CaptureActivity), handed
// on to ZXing's BarcodeView: asks for the camera, decodes one code at a time and hands it to the
// scan result listener; a denied camera goes to onDenied. The preview's camera is the library's
// own, so no android.hardware.Camera is handed out (cameraManager stays null).
package com.cloud.tmc.zxinglib

import android.Manifest
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.journeyapps.barcodescanner.BarcodeView
import sdk.core.platform.scan.ScanResultListener

open class CaptureActivity : AppCompatActivity() {

    class CameraManager(val camera: Camera?)

    val cameraManager: CameraManager? = null

    private val handler = Handler(Looper.getMainLooper())
    private var scanResultListener: ScanResultListener? = null
    private var scanAnimation = true
    private lateinit var barcodeView: BarcodeView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mini_capture)
        barcodeView = findViewById(R.id.zxing_barcode_surface)
        if (!cameraGranted()) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA)
        }
        decode()
    }

    private fun cameraGranted() =
        ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != REQUEST_CAMERA) return
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            barcodeView.resume()
        } else {
            onDenied(permissions)
        }
    }

    override fun onResume() {
        super.onResume()
        if (cameraGranted()) barcodeView.resume()
    }

    override fun onPause() {
        barcodeView.pause()
        super.onPause()
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    fun setScanResultListener(listener: ScanResultListener) {
        scanResultListener = listener
    }

    /** Decodes the next code once the delay is over. */
    fun restartPreviewAfterDelay(delayMillis: Long) {
        handler.postDelayed({ decode() }, delayMillis)
    }

    private fun decode() {
        barcodeView.decodeSingle { result -> scanResultListener?.ScanResult(result.text, result.bitmap) }
    }

    /** Whether the scan line moves; this screen draws none. */
    fun changeScanAnimation(enable: Boolean) {
        scanAnimation = enable
    }

    open fun onDenied(permissions: Array<out String>) {}

    companion object {
        private const val REQUEST_CAMERA = 0x51
    }
}
