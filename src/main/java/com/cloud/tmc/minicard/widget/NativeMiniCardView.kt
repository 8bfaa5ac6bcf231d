/*
 * Inflates a card with a recently used row, a recommended row and a go button, and shows it only
 * when configuration says the card may be shown. Construction picks a theme from the host package
 * and starts pre-initialisation. A callback of true calls loadConfig, whose completion runs
 * setupConfig on the main thread, and setupConfig runs initView once. initView builds both
 * RecyclerViews, then loadRecentlyData fills recentlyList and passes its ids to loadRecommendData,
 * which either reports exposure at once or requests recommendations first. The two lists belong to
 * this view and are cleared and refilled in place, while the initialized and loadingConfig flags
 * guard setup and config loading.
 */
package com.cloud.tmc.minicard.widget

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import app.util.JsonUtils
import app.bridge.ProxyFactory
import app.minicard.MiniCardUtil
import app.minicard.click.ItemClickListener
import app.core.common.res.utils.ResourceUtils
import app.cache.ClickGuard
import app.core.common.util.ui.ext.isVisible
import app.core.common.util.ui.ext.toGone
import app.core.common.util.ui.ext.toVisible
import app.core.common.util.ui.ext.toVisibleOrGone
import com.cloud.tmc.integration.proxy.IPreInitProxy
import com.cloud.tmc.integration.proxy.StartActivityProxy
import com.cloud.tmc.integration.utils.LatestUseUtils
import com.cloud.tmc.integration.utils.MiniRequestUtils
import com.cloud.tmc.kernel.log.TmcLogger
import com.cloud.tmc.kernel.proxy.performanceanalyse.MiniCardAnalyseType
import com.cloud.tmc.kernel.proxy.performanceanalyse.PerformanceAnalyseProxy
import com.cloud.tmc.kernel.service.ConfigService
import com.cloud.tmc.kernel.utils.AppDynamicBuildConfig
import com.cloud.tmc.minicard.R
import com.cloud.tmc.minicard.adapter.RecentlyAdapter
import com.cloud.tmc.minicard.adapter.RecommendAdapter
import com.cloud.tmc.minicard.adapter.SpaceItemDecoration
import com.cloud.tmc.minicard.model.MiniCardModel
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NativeMiniCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {
    companion object {
        private const val TAG = "NativeMiniCardView"
    }
    /**
     * Mode chosen by getOs, kept so that adapters built or refreshed later get the same theme as
     * the card.
     */
    private var themeMode = 0
    /**
     * These lazy lookups call findViewById on first access, so they only find the children because
     * init inflates the layout before any of them is read.
     */
    private val groupRecently by lazy { findViewById<Group>(R.id.group_recently) }
    private val clCardGroup by lazy { findViewById<ConstraintLayout>(R.id.cl_card_group) }
    private val rvRecently by lazy { findViewById<RecyclerView>(R.id.rv_recently) }
    private val groupRecommended by lazy { findViewById<Group>(R.id.group_recommended) }
    private val rvRecommended by lazy { findViewById<RecyclerView>(R.id.rv_recommended) }
    private val tvGo by lazy { findViewById<TextView>(R.id.mTvGo) }
    private var recentlyAdapter: RecentlyAdapter? = null
    private var recommendAdapter: RecommendAdapter? = null
    /**
     * The same list instance is passed to RecentlyAdapter.setData, and click handlers index into
     * it by position, so it is cleared and refilled rather than replaced.
     */
    private val recentlyList = ArrayList<MiniCardModel>()
    private val recommendList = ArrayList<MiniCardModel>()
    /**
     * Becomes true only after initView finishes without throwing; setupConfig uses it to choose
     * between full setup and just showing the card again.
     */
    private var initialized = false
    /**
     * True while a config load is pending, and cleared in the load callback or on any failure so
     * that a later loadConfig can run again.
     */
    private val loadingConfig = AtomicBoolean(false)
    init {
        LayoutInflater.from(context).inflate(R.layout.minicard_layout_group, this)
        // Must follow the inflate because setThemeMode reads clCardGroup and tvGo.
        setThemeMode(getOs())
        // Until this chain reaches setupConfig, the view stays exactly as inflated.
        preInitMiniCard()
    }
    /**
     * Theme mode for the host package: 1 and 3 use the HiOS theme, 2 the XOS theme, 0 none.
     */
    private fun getOs(): Int {
        TmcLogger.debug(TAG, "getOs: ${context.packageName}")
        // Any host package not listed gives 0, which matches no branch in setThemeMode, so the
        // layout keeps its own background and text colour.
        return when(context.packageName){
            "com.transsion.hilauncher" -> 1
            "com.transsion.XOSLauncher" -> 2
            "com.cloud.tmc.byteapp" -> 3
            else -> 0
        }
    }
    /**
     * Sets the background of the card group.
     */
    private fun setBackground(@DrawableRes resId: Int) {
        clCardGroup.setBackgroundResource(resId)
    }
    private fun setThemeMode(mode: Int) {
        themeMode = mode
        // Modes 1 and 3 share one branch; 0 and any other value change nothing.
        when (mode) {
            1, 3 -> {
                /* HiOS background */
                if (AppDynamicBuildConfig.isCardBackgroundEnabled()) {
                    setBackground(R.drawable.sel_minicard_hios_bg)
                }
                /* HiOS text color */
                tvGo.setTextColor(
                    ResourceUtils.getColor(R.color.minicard_hios_bottom_text))
            }
            2 -> {
                /* XOS background */
                if (AppDynamicBuildConfig.isCardBackgroundEnabled()) {
                    setBackground(R.drawable.sel_minicard_xos_bg)
                }
                /* XOS text color */
                tvGo.setTextColor(
                    ResourceUtils.getColor(R.color.minicard_xos_bottom_text))
            }
        }
    }
    /**
     * Reports the exposure of the visible lists and shows the card only when there is data.
     */
    fun reportExposure() {
        try {
            // When the card may not be shown, this returns without recording anything or changing
            // visibility.
            if (!MiniCardUtil.INSTANCE.canShowMiniCard()) {
                return
            }
            // A row is recorded only when its Group is visible, with its ids serialised as one
            // JSON array string; two recent apps give one string that holds both ids.
            if (isVisible(groupRecently)) {
                val list = ArrayList<String>()
                recentlyList.forEach {
                    list.add(it.miniappId)
                }
                ProxyFactory.getProxy(PerformanceAnalyseProxy::class.java).record(MiniCardAnalyseType.LATEST_USE_EXPOSURE, "",
                    Bundle().apply { putString("exposure_miniapp_ids", JsonUtils.toJson(list)) }
                )
            }
            if (isVisible(groupRecommended)) {
                val list = ArrayList<String>()
                recommendList.forEach {
                    list.add(it.miniappId)
                }
                ProxyFactory.getProxy(PerformanceAnalyseProxy::class.java).record(MiniCardAnalyseType.RECOMMEND_EXPOSURE, "",
                    Bundle().apply { putString("exposure_miniapp_ids", JsonUtils.toJson(list)) }
                )
            }
            // The card shows if either list has items, so an empty recently list with three
            // recommendations still shows it.
            toVisibleOrGone(clCardGroup, recentlyList.isNotEmpty() || recommendList.isNotEmpty())
        } catch (e: Throwable) {
            TmcLogger.error(TAG, "Failed to check for data", e)
            // Any failure while reporting hides the whole card, not just one row.
            toGone(clCardGroup)
        }
    }
    /**
     * Loads up to four recently used mini apps, then the recommended ones.
     */
    private fun loadRecentlyData() {
        // Same enable check as initView; when it fails, neither list is refreshed and no update
        // request is recorded.
        if (!MiniCardUtil.INSTANCE.isMiniCardEnabled()) {
            TmcLogger.info(TAG, "Minicard closed...")
            return
        }
        ProxyFactory.getProxy(PerformanceAnalyseProxy::class.java).record(MiniCardAnalyseType.UPDATE_REQUEST, "")
        val idList = ArrayList<String>()
        // A null result skips the recently update entirely, keeping the old recentlyList and row,
        // and loadRecommendData then gets an empty id list.
        LatestUseUtils.getLatestUseList()?.let { list ->
            if (recentlyList.isNotEmpty()) {
                recentlyList.clear()
            }
            // Entries without an appId are skipped and not counted; six entries with the second
            // lacking an id yield entries one, three, four and five, then the loop stops at four.
            for (i in 0 until list.size) {
                list[i].appId?.let { appId ->
                    idList.add(appId)
                    recentlyList.add(
                        MiniCardModel(
                            appId,
                            list[i].name,
                            list[i].logo,
                            list[i].desc
                        )
                    )
                }
                if (recentlyList.size >= 4) break
            }
            updateRecentlyView()
        }
        // idList holds exactly the appIds added to recentlyList in this pass, so at most four.
        loadRecommendData(idList)
    }
    private fun updateRecentlyView(){
        runCatching {
            // If toggling the Group throws, the row is hidden and the adapter is not touched.
            toVisibleOrGone(groupRecently, recentlyList.isNotEmpty())
        }.onFailure {
            TmcLogger.error(TAG, "Failed to load recently data...", it)
            toGone(groupRecently)
            return
        }
        // recentlyAdapter is null until initRecentlyRecycler has run; before that only the row's
        // visibility changes.
        recentlyAdapter?.also {
            runCatching {
                it.setThemeMode(themeMode)
                it.setData(recentlyList)
            }.onFailure { ex ->
                TmcLogger.error(TAG, "Failed to load recently data...", ex)
                toGone(groupRecently)
            }
        }
    }
    /* Sets up the recently used list; the item spacing is derived from the width of the go button. */
    private fun initRecentlyRecycler() {
        val recentlyAdapter = RecentlyAdapter().apply {
            setThemeMode(themeMode)
            setData(recentlyList)
        }.also {
            this.recentlyAdapter = it
        }
        recentlyAdapter.setOnItemClickListener(object : ItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                try {
                    // The position is checked against the list's current size, since the list can
                    // be cleared and refilled after the item was bound.
                    if (position < recentlyList.size) {
                        val miniappId = recentlyList[position].miniappId
                        // A click is ignored when ClickGuard reports a fast click or the id is
                        // empty; otherwise the launch and the click record happen together.
                        if (!ClickGuard.isFastClick() && !TextUtils.isEmpty(miniappId)) {
                            context?.let {
                                ProxyFactory.getProxy(StartActivityProxy::class.java)
                                    .launchMiniAppForId(it, miniappId)
                            }
                            ProxyFactory.getProxy(PerformanceAnalyseProxy::class.java).record(MiniCardAnalyseType.LATEST_USE_CLICK, "",
                                Bundle().apply { putString("click_miniapp_id", miniappId) }
                            )
                        }
                    }
                } catch (e: Throwable) {
                    TmcLogger.error(TAG, "Failed to recently view onClick...", e)
                }
            }
        })
        rvRecently.adapter = recentlyAdapter
        // Posted so the spacing is computed after tvGo has been laid out and has a width.
        tvGo.post {
            try {
                // The space left after four mini_dp_67 items and two mini_dp_11 margins is split
                // into three gaps, so a 1000 px button with 200 px items and 40 px margins gives
                // (1000 - 800 - 80) / 3 = 40.
                val spaceWidth = (tvGo.width - 4 * resources.getDimensionPixelSize(R.dimen.mini_dp_67) - 2 * resources.getDimensionPixelSize(R.dimen.mini_dp_11)) / 3
                rvRecently.addItemDecoration(
                    SpaceItemDecoration(if (spaceWidth <= 0) resources.getDimensionPixelSize(R.dimen.mini_dp_12) else spaceWidth , 0, false)
                )
            } catch (e: Throwable) {
                TmcLogger.logException(TAG, e)
                // A failure here hides the whole recently row, not just its spacing.
                toGone(groupRecently)
            }
        }
    }
    private fun loadRecommendData(idList: List<String>) {
        // When isUpdateExpired returns false, no request is made and the current recommendList is
        // reported as it stands.
        if (!MiniCardUtil.INSTANCE.isUpdateExpired()) {
            reportExposure()
            return
        }
        try {
            // The callback rebuilds recommendList from entries with an appId, refreshes the row
            // and adapter, and reports exposure for both rows. Only then is the update date saved,
            // so it is saved only after a response is handled.
            MiniRequestUtils.requestRecommendList(idList) { data ->
                if (recommendList.isNotEmpty()) {
                    recommendList.clear()
                }
                data.forEach {
                    it.appId?.let { appId ->
                        recommendList.add(
                            MiniCardModel(
                                appId,
                                it.name,
                                it.logo,
                                MiniCardUtil.INSTANCE.buildSubtitle(it)
                            )
                        )
                    }
                }
                // With no usable entries the recommended row is hidden, but the update date is
                // still saved below.
                toVisibleOrGone(groupRecommended, recommendList.isNotEmpty())
                recommendAdapter?.also {
                    it.setThemeMode(themeMode)
                    it.setData(recommendList)
                }
                reportExposure()
                MiniCardUtil.INSTANCE.saveUpdateDate()
            }
        } catch (e: Throwable) {
            TmcLogger.error(TAG, "Failed to load recommend data...", e)
            toGone(groupRecommended)
        }
    }
    private fun initRecommendRecycler() {
        val recommendAdapter = RecommendAdapter().apply {
            setThemeMode(themeMode)
            setData(recommendList)
        }.also {
            this.recommendAdapter = it
        }
        recommendAdapter.setOnItemClickListener(object : ItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                try {
                    if (position < recommendList.size) {
                        val miniappId = recommendList[position].miniappId
                        if (!ClickGuard.isFastClick() && !TextUtils.isEmpty(miniappId)) {
                            context?.let {
                                ProxyFactory.getProxy(StartActivityProxy::class.java)
                                    .launchMiniAppForId(it, miniappId)
                            }
                            ProxyFactory.getProxy(PerformanceAnalyseProxy::class.java).record(MiniCardAnalyseType.RECOMMEND_CLICK, "",
                                Bundle().apply { putString("click_miniapp_id", miniappId) }
                            )
                        }
                    }
                } catch (e: Throwable) {
                    TmcLogger.error(TAG, "Failed to recommend view on click...", e)
                }
            }
        })
        rvRecommended.adapter = recommendAdapter
    }
    private fun initView() {
        // Once setup has succeeded, repeat calls return at once.
        if (initialized) {
            return
        }
        if (!MiniCardUtil.INSTANCE.isMiniCardEnabled()) {
            TmcLogger.info(TAG, "Minicard closed...")
            return
        }
        try {
            ProxyFactory.getProxy(PerformanceAnalyseProxy::class.java).record(MiniCardAnalyseType.START_UP, "")
            // The card is shown before any data arrives; reportExposure hides it again if both
            // lists end up empty.
            toVisible(clCardGroup)
            // Both adapters must exist before loadRecentlyData so that the refreshed lists reach
            // them.
            initRecentlyRecycler()
            initRecommendRecycler()
            tvGo.setOnClickListener {
                try {
                    // The target URL is read on each click, so a changed config applies without
                    // setting up again.
                    val targetUrl = MiniCardUtil.INSTANCE.getMiniCardTargetUrl()
                    if (!ClickGuard.isFastClick() && !TextUtils.isEmpty(targetUrl)) {
                        context?.let {
                            ProxyFactory.getProxy(StartActivityProxy::class.java)
                                .launchMiniApp(it, targetUrl)
                        }
                        ProxyFactory.getProxy(PerformanceAnalyseProxy::class.java).record(MiniCardAnalyseType.GO_TO_MY_BYTEAPP, "")
                    }
                } catch (e: Throwable) {
                    TmcLogger.error(TAG, "Failed to go onClick", e)
                }
            }
            loadRecentlyData()
            // A throw anywhere above skips this line, hides the card and leaves the flag false, so
            // the next setupConfig tries full setup again.
            initialized = true
        } catch (e: Throwable) {
            TmcLogger.error(TAG, "Failed to init view...", e)
            toGone(clCardGroup)
            initialized = false
        }
    }
    /**
     * Loads the mini card configuration; only one load runs at a time.
     */
    fun loadConfig() {
        try {
            // A call made while a load is pending returns at once.
            if (loadingConfig.get()) {
                return
            }
            loadingConfig.set(true)
            // The load starts from an IO coroutine; whether it succeeds or fails, the flag is
            // cleared before or instead of setupConfig.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val applicationContext = context.applicationContext
                    val proxy = ProxyFactory.getProxy(ConfigService::class.java)
                    // The config key is config_minicard_ followed by the application's package
                    // name.
                    proxy.loadPreService(applicationContext, "config_minicard_${applicationContext.packageName}") {
                        TmcLogger.debug(TAG, "loadPreService load config finished")
                        loadingConfig.set(false)
                        setupConfig()
                    }
                } catch (e: Throwable) {
                    TmcLogger.error(TAG, "loadConfig failed", e)
                    loadingConfig.set(false)
                }
            }
        } catch (e: Throwable) {
            TmcLogger.error(TAG, "loadConfig failed", e)
            loadingConfig.set(false)
        }
    }
    private fun preInitMiniCard(): Boolean {
        return try {
            // The result of miniCardPreInit is returned as is, and loadConfig runs only when its
            // callback reports true; any throw gives false.
            ProxyFactory.getProxy(IPreInitProxy::class.java).miniCardPreInit {
                if (it) loadConfig()
            }
        } catch (e: Throwable) {
            TmcLogger.error(TAG, "Failed to initialize configurations...", e)
            false
        }
    }
    private fun setupConfig() {
        // Runs on Main because initView and the visibility changes touch views, and it is called
        // from the config load's completion callback.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                if (MiniCardUtil.INSTANCE.canShowMiniCard()) {
                    // The first allowed show runs full setup; later ones only show the card again
                    // and reload no data.
                    if (!initialized) {
                        initView()
                    } else {
                        if (!isVisible(clCardGroup)) {
                            toVisible(clCardGroup)
                        }
                    }
                } else {
                    // When the card may not be shown, it is hidden but the initialized flag is
                    // kept, so a later allowed show only makes it visible again.
                    toGone(clCardGroup)
                }
            } catch (e: Throwable) {
                TmcLogger.error(TAG, "operation failed to MiniCard", e)
            }
        }
    }
}
