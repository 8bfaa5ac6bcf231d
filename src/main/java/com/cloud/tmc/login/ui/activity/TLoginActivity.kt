/*
 * Runs a phone-number login that signs in with an SMS code. initData restores the saved account,
 * the area code and any unfinished resend countdown from the "loginVToken" preferences. Text
 * watchers and focus listeners check the field lengths, show or hide the error views and select
 * the send button. onClick checks the input in a fixed order before it posts the login request. A
 * send-code failure with code 2001004 fetches a graphic code and opens a captcha dialog, whose
 * submit asks for the SMS again. The nested callbacks move work to the main thread and hide
 * loading. On login success they save the tokens, notify authListeners and set loginSucceeded, so
 * onDestroy does not also report a cancel.
 */
package com.cloud.tmc.login.ui.activity

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.text.Editable
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.login.callback.KeyboardHeightObserver
import app.login.callback.LoginClickHandler.LoginHelper
import app.login.callback.LoginClickHandler.LoginHelper.saveSuid
import app.login.callback2.ApiCallback
import app.login.PreferenceStore
import app.login.PrivacyClickSpan
import app.login.base.common.util.dp2px
import app.login.base.common.util.expandClickArea
import app.login.base.common.util.expandTouchArea
import app.login.base.common.util.imeHidden
import app.cache.ClickGuard.isFastClick
import app.login.base.common.util.toColor
import app.login.base.common.util.toast
import app.support.DeviceUtils
import com.cloud.tmc.login.R
import com.cloud.tmc.login.TLogin
import com.cloud.tmc.login.bean.BaseBean
import com.cloud.tmc.login.bean.GraphicCodeBean
import com.cloud.tmc.login.bean.LoginBean
import com.cloud.tmc.login.bean.SmsCodeBean
import com.cloud.tmc.login.bean.TokenInfo
import com.cloud.tmc.login.decoration.CustomDialog
import com.cloud.tmc.login.graphiccode.BaseActivity2
import com.cloud.tmc.login.graphiccode.GraphicVerifyRequester
import com.cloud.tmc.login.listener.LoginRequestAction
import com.cloud.tmc.login.ui.view.Captcha
import com.cloud.tmc.login.ui.view.CountdownView
import com.cloud.tmc.login.ui.view.RegexEditText
import com.google.gson.reflect.TypeToken
import com.tmc.network.HttpRequestor
import java.lang.reflect.Type
import android.graphics.Bitmap
import kotlin.jvm.internal.Ref

class TLoginActivity : BaseActivity2(), LoginRequestAction, KeyboardHeightObserver.Listener {

