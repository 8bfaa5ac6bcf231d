/*
 * Runs a code scanning screen on top of a capture activity: decoded text arrives either from the
 * camera through the ScanResultListener callbacks or from a gallery image decoded here on a
 * background coroutine. Both paths meet in scanResult, which hands the text to StartActivityProxy
 * and then either returns it to the caller's BridgeCallback or shows a dialog to open a URL or
 * copy text. The callback lives in the companion object, so launch must store it before the
 * activity starts, and sendSuccessBridge clears it after one answer. Failures go through
 * scanError, which reports an event, shows a toast and restarts the preview after a delay.
 */
package com.cloud.tmc.qrcode

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.hardware.Camera
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Group

import app.permission.callback.ClickListener
import app.permission.callback.MiniAppListener
import app.permission.callback.PermissionSelectListener
import app.cache.ClickGuard
import sdk.core.platform.common.util.ConfigManager
import app.cache.ParamsBuilderFactory
import app.cache.UrlUtils
import sdk.core.platform.common.util.ext.dp
import sdk.core.platform.common.util.ext.toVisibleOrGone
import sdk.core.platform.common.util.ext.toVisibleOrInvisible
import com.cloud.tmc.kernel.bridge.callback.BridgeCallback
import app.bridge.ProxyFactory
import app.utils.AppUtils
import sdk.core.platform.support.utils.ClipboardUtils
import app.core.common.res.utils.ResourceUtils
import app.utils.LocaleUtils
import sdk.core.platform.scan.ScanResultListener

