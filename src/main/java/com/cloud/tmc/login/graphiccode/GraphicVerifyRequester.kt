/*
 * Acts as a no-argument function that asks the activity for a graphic code and, in its callback,
 * has Captcha draw that code into the dialog's image view. The bitmap Ref is shared state, so
 * callers must pass the same Ref on every run.
 */
package com.cloud.tmc.login.graphiccode

import android.graphics.Bitmap
import androidx.appcompat.widget.AppCompatImageView
import app.support.Logger
import com.cloud.tmc.login.R
import com.cloud.tmc.login.ui.activity.TLoginActivity
import com.cloud.tmc.login.ui.view.Captcha
import kotlin.jvm.internal.Ref

/**
 * Requests a new graphic verification code and shows it in the verification dialog,
 * recycling the previously shown bitmap.
 */
class GraphicVerifyRequester(
    private val activity: TLoginActivity,
    private val mobile: String,
    private val areaCode: String,
    private val bitmapRef: Ref.ObjectRef<Bitmap>,
    private val captcha: Captcha,
) : () -> Unit {
    override fun invoke() {
        activity.requestGraphicVerifyCode(mobile, areaCode) { code ->
            val dialog = activity.verifyDialog
            // Either the dialog or the view may be null, but the bitmap is still created and
            // stored.
            val ivVerificationCode =
                dialog?.findViewById<AppCompatImageView>(R.id.iv_verification_code)
            try {
                // Any exception here is only logged, so the new image is still drawn.
                bitmapRef.element?.recycle()
            } catch (e: Exception) {
                Logger.error("GraphicVerify", "bitmap recycle error")
            }
            bitmapRef.element = captcha.createImage(code)
            ivVerificationCode?.setImageBitmap(bitmapRef.element)
        }
    }
}
