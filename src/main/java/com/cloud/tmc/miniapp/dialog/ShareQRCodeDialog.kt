/*
 * Shows a mini app's name, developer, logo and a QR code of its launch URL, and lets the user save
 * a copy as an image. updateAppInfo fills the visible card and stores the model. The save button
 * later rebuilds the same content in a separately inflated layout, renders it with ImageSaver and
 * reports the outcome by toast. Saving depends on appModel, so updateAppInfo must first be called
 * with a non-null model; otherwise a save click only records the analytics point.
 */
package com.cloud.tmc.miniapp.dialog

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.bridge.ProxyFactory
import app.permission.callback.ResultCallback
import app.cache.ClickGuard
import app.cache.DimensionUtil
import app.account.util.ImageSaver
import com.cloud.tmc.integration.model.AppModel
import com.cloud.tmc.integration.proxy.QRCodeProxy
import com.cloud.tmc.integration.proxy.ToastProxy
import com.cloud.tmc.kernel.proxy.imageloader.ImageLoaderProxy
import com.cloud.tmc.kernel.proxy.performanceanalyse.PerformanceAnalyseProxy
import com.cloud.tmc.kernel.proxy.performanceanalyse.PointAnalyseType
import com.cloud.tmc.miniapp.R
import com.cloud.tmc.miniapp.utils.MiniAppLaunch

class ShareQRCodeDialog() {

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {

        private val ivLogo by lazy { findViewById<AppCompatImageView>(R.id.iv_logo) }
        private val tvProductName by lazy { findViewById<TextView>(R.id.tv_product_name) }
        private val tvCompanyName by lazy { findViewById<TextView>(R.id.tv_company_name) }
        private val ivQrcode by lazy { findViewById<AppCompatImageView>(R.id.iv_qrcode) }
        val tvSaveBtn by lazy { findViewById<TextView>(R.id.tv_save_btn) }
        val ivClose by lazy { findViewById<AppCompatImageView>(R.id.iv_close) }

        /**
         * Passed with appId to MiniAppLaunch.buildUrl for both the on-screen and the saved QR
         * code, so the two encode the same URL.
         */
        private val keyAppId = "&fis_type=1"

        var appModel: AppModel? = null

        init {
            setContentView(R.layout.layout_qrcode_dialog)
            setBackgroundColor(Color.TRANSPARENT)
            setCancelable(true)
            setDimAmount(0.6f)
            setButtons(tvSaveBtn, ivClose)
            //隐藏标题
            setShowTitle(false)
        }

        fun updateAppInfo(model: AppModel?) {
            // If the QR view is missing, the method returns before storing the model, so appModel
            // keeps its previous value and a later save uses that.
            val qrcodeView = ivQrcode ?: return
            this.appModel = model
            model?.let {
                tvCompanyName?.let { it1 ->
                    it1.setText(it.developer)
                }
                tvProductName?.let { it1 ->
                    it1.setText(it.name)
                }
                val qrCodeProxy = ProxyFactory.get(QRCodeProxy::class.java)
                // Width and height are both 178 dp converted to pixels for the current display;
                // for example, 534 px at density 3.
                qrCodeProxy.createQRCode(
                    qrcodeView, DimensionUtil.dpToPx(
                        context,
                        178f
                    ), DimensionUtil.dpToPx(
                        context,
                        178f
                    ), MiniAppLaunch.buildUrl(it.appId, keyAppId)
                )
                ivLogo?.let { img ->
                    ProxyFactory.get(ImageLoaderProxy::class.java).loadImg(
                        context, it.logo ?: "", img
                    )
                }

            }
        }

        override fun onClick(view: View) {
            if (view == ivClose) {
                dismiss()
                return
            }
            if (view == tvSaveBtn) {
                // Taps that ClickGuard reports as too fast are dropped before the analytics record
                // and the save, so a double tap does not start a second save.
                if (ClickGuard.isFastClick()) {
                    return
                }

                ProxyFactory.get(PerformanceAnalyseProxy::class.java)
                    .record(
                        PointAnalyseType.POINT_SHARE_SAVE,
                        ""
                    )


                val inflater =
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // The save layout is inflated without a parent and never shown; it serves only as
                // the source that ImageSaver renders.
                val shareView: View = inflater.inflate(R.layout.layout_qrcode_save, null)
                val qrCode = shareView.findViewById<ImageView>(R.id.iv_qrcode)
                val appName = shareView.findViewById<TextView>(R.id.tv_product_name)
                val devName = shareView.findViewById<TextView>(R.id.tv_company_name)
                val shareLogo = shareView.findViewById<AppCompatImageView>(R.id.iv_logo_save)
                appModel?.let {
                    // Copies the drawable already loaded into the on-screen logo instead of
                    // loading it again, so the saved logo is whatever that view shows at the
                    // moment of the tap.
                    shareLogo?.setImageDrawable(ivLogo?.drawable)
                    appName.text = it.name
                    devName.text = it.developer
                    // Regenerates the QR code with the same size and URL as updateAppInfo, because
                    // the on-screen QR image is not copied into this layout.
                    ProxyFactory.get(QRCodeProxy::class.java).createQRCode(
                        qrCode, DimensionUtil.dpToPx(
                            context,
                            178f
                        ), DimensionUtil.dpToPx(
                            context,
                            178f
                        ), MiniAppLaunch.buildUrl(it.appId, keyAppId)
                    )
                    val saver = ImageSaver.fromView(shareView)
                    ImageSaver.save(saver, object : ResultCallback {
                        override fun onFailure(errorCode: Int, errorMessage: String) {
                            ProxyFactory.get(ToastProxy::class.java)
                                .toast(getString(R.string.mini_toast_image_save_failed), 0)
                        }

                        // Only a successful save closes the dialog. On failure, the dialog stays
                        // open with just the toast.
                        override fun onSuccess() {
                            ProxyFactory.get(ToastProxy::class.java)
                                .toast(getString(com.cloud.tmc.integration.R.string.mini_img_save_success), 0)
                            dismiss()
                        }

                    })
                }

            }
        }
    }
}