import com.cloud.tmc.integration.proxy.AnimtionProxy
import com.cloud.tmc.integration.proxy.DialogProxy
import com.cloud.tmc.integration.proxy.ImageSelectProxy
import com.cloud.tmc.integration.proxy.StartActivityProxy
import com.cloud.tmc.integration.proxy.ToastProxy
import com.cloud.tmc.integration.proxy.VibrateProxy
import com.cloud.tmc.kernel.log.TmcLogger
import com.cloud.tmc.miniutils.util.PermissionUtils
import com.cloud.tmc.zxinglib.CaptureActivity
import com.cloud.tmc.zxinglib.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MiniScanCodeActivity : CaptureActivity(), ScanResultListener {

    /**
     * Mirrors the torch state set by the light button; onPause sets it back to false and unselects
     * the button.
     */
    private var isOpenLight = false
    /**
     * These views are looked up lazily on first use, which happens only after super.onCreate has
     * set up the layout.
     */
    private val mTvTitle by lazy { findViewById<TextView>(R.id.tv_title) }
    private val mTvGallery by lazy { findViewById<TextView>(R.id.tv_gallery) }
    private val mViewGallery by lazy { findViewById<View>(R.id.view_gallery) }
    private val mIvQrcodeX by lazy { findViewById<AppCompatImageView>(R.id.iv_qrcode_x) }
    private val mGroupGallery by lazy { findViewById<Group>(R.id.group_gallery) }
    private val mGroupQrLight by lazy { findViewById<Group>(R.id.group_qr_light) }
    private val mIvQrLight by lazy { findViewById<AppCompatImageView>(R.id.iv_qr_light) }
    private val mTvQrLightTips by lazy { findViewById<TextView>(R.id.tv_qr_light_tips) }
    private val mIvGalleryRight by lazy { findViewById<AppCompatImageView>(R.id.iv_gallery_right) }
    private val mTvScanTips by lazy { findViewById<TextView>(R.id.tv_scan_tips) }

    /**
     * Main-thread handler, used to bring the gallery decode result back to the UI thread and to
     * delay finish in onDenied.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * True shows the scan tips and hides the light group, false does the reverse; onCreate calls
     * it with false, so the light controls start visible.
     */
    private fun changeGroupTips(isQrLightSelected: Boolean) {
        mTvScanTips.toVisibleOrGone(isQrLightSelected)
        mGroupQrLight.toVisibleOrGone(!isQrLightSelected)
    }

    companion object {
        private const val TAG = "MiniScanCodeActivity"
        private const val QRCODE_ONLY_FROM_CAMERA = "onlyFromCamera"
        /**
         * Shared between launch and the activity instance; it holds at most one pending caller and
         * is set to null once a result has been sent.
         */
        private var bridgeCallback: BridgeCallback? = null

        @JvmStatic
        fun launch(
            context: Context,
            onlyFromCamera: Boolean,
            scene: String?,
            bundle: Bundle?,
            bridgeCallback: BridgeCallback?
        ) {
            // Stored before startActivity so the new instance can see it; a second launch replaces
            // any earlier callback without answering it.
            MiniScanCodeActivity.bridgeCallback = bridgeCallback
            val intent = Intent(context, MiniScanCodeActivity::class.java)
            intent.putExtra(
                QRCODE_ONLY_FROM_CAMERA,
                onlyFromCamera,
            )
            // Added only when scene is non-null and non-empty; scanResult later copies every
            // intent extra into its bundle, so scene_id travels with the result.
            if (scene.isNullOrEmpty().not()) {
                intent.putExtra("scene_id", scene)
            }
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent, bundle)
            // The transition can only be overridden when the context is an Activity; errors from
            // the proxy are only logged, so the started activity is kept.
            try {
                if (!ProxyFactory.get(AnimtionProxy::class.java).enableAnimation()) {
                    (context as? Activity)?.overridePendingTransition(0, 0)
                }
            } catch (e: Throwable) {
                TmcLogger.logThrowable(TAG, e)
            }
        }
    }

    /**
     * Asks the image selector for one image, decodes it off the main thread and posts the outcome
     * back through mHandler; gallery results use scanType 1.
     */
    private fun jumpScanActivity() {
        ProxyFactory.get(ImageSelectProxy::class.java)
            .imageSelect(this@MiniScanCodeActivity, 1,
                object : PermissionSelectListener {
                    override fun onSelected(localImages: ArrayList<String>) {
                        CoroutineScope(Dispatchers.Default).launch {
                            try {
                                // An empty selection counts as "no code found" (errorType 2), the
                                // same as a failed decode.
                                if (localImages.isEmpty()) {
                                    scanError(1, 2)
                                    return@launch
                                }
                                // Only the last selected path is decoded; the bitmap is compressed
                                // before the code is parsed.
                                val bitmap = CodeUtils.compressBitmap(localImages.last())
                                val result = CodeUtils.parseCodeResult(bitmap)?.text
                                // scanResult and scanError touch views and start dialogs, so the
                                // result is posted to the main thread.
                                mHandler.post {
                                    if (result.isNullOrEmpty()) {
                                        scanError(
                                            1,
                                            2
                                        )
                                    } else {
                                        scanResult(result, bitmap, 1)
                                        TmcLogger.logDebug(getString(R.string.qr_analyze_bitmap))
                                    }
                                }
                            } catch (e: Throwable) {
                                TmcLogger.logError(TAG, e.message)
                                scanError(
                                    1,
                                    2
                                )
                            }
                        }
                    }

                    // Only a denial is acted on, reported with errorType 3; a grant just waits for
                    // onSelected.
                    override fun onAuthorized(isAuthorized: Boolean) {
                        if (isAuthorized.not()) {
                            scanError(1, 3)
                        }
                    }
                })
    }

    /**
     * The event report runs on a background coroutine; the preview restarts after delayTime (1000
     * ms by default), and the toast shows errorMessage or the default "no code found" text. Any
     * exception is only logged.
     */
    private fun scanError(
        scanType: Int,
        errorType: Int,
        errorMessage: String? = null,
        delayTime: Long = 1000
    ) {
        try {
            CoroutineScope(Dispatchers.Default).launch {
                QrCodeUtils.reportEvent(0, scanType, errorType)
            }
            restartPreviewAfterDelay(delayTime)
            ProxyFactory.get(ToastProxy::class.java)
                .toast(
                    errorMessage ?: getString(R.string.qr_no_qrcode_found)
                )
        } catch (e: Throwable) {
            TmcLogger.logThrowable(TAG, e)
        }
    }

    /**
     * Vibrates for every result, even an empty one; an empty result restarts the preview after 300
     * ms instead of the default delay.
     */
    private fun scanResult(result: String?,bitmap: Bitmap?, scanType: Int) {
        try {
            ProxyFactory.get(VibrateProxy::class.java).vibration(200)
            if (result.isNullOrEmpty()) {
                scanError(
                    scanType,
                    2,
                    getString(R.string.mini_scan_qrcode_error),
                    300
                )
                return
            }
            // scan_type is written first and the launch extras are added after it, so an intent
            // extra with the same key would replace it.
            val extras = Bundle()
            extras.putInt("scan_type", scanType)
            intent?.extras?.let {
                extras.putAll(it)
            }
            // The proxy parses the text and answers through one of the two listener methods:
            // parseResult when this screen must handle the text, jumpMiniAppNotify when it has
            // already jumped.
            ProxyFactory.get(StartActivityProxy::class.java)
                .parseQrCodeResult(this,
                    result,
                    extras,
                    object : MiniAppListener {
                        override fun parseResult() {
                            CoroutineScope(Dispatchers.Default).launch {
                                // The event is labelled "URL" when UrlUtils accepts the text and
                                // with the other label otherwise.
                                val type = if (UrlUtils.isUrl(result)) "URL" else "文本"
                                QrCodeUtils.reportEvent(1, scanType, -1, type)
                            }
                            // With a caller waiting, the text goes back with autoJump false and
                            // the screen closes; without one, a dialog is shown, using type 2 for
                            // URLs and the default 0 for plain text.
                            bridgeCallback?.let {
                                sendSuccessBridge(result,false)
                                finish()
                            } ?: run {
                                if (UrlUtils.isUrl(result)) {
                                    showCommonDialog(result, true, 2)
                                } else {
                                    showCommonDialog(result, false)
                                }
                            }
                        }

                        // The proxy handled the jump itself, so the caller gets the text with
                        // autoJump true.
                        override fun jumpMiniAppNotify() {
                            sendSuccessBridge(result,true)
                            finish()
                        }

                    })
        } catch (e: Throwable) {
            TmcLogger.logThrowable(TAG, e)
            scanError(scanType, 2)
        }
    }

    /**
     * Does nothing when no callback is stored; clearing it after onResult makes any later call,
     * including the one in onDestroy, a no-op.
     */
    private fun sendSuccessBridge(result: String?, autoJump: Boolean) {
        bridgeCallback?.let {
            val params = ParamsBuilderFactory
                .create()
                .putString("data", result)
                .putBoolean("autoJump", autoJump)
                .build()
            it.onResult(params)
            bridgeCallback = null
        }
    }

    /**
     * isUrl picks both the title and the right button label; the left button only cancels. Both
     * buttons restart the preview after 1000 ms, so scanning resumes once the dialog closes.
     */
    private fun showCommonDialog(text: String, isUrl: Boolean, type: Int = 0) {
        ProxyFactory.get(ToastProxy::class.java)
            .showCommonDialog(
                getString(if (isUrl) R.string.qr_external_url else R.string.qr_detail),
                text,
                type,
                true,
                getString(R.string.qr_btn_cancel),
                "",
                getString(if (isUrl) R.string.qr_btn_open_browser else R.string.qr_btn_copy_text),
                "",
                this,
                object : ClickListener {
                    override fun onLeftClick() {
                        restartPreviewAfterDelay(1000)
                    }

                    override fun onRightClick() {
                        restartPreviewAfterDelay(1000)
                        if (isUrl) {
                            ConfigManager.browser.open(this@MiniScanCodeActivity, text)
                        } else {
                            try {
                                ClipboardUtils.copy(text)
                                ProxyFactory.get(ToastProxy::class.java)
                                    .toast(com.cloud.tmc.qrcode.R.string.qr_successfully_copied)
                            } catch (e: Throwable) {
                                TmcLogger.logErrorMessage(e.message)
                            }
                        }
                    }
                }
            )
    }

    /**
     * Camera-side error entry point, reported with scanType 0.
     */
    fun ScanError() {
        scanError(0, 2)
    }

    /**
     * Camera-decoded results use scanType 0, gallery results use 1.
     */
    override fun ScanResult(result: String?, bitmap: Bitmap?) {
        scanResult(result, bitmap, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils.ensureApplication(application)
        try {
            // Any proxy failure is only logged, so the screen still opens with the default
            // animation setting.
            changeScanAnimation(ProxyFactory.get(AnimtionProxy::class.java).enableAnimation())
        } catch (e: Throwable) {
            TmcLogger.logThrowable(TAG, e)
        }
        // Defaults to false, so the gallery entry shows unless the launcher asked for camera only.
        val onlyFromCamera = intent.getBooleanExtra(QRCODE_ONLY_FROM_CAMERA, false)
        setScanResultListener(this)
        // Invisible rather than gone keeps the group's layout space.
        mGroupGallery.toVisibleOrInvisible(!onlyFromCamera)
        mTvTitle.toVisibleOrGone(true)
        ShadowLayerParams().run {
            mTvTitle.setShadowLayer(radius, dx, dy, color)
            mTvGallery.setShadowLayer(radius, dx, dy, color)
            mTvQrLightTips.setShadowLayer(radius, dx, dy, color)
            mTvScanTips.setShadowLayer(radius, dx, dy, color)
        }
        mViewGallery.setOnClickListener {
            // ClickGuard drops rapid repeat taps, so one tap cannot open two selectors or dialogs.
            if (ClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            // Checked as well as hiding the group, so the hidden view cannot start a gallery pick.
            if (onlyFromCamera) {
                return@setOnClickListener
            }
            jumpScanActivity()
        }
        mIvQrcodeX.setOnClickListener {
            if (ClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            finish()
        }
        changeGroupTips(false)
        mIvQrLight.setOnClickListener {
            if (ClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            try {
                // Safe calls cover a camera manager or camera that is not open yet.
                val mCamera = cameraManager?.camera
                val cameraParams = mCamera?.parameters
                // The new mode comes from the old flag, and the views are set before the flag
                // flips. For example, with isOpenLight false: the mode becomes TORCH, the button
                // is selected, the tip shows qr_light_flash_off, and then isOpenLight becomes
                // true.
                cameraParams?.flashMode =
                    if (isOpenLight) Camera.Parameters.FLASH_MODE_OFF else Camera.Parameters.FLASH_MODE_TORCH
                mCamera?.parameters = cameraParams
                mIvQrLight.isSelected = isOpenLight.not()
                mTvQrLightTips.text =
                    getString(if (isOpenLight.not()) R.string.qr_light_flash_off else R.string.qr_light_flash_on)
                isOpenLight = !isOpenLight
            } catch (e: Throwable) {
                TmcLogger.logError(TAG, e.message)
            }
        }
        // Mirrors the gallery arrow for right-to-left locales.
        mIvGalleryRight.rotationY = if (LocaleUtils.isRtl()) 180F else 0F
    }

    /**
     * Logs the first denied permission, or CAMERA if the array is empty, reports event (0, 0, 0),
     * then offers to open app settings or close. On API P and above close finishes at once; below
     * that it finishes after 100 ms through mHandler.
     */
    override fun onDenied(permissions: Array<out String>) {
        super.onDenied(permissions)
        try {
            val permission = if (permissions.isNotEmpty()) {
                permissions.first()
            } else {
                android.Manifest.permission.CAMERA
            }
            TmcLogger.logInfo(TAG, "$permission permission denied")
            CoroutineScope(Dispatchers.Default).launch {
                QrCodeUtils.reportEvent(0, 0, 0)
            }
            ProxyFactory.get(DialogProxy::class.java)
                .showCameraPermissionDialog(this, {
                    PermissionUtils.openAppSettings()
                }, {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        finish()
                    } else {
                        mHandler.postDelayed({
                            finish()
                        }, 100)
                    }
                })
        } catch (e: Throwable) {
            TmcLogger.logThrowable(TAG, e)
        }
    }

    override fun onDestroy() {
        // This guarantees the caller always gets an answer. If no result was sent earlier and the
        // activity is not being recreated for a configuration change, an empty "data" with
        // autoJump false goes out here. If one was sent, sendSuccessBridge
        // already cleared the callback and this call does nothing.
        if (!isChangingConfigurations) {
            sendSuccessBridge("", false)
        }
        try {
            // When this activity is the root of its task, the task is finished and removed, rather
            // than only this activity.
            if (isTaskRoot) {
                finishAndRemoveTask()
            }
        } catch (e: Throwable) {
            TmcLogger.logThrowable(TAG, e)
        }
        super.onDestroy()
    }

    /**
     * Only the flag and the button state are reset here; the camera parameters are not touched.
     */
    override fun onPause() {
        super.onPause()
        if (isOpenLight) {
            isOpenLight = false
            mIvQrLight.isSelected = isOpenLight
        }
    }

    override fun onResume() {
        super.onResume()
    }
    /**
     * Shadow used by the four overlay texts: 3 dp blur, no horizontal offset, 1 dp downward
     * offset, in the black60 color.
     */
    data class ShadowLayerParams(
        val radius: Float = 3f.dp,
        val dx: Float = 0f,
        val dy: Float = 1f.dp,
        val color: Int = ResourceUtils.getColor(com.cloud.tmc.qrcode.R.color.black60)
    )
}