    companion object {
        /**
         * Adds FLAG_ACTIVITY_NEW_TASK only when the context is not an Activity, because Android
         * needs a new task to start an activity from a non-activity context such as the
         * application.
         */
        fun start(context: Context) {
            val intent = Intent(context, TLoginActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    // --- View references ---
    private val clBase: ConstraintLayout by lazy { findViewById(R.id.cl_base) }
    private val viewAccountBg: View by lazy { findViewById(R.id.view_account_bg) }
    private val tvAreaCode: AppCompatTextView by lazy { findViewById(R.id.tv_area_code) }
    private val editAccountInput: RegexEditText by lazy { findViewById(R.id.edit_account_input) }
    private val ivInputClear: AppCompatImageView by lazy { findViewById(R.id.iv_input_clear) }
    private val viewCodeBg: View by lazy { findViewById(R.id.view_code_bg) }
    private val editCodeInput: RegexEditText by lazy { findViewById(R.id.edit_code_input) }
    private val tvCodeSend: CountdownView by lazy { findViewById(R.id.tv_code_send) }
    private val cbPolicy: AppCompatCheckBox by lazy { findViewById(R.id.cb_policy) }
    private val tvPolicy: AppCompatTextView by lazy { findViewById(R.id.tv_policy) }
    private val btnLogin: TextView by lazy { findViewById(R.id.btn_login) }
    private val tvAccountError: TextView by lazy { findViewById(R.id.tv_account_error) }
    private val tvCodeError: TextView by lazy { findViewById(R.id.tv_code_error) }
    private val ivFinish: AppCompatImageView by lazy { findViewById(R.id.iv_finish) }
    private val ivAreaCodeSel: AppCompatImageView by lazy { findViewById(R.id.iv_area_code_sel) }
    private val ivHostLogo: AppCompatImageView by lazy { findViewById(R.id.iv_host_logo) }
    private val tvHostAppName: TextView by lazy { findViewById(R.id.tv_host_app_name) }
    private val groupLogo: Group by lazy { findViewById(R.id.group_logo) }
    private val ivLogoSingle: AppCompatImageView by lazy { findViewById(R.id.iv_logo_single) }

    // --- State ---
    private var areaCode = ""
    /**
     * Records whether the account field held text at its last change, so the clear icon is only
     * turned visible when the field goes from empty to non-empty.
     */
    private var hasAccountText = false
    /**
     * True once the account has at least accountMinLength characters; it gates the send-code click
     * and is what CountdownView.canResend reports.
     */
    private var accountLengthValid = false
    /**
     * Set when the graphic dialog is built or shown and cleared on dismiss; while it is true, a
     * second showGraphicVerifyDialog call starts a GraphicVerifyRequester with a fresh captcha
     * instead of building another dialog.
     */
    private var verifyDialogShowing = false
    /**
     * Set only in LoginCallback.showSuccess when the response carries data; onDestroy reports a
     * cancel to the listeners whenever it is still false.
     */
    private var loginSucceeded = false
    /**
     * Holds the latest graphic dialog; both keyboard callbacks skip their animation while it is
     * showing, so the page behind the dialog stays put.
     */
    var verifyDialog: CustomDialog? = null

    private val accountMinLength = 4
    private val codeMinLength = 4
    private val animDuration = 300

    // --- KeyboardHeightObserver.Listener ---
    override fun onKeyboardHeightChanged(keyboardHeight: Int) {
        // Ignores keyboardHeight and always animates from 0 up by the login button's height, so
        // the shift is the same on every keyboard.
        val dlg = verifyDialog
        if (dlg != null && dlg.isShowing) return
        ObjectAnimator.ofFloat(clBase, "translationY", 0f, -(btnLogin.height.toFloat()))
            .apply {
                duration = animDuration.toLong()
                interpolator = AccelerateDecelerateInterpolator()
            }
            .start()
    }

    override fun onKeyboardHidden() {
        val dlg = verifyDialog
        if (dlg != null && dlg.isShowing) return
        // Starts from the current translationY rather than a fixed value, so hiding the keyboard
        // part way through the raise still ends at 0 without a jump.
        ObjectAnimator.ofFloat(clBase, "translationY", clBase.translationY, 0f)
            .apply {
                duration = animDuration.toLong()
                interpolator = AccelerateDecelerateInterpolator()
            }
            .start()
    }

    // --- Layout & init ---
    override fun getRootViewId(): Int = R.id.cl_base

    override fun getLayoutId(): Int = R.layout.login_activity_login

    override fun initData() {
        val spUtils = PreferenceStore.getInstance("loginVToken")
        val savedAccount = spUtils.getString("loginAccount", "")
        if (savedAccount.isNotEmpty()) {
            editAccountInput.setText(savedAccount)
        }
        loadAreaCode()
        // Restore countdown from SharedPreferences
        val spDestroy = PreferenceStore.getInstance("loginVToken")
        // smsCodeTime is the absolute end time in milliseconds written by startSmsCountdown. For
        // example, an end time 45,500 ms after now gives 45500 / 1000 = 45 s, because integer
        // division drops the remainder.
        val savedEndTime = spDestroy.prefs.getLong("smsCodeTime", 0L)
        val now = System.currentTimeMillis()
        if (savedEndTime > now) {
            // A past or missing end time (0) skips the restore, so the send button starts idle.
            startSmsCountdown(((savedEndTime - now) / 1000).toInt())
        }
    }

    override fun initView() {
        // Registers this activity for the keyboard show and hide events handled above.
        KeyboardHeightObserver(this).listener = this
        setOnClickListeners(btnLogin, ivInputClear, tvCodeSend, tvAreaCode, ivFinish, ivAreaCodeSel)
        // Policy spannable
        val whole = tvPolicy.text.toString()
        val userAgreement = TLogin.APPLICATION.getString(R.string.login_user_agreement)
        val userAgreementUrl = TLogin.USER_AGREEMENT_URL.ifEmpty { TLogin.APPLICATION.getString(R.string.login_user_agreement_url) }
        val privacy = TLogin.APPLICATION.getString(R.string.login_privacy_policy)
        val privacyUrl = TLogin.PRIVACY_URL.ifEmpty { TLogin.APPLICATION.getString(R.string.login_privacy_policy_url) }
        // Spans are applied only when both labels appear in the policy text, and each uses the
        // first match. The len values are exclusive end indices: a label found at 6 with length 14
        // covers [6, 20).
        if (whole.indexOf(userAgreement) != -1 && whole.indexOf(privacy) != -1) {
            val start1 = whole.indexOf(userAgreement)
            val len1 = start1 + userAgreement.length
            val start2 = whole.indexOf(privacy)
            val len2 = start2 + privacy.length
            val spannable = android.text.SpannableStringBuilder(whole)
            spannable.setSpan(PrivacyClickSpan(userAgreementUrl, userAgreement), start1, len1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(PrivacyClickSpan(privacyUrl, privacy), start2, len2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(ForegroundColorSpan(R.color.login_color_main.toColor()), start1, len1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(ForegroundColorSpan(R.color.login_color_main.toColor()), start2, len2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(android.text.style.UnderlineSpan(), start1, len1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(android.text.style.UnderlineSpan(), start2, len2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvPolicy.setLinksClickable(true)
            tvPolicy.setText(spannable)
            // LinkMovementMethod is what routes touches on the text to its clickable spans;
            // without it, the spans would only be styled.
            tvPolicy.movementMethod = LinkMovementMethod.getInstance()
        }
        // Host logo
        if (TLogin.HOST_APP_LOGO != -1) {
            ivHostLogo.setImageResource(TLogin.HOST_APP_LOGO)
        } else {
            ivLogoSingle.visibility = View.VISIBLE
            groupLogo.visibility = View.GONE
            groupLogo.visibility = View.INVISIBLE
        }
        // Host app name
        if (!TLogin.HOST_APP_NAME.isNullOrEmpty()) {
            // The host name is put into the login_whit_app_name format string; a null or empty
            // name leaves the layout text as it is.
            tvHostAppName.text = String.format(getString(R.string.login_whit_app_name), TLogin.HOST_APP_NAME)
        }
        bindListeners()
    }

    override fun initTouchArea() {
        ivInputClear.expandTouchArea()
        tvCodeSend.expandTouchArea()
        tvAreaCode.expandTouchArea()
        ivAreaCodeSel.expandTouchArea()
        // The policy checkbox and close icon get a fixed 15 dp extra click area, while the other
        // views use the helper's default.
        cbPolicy.expandClickArea(15.dp2px())
        ivFinish.expandClickArea(15.dp2px())
    }

    private fun bindListeners() {
        // Losing focus runs validateAccount, which marks the field and shows its error when the
        // text is too short.
        editAccountInput.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) validateAccount()
        }
        editAccountInput.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Typing "123" leaves the account invalid; "1234" marks it valid and selects the send
            // button, but only if the button is enabled; deleting back to "123" deselects it.
            // Emptying the field resets all of this only if the clear icon was visible.
            override fun afterTextChanged(s: Editable?) {
                val str = s?.toString()
                if (str.isNullOrEmpty()) {
                    if (ivInputClear.visibility == View.VISIBLE) {
                        ivInputClear.visibility = View.INVISIBLE
                        hasAccountText = false
                        accountLengthValid = false
                        tvCodeSend.isSelected = false
                        hideAccountError()
                    }
                } else {
                    if (!hasAccountText) {
                        hasAccountText = true
                        ivInputClear.visibility = View.VISIBLE
                    }
                    if (str.length >= accountMinLength) {
                        if (!accountLengthValid && tvCodeSend.isEnabled) {
                            accountLengthValid = true
                            tvCodeSend.isSelected = true
                        }
                        hideAccountError()
                    } else {
                        if (accountLengthValid) {
                            accountLengthValid = false
                            tvCodeSend.isSelected = false
                        }
                    }
                }
            }
        })
        editCodeInput.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) validateCode()
        }
        editCodeInput.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val str = s?.toString()
                // The code error clears only when the field is emptied or reaches codeMinLength;
                // at 1 to 3 characters an error already shown stays.
                if ((str.isNullOrEmpty() || str.length >= codeMinLength) && viewCodeBg.isSelected) {
                    viewCodeBg.isSelected = false
                    tvCodeError.visibility = View.INVISIBLE
                }
            }
        })
        tvCodeSend.setCodeStatus(object : CountdownView.CodeStatusListener {
            // CountdownView asks this callback whether it may offer a resend, so a resend needs a
            // valid-length account.
            override fun canResend(): Boolean = accountLengthValid
        })
    }

