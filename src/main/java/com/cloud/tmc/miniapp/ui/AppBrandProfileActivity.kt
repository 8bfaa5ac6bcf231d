/*
 * Shows a mini app's profile screen from an AppModel passed in the intent extra "appInfo": logo,
 * name, description, developer, account type, version and last update date. Each view is looked up
 * lazily on first use and reached through safe calls, so a view that is not found is skipped. The
 * title bar's back button finishes the activity.
 */
package com.cloud.tmc.miniapp.ui

import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.bridge.ProxyFactory
import app.utils.LocaleUtils
import app.utils.TimeUtils
import com.cloud.tmc.integration.model.AppModel
import com.cloud.tmc.kernel.proxy.imageloader.ImageLoaderProxy
import com.cloud.tmc.miniapp.R
import com.cloud.tmc.miniapp.base.BaseActivity
import com.cloud.tmc.miniapp.widget.NativeTitleBar
import com.cloud.tmc.miniapp.widget.SettingBar
import java.text.SimpleDateFormat
import java.util.Locale

class AppBrandProfileActivity : BaseActivity() {

    companion object {}

    private val titleBar by lazy { findViewById<NativeTitleBar>(R.id.layout_title) }
    private val logoView by lazy { findViewById<AppCompatImageView>(R.id.iv_logo) }
    private val nameView by lazy { findViewById<TextView>(R.id.tv_name) }
    private val descView by lazy { findViewById<TextView>(R.id.tv_desc) }
    val developerNameBar by lazy { findViewById<SettingBar>(R.id.sb_developer_name) }
    private val versionBar by lazy { findViewById<SettingBar>(R.id.sb_version) }
    private val updateBar by lazy { findViewById<SettingBar>(R.id.sb_update) }
    val accountTypeBar by lazy { findViewById<SettingBar>(R.id.sb_account_type) }

    override fun getLayoutId(): Int {
        return R.layout.activity_app_brand_profile
    }

    override fun initData() {
    }

    override fun initView() {
        titleBar?.setonBackClickListener {
            finish()
        }
    }

    override fun bindAppInfo() {
        // If the extra is absent or null, the method returns at once and every view keeps its
        // layout content.
        val appModel = getIntentExtra("appInfo") as AppModel? ?: return
        logoView?.run {
            // A null logo is passed as an empty string, and the loader is asked for rounded
            // corners of 8.
            ProxyFactory.getProxy(ImageLoaderProxy::class.java).loadImgRoundCorners(
                this@AppBrandProfileActivity,
                appModel.logo ?: "",
                this,
                8
            )
        }
        nameView?.apply {
            text = appModel.name
        }
        descView?.apply {
            text = appModel.desc
            // Alignment follows the layout direction, so the description stays at the reading
            // start edge in right-to-left languages.
            gravity = if (LocaleUtils.isRtl()) {
                Gravity.RIGHT or Gravity.END
            } else {
                Gravity.LEFT or Gravity.START
            }
        }
        // "1" is an individual account, "2" a business account
        when (appModel.registerType) {
            "1" -> {
                // Individual accounts hide the developer name row.
                developerNameBar?.visibility = View.GONE
                accountTypeBar?.apply {
                    valueContent.text = getString(R.string.mini_brand_individual)
                }
            }
            "2" -> {
                developerNameBar?.apply {
                    visibility = View.VISIBLE
                    valueContent.text = appModel.developer
                }
                accountTypeBar?.apply {
                    valueContent.text = getString(R.string.mini_brand_business)
                }
            }
            else -> {
                // Any other value, including null, hides only the account type row; the developer
                // row keeps its layout visibility.
                accountTypeBar?.visibility = View.GONE
            }
        }
        versionBar?.apply {
            // Dev mode shows the developer version instead of the deployed version.
            valueContent.text = if (appModel.isDevMode) appModel.developerVersion else appModel.deployVersion
        }
        updateBar?.apply {
            // A release time of 0 is treated as unknown, and the row gets empty text.
            valueContent.text = appModel.releaseTime.takeIf { it != 0L }?.let { millis ->
                val dateFormat = with(Locale.getDefault()) {
                    // The match is on language only, so any French or Chinese region gets that
                    // format; Arabic keeps Arabic month names, and every other language uses US
                    // English month names.
                    when (language) {
                        Locale.FRANCE.language -> {
                            SimpleDateFormat("dd MMM yyyy", Locale.FRANCE)
                        }
                        Locale.CHINA.language -> {
                            SimpleDateFormat("yyyy.MM.dd", Locale.CHINA)
                        }
                        else -> {
                            when (language) {
                                Locale("ar").language -> {
                                    SimpleDateFormat("dd MMM, yyyy", Locale("ar"))
                                }
                                else -> {
                                    SimpleDateFormat("dd MMM, yyyy", Locale.US)
                                }
                            }
                        }
                    }
                }
                // The millisecond timestamp is rendered with the chosen pattern, for example
                // "yyyy.MM.dd" for Chinese.
                TimeUtils.millis2String(millis, dateFormat)
            }.orEmpty()
        }
    }

}