    private fun loadAreaCode() {
        val spUtils = PreferenceStore.getInstance("loginVToken")
        // When nothing is saved, areaCode becomes "" and the label keeps its layout text and
        // unselected state.
        areaCode = spUtils.getString("loginAreaCode", "")
        if (areaCode.isNotEmpty()) {
            // The label shows a "+" prefix, such as "86" shown as "+86", while the requests send
            // the bare value.
            tvAreaCode.text = "+$areaCode"
            tvAreaCode.isSelected = true
        }
    }

    /**
     * Returns true when the account is too short, so callers treat true as "stop". It also selects
     * the field background and shows the error text.
     */
    private fun validateAccount(): Boolean {
        if (editAccountInput.text.toString().length < accountMinLength) {
            viewAccountBg.isSelected = true
            tvAccountError.visibility = View.VISIBLE
            return true
        }
        return false
    }

    private fun validateCode(): Boolean {
        if (editCodeInput.text.toString().length < codeMinLength) {
            viewCodeBg.isSelected = true
            tvCodeError.visibility = View.VISIBLE
            return true
        }
        return false
    }

    /**
     * Acts only when the error is showing, so calling it on every keystroke after four characters
     * costs nothing.
     */
    private fun hideAccountError() {
        if (viewAccountBg.isSelected) {
            viewAccountBg.isSelected = false
            tvAccountError.visibility = View.INVISIBLE
        }
    }

    // --- Click handler ---
    override fun onClick(v: View) {
        // isFastClick drops rapid repeated taps on every view routed here.
        if (isFastClick()) return
        when (v) {
            // The checks run in this order: area code, account length, code length, then the
            // keyboard is hidden, then the policy checkbox. Each failure shakes the view at fault,
            // shows a toast and returns before any request.
            btnLogin -> {
                if (areaCode.isEmpty()) {
                    tvAreaCode.startAnimation(AnimationUtils.loadAnimation(this, R.anim.login_shake_anim))
                    R.string.login_toast_country_code.toast()
                    return
                }
                if (validateAccount()) {
                    editAccountInput.startAnimation(AnimationUtils.loadAnimation(this, R.anim.login_shake_anim))
                    R.string.login_toast_not_input_account.toast()
                    return
                }
                if (validateCode()) {
                    editCodeInput.startAnimation(AnimationUtils.loadAnimation(this, R.anim.login_shake_anim))
                    R.string.login_toast_not_input_code.toast()
                    return
                }
                btnLogin.imeHidden()
                if (!cbPolicy.isChecked) {
                    R.string.login_toast_agree_policy.toast()
                    tvPolicy.startAnimation(AnimationUtils.loadAnimation(this, R.anim.login_shake_anim))
                    return
                }
                launchRequest {
                    val account = editAccountInput.text.toString().trim()
                    val code = editCodeInput.text.toString().trim()
                    // wuid falls back to an empty string when no advertising id is available; this
                    // request body matches requestLoginWithSmsCode.
                    val wuid = DeviceUtils.getGaid() ?: ""
                    HttpRequestor.getInstance()?.postJSON(
                        TLogin.BASE_URL + "sunnbird/member/v1/consumer-not-login/consumer/cmd/verifyCodeLogin",
                        null,
                        null,
                        mutableMapOf(
                            "wuid" to wuid,
                            "phoneAreaCode" to areaCode,
                            "phone" to account,
                            "smsVerifyCode" to code,
                            "platformType" to "2"
                        ),
                        LoginCallback(this)
                    )
                }
            }
            tvCodeSend -> {
                // A tap while the account is too short is ignored without feedback. The empty
                // graphic code makes requestSmsCode leave out the graphicVerifyCode field.
                if (accountLengthValid) {
                    if (areaCode.isEmpty()) {
                        R.string.login_toast_country_code.toast()
                        return
                    }
                    launchRequest {
                        val account = editAccountInput.text.toString().trim()
                        requestSmsCode(areaCode, account, "")
                    }
                }
            }
            ivInputClear -> {
                editAccountInput.setText("")
            }
            tvAreaCode, ivAreaCodeSel -> {
                // Both area-code views open the picker with request code 0; onActivityResult
                // reacts to the result code, not to this request code.
                startActivityForResult(Intent(this, AreaCodeSelectActivity::class.java), 0)
            }
            ivFinish -> {
                finish()
            }
        }
    }

    // --- SMS countdown ---
    private fun startSmsCountdown(totalSec: Int) {
        // For example, totalSec 60 gives an end time 60,000 ms from now. It is saved so that
        // reopening the screen inside that window resumes the countdown through initData.
        val endTime = System.currentTimeMillis() + totalSec * 1000
        val spUtils = PreferenceStore.getInstance("loginVToken")
        spUtils.putLong("smsCodeTime", endTime)
        tvCodeSend.isSelected = false
        tvCodeSend.setTotalTime(totalSec)
        tvCodeSend.start()
    }

    // --- Graphic verification ---
    private fun showGraphicVerifyDialog(areaCode: String, account: String, imageBase64: String) {
        // Also reached when a refresh is asked for while a dialog exists; the early return keeps a
        // single dialog on screen.
        if (verifyDialogShowing) {
            startRequest(false, GraphicVerifyRequester(this, areaCode, account, Ref.ObjectRef(), createCaptcha()))
            return
        }
        verifyDialogShowing = true
        val captcha = createCaptcha()
        val dialog = CustomDialog(
            this, R.layout.login_dialog_verification, R.style.login_style_dialog
        )
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnCancelListener(null)
        // The dismiss and show listeners keep verifyDialogShowing in step with the dialog's real
        // visibility.
        dialog.setOnDismissListener { verifyDialogShowing = false }
        dialog.setOnKeyListener(null)
        dialog.setOnShowListener { verifyDialogShowing = true }
        val win = dialog.window!!
        win.setWindowAnimations(0)
        // The dialog is centred, sized to its content and shown without a window animation.
        win.setGravity(Gravity.CENTER)
        win.attributes = win.attributes.apply {
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // Stored before show() so that a keyboard event fired by the dialog's input already sees a
        // showing dialog and skips the page animation.
        verifyDialog = dialog
        dialog.show()

        val ivCode = dialog.findViewById<AppCompatImageView>(R.id.iv_verification_code)
        val etInput = dialog.findViewById<AppCompatEditText>(R.id.edit_dialog_code_input)
        val ivClear = dialog.findViewById<AppCompatImageView>(R.id.iv_dialog_input_clear)
        val ivClose = dialog.findViewById<AppCompatImageView>(R.id.iv_code_dismiss)
        val btnSubmit = dialog.findViewById<TextView>(R.id.btn_code_submit)
        ivClear?.expandTouchArea()
        ivClose?.expandTouchArea()
        // The captcha is built from the image string sent by the server, and its text is what the
        // submit button compares against.
        val bitmap = captcha.createImage(imageBase64)
        ivCode?.setImageBitmap(bitmap)
        ivCode?.setOnClickListener {
            if (isFastClick()) return@setOnClickListener
            // Tapping the image starts a new GraphicVerifyRequester, passing the current bitmap
            // through a Ref along with the same captcha.
            startRequest(false, GraphicVerifyRequester(this, areaCode, account, Ref.ObjectRef<Bitmap>().apply { element = bitmap }, captcha))
        }
        ivClear?.setOnClickListener { etInput?.setText("") }
        etInput?.addTextChangedListener(ClearIconWatcher(ivClear))
        ivClose?.setOnClickListener {
            if (isFastClick()) return@setOnClickListener
            it.imeHidden()
            verifyDialog?.dismiss()
        }
        btnSubmit?.setOnClickListener {
            if (isFastClick()) return@setOnClickListener
            val code = captcha.text
            val input = etInput?.text.toString()
            // The check needs at least 4 characters and ignores case, so the input "AB3K" passes
            // for the captcha text "aB3k"; the captcha's own text, not the typed input, is then
            // sent with the SMS request.
            if (input.length < 4 || !input.equals(code, true)) {
                R.string.login_http_graphic_verify_code_error.toast()
                return@setOnClickListener
            }
            ivClose?.imeHidden()
            verifyDialog?.dismiss()
            launchRequest {
                requestSmsCode(areaCode, account, code)
            }
        }
    }

    private fun createCaptcha(): Captcha {
        // The font size converts 28 sp to pixels with rounding, so a scaledDensity of 3.0 gives
        // 84.5, which truncates to 84 px.
        return Captcha.getInstance()
            .setType(Captcha.TYPE.CHARS)
            .setSize(92.dp2px(), 40.dp2px())
            .setBackgroundColor(Color.WHITE)
            .setLineNumber(6)
            .setFontSize(
                (28 * Resources.getSystem().displayMetrics.scaledDensity + 0.5f).toInt()
            )
            .setFontPadding(15.dp2px(), 2.dp2px(), 20.dp2px(), 5.dp2px())
    }

    // --- LoginRequestAction interface ---
    override fun requestGraphicVerifyCode(phoneAreaCode: String, phoneNum: String, method: (String?) -> Unit) {
        // Sends the phone number and area code; GraphicCodeCallback passes the response's
        // graphicVerifyCode, or null, to method on the main thread.
        HttpRequestor.getInstance()?.postJSON(
            TLogin.BASE_URL + "sunnbird/member/v1/consumer-not-login/consumer/cmd/sendGraphicVerifyCode",
            null,
            null,
            mutableMapOf(
                "phone" to phoneNum,
                "phoneAreaCode" to phoneAreaCode
            ),
            GraphicCodeCallback(this, method)
        )
    }

    override fun requestSmsCode(phoneAreaCode: String, phoneNum: String, graphicVerifyCode: String?) {
        val params = mutableMapOf<String, Any?>(
            "phone" to phoneNum,
            "phoneAreaCode" to phoneAreaCode,
            "platformType" to "2"
        )
        // graphicVerifyCode is added only when it is non-null and non-empty, so the first send
        // carries just the phone, area code and platform type.
        if (graphicVerifyCode != null && graphicVerifyCode.isNotEmpty()) {
            params["graphicVerifyCode"] = graphicVerifyCode
        }
        HttpRequestor.getInstance()?.postJSON(
            TLogin.BASE_URL + "sunnbird/member/v1/consumer-not-login/consumer/cmd/sendSmsVerifyCode",
            null,
            null,
            params,
            SmsCodeCallback(this, phoneNum, phoneAreaCode)
        )
    }

    override fun requestLoginWithSmsCode(phoneAreaCode: String, phoneNum: String, smsVerifyCode: String) {
        val wuid = DeviceUtils.getGaid() ?: ""
        // Builds the same request body as the login button's click path.
        HttpRequestor.getInstance()?.postJSON(
            TLogin.BASE_URL + "sunnbird/member/v1/consumer-not-login/consumer/cmd/verifyCodeLogin",
            null,
            null,
            mutableMapOf(
                "wuid" to wuid,
                "phoneAreaCode" to phoneAreaCode,
                "phone" to phoneNum,
                "smsVerifyCode" to smsVerifyCode,
                "platformType" to "2"
            ),
            LoginCallback(this)
        )
    }

    // --- Lifecycle ---
    override fun onDestroy() {
        // Any exit without a login success, whether by back, the close icon or after a failed
        // login, calls onCancel on each listener. A failed login therefore reports onFailure and
        // later onCancel.
        if (!loginSucceeded) {
            TLogin.instance.vtokenAction?.authListeners?.forEach { it.onCancel() }
        }
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result code sent back after an area code was picked
        if (resultCode == 257) {
            loadAreaCode()
        }
    }

    // --- Inner callback classes ---
    private class ClearIconWatcher(private val btnClear: AppCompatImageView?) : android.text.TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        /**
         * Shows the clear icon when the dialog input has text and hides it when the input is
         * empty.
         */
        override fun afterTextChanged(p0: Editable?) {
            val textLen = p0.toString().length
            if (textLen > 0) {
                if (btnClear != null && btnClear.visibility == View.INVISIBLE) {
                    btnClear.visibility = View.VISIBLE
                }
            } else {
                btnClear?.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Each TypeToken subclass captures the full generic type BaseBean<...> for Gson, which type
     * erasure would otherwise lose.
     */
    private class GraphicCodeTypeToken : TypeToken<BaseBean<GraphicCodeBean>>()

    private class GraphicCodeCallback(
        private val activity: TLoginActivity,
        private val callback: (String?) -> Unit
    ) : ApiCallback<GraphicCodeBean> {

        override fun getType2(): Type = GraphicCodeTypeToken().type

        override fun onSuccess(data: BaseBean<GraphicCodeBean>) {
            // The callback may run off the main thread, so the UI work is posted through
            // runOnMain.
            activity.runOnMain { showSuccess(activity, callback, data) }
        }

        override fun onFail(data: BaseBean<Any>) {
            activity.runOnMain { showFailure(activity, this, data) }
        }

        private fun showSuccess(activity: TLoginActivity, callback: (String?) -> Unit, data: BaseBean<GraphicCodeBean>) {
            activity.hideLoading()
            callback(data.data?.graphicVerifyCode)
        }

        private fun showFailure(activity: TLoginActivity, callback: GraphicCodeCallback, data: BaseBean<Any>) {
            activity.hideLoading()
            // The generic network toast appears only when LoginHelper.isFailureHandled returns
            // true.
            if (LoginHelper.isFailureHandled(callback, data)) {
                R.string.login_network_unavailable.toast()
            }
        }
    }

    private class LoginTypeToken : TypeToken<BaseBean<LoginBean>>()

    private class LoginCallback(
        private val activity: TLoginActivity
    ) : ApiCallback<LoginBean> {

        override fun getType2(): Type = LoginTypeToken().type

        override fun onSuccess(data: BaseBean<LoginBean>) {
            activity.runOnMain { showSuccess(activity, data) }
        }

        override fun onFail(data: BaseBean<Any>) {
            activity.runOnMain { showFailure(activity, this, data) }
            // Listeners receive onFailure at once on the calling thread, outside runOnMain, and
            // the activity stays open so the user can retry.
            TLogin.instance.vtokenAction?.authListeners?.forEach { it.onFailure(data.code, data.message) }
        }

        private fun showSuccess(activity: TLoginActivity, data: BaseBean<LoginBean>) {
            activity.hideLoading(0)
            // Null fields are stored as empty strings. If data itself is null, nothing is saved
            // and loginSucceeded stays false, yet finish still runs, so onDestroy reports a
            // cancel.
            data.data?.let { loginBean ->
                val openId = loginBean.openId
                val spUtils = PreferenceStore.getInstance("loginVToken")
                spUtils.putString("loginUid", openId ?: "")
                saveSuid(loginBean.suid)
                TLogin.instance.vtokenAction?.saveTokens(loginBean.accessToken ?: "", loginBean.refreshToken ?: "")
                TLogin.instance.vtokenAction?.authListeners?.forEach {
                    it.onSuccess(TokenInfo(loginBean.accessToken, loginBean.openId, loginBean.suid))
                }
                activity.loginSucceeded = true
            }
            activity.finish()
        }

        private fun showFailure(activity: TLoginActivity, callback: LoginCallback, data: BaseBean<Any>) {
            activity.hideLoading(0)
            if (LoginHelper.isFailureHandled(callback, data)) {
                R.string.login_network_unavailable.toast()
            }
        }
    }

    private class SmsCodeTypeToken : TypeToken<BaseBean<SmsCodeBean>>()

    /**
     * Keeps the account and area code so that a failure can request a graphic code for the same
     * number.
     */
    private class SmsCodeCallback(
        private val activity: TLoginActivity,
        private val account: String,
        private val areaCode: String
    ) : ApiCallback<SmsCodeBean> {

        override fun getType2(): Type = SmsCodeTypeToken().type

        override fun onSuccess(data: BaseBean<SmsCodeBean>) {
            activity.runOnMain { showSuccess(activity, data, account) }
        }

        override fun onFail(data: BaseBean<Any>) {
            activity.runOnMain { showFailure(activity, this, data, account, areaCode) }
        }

        private fun showSuccess(activity: TLoginActivity, data: BaseBean<SmsCodeBean>, account: String) {
            activity.hideLoading()
            R.string.login_toast_send_successfully.toast()
            // The server interval is in seconds and defaults to 60 when missing. The account is
            // saved only after a successful send, so the next opening pre-fills a number that
            // received a code.
            val intervalSec = data.data?.verifyCodeIntervalTime ?: 60
            activity.startSmsCountdown(intervalSec)
            val spUtils = PreferenceStore.getInstance("loginVToken")
            spUtils.putString("loginAccount", account)
        }

        private fun showFailure(
            activity: TLoginActivity,
            callback: SmsCodeCallback,
            data: BaseBean<Any>,
            account: String,
            areaCode: String
        ) {
            activity.hideLoading(0)
            if (LoginHelper.isFailureHandled(callback, data)) {
                // The server asks for a graphic verification code first
                if (data.code == 2001004) {
                    activity.requestGraphicVerifyCode(areaCode, account) { imageBase64 ->
                        if (imageBase64 != null) {
                            activity.showGraphicVerifyDialog(areaCode, account, imageBase64)
                        }
                    }
                } else {
                    R.string.login_network_unavailable.toast()
                }
            }
        }
    }
}
