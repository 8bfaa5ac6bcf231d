/*
 * A FrameLayout panel that lets the user pick one of their stored profiles to authorize for a mini
 * app, add a new one or delete one. setData is the entry point: an empty list inflates and shows
 * the empty-state stub, and a non-empty list goes to bindUserInfoList, which inflates the list
 * stub once, wires its buttons and binds the adapter. selectedIndex holds the current choice and
 * is mirrored into each item's select flag. Allow passes the chosen item to
 * selectCallback.onResult, while deny or close calls onStart, and every one of these then invokes
 * dismissCallback. A third stub, the auth panel, slides in from the more icon and slides out via
 * its back icon or handleBackPress.
 */
package com.cloud.tmc.miniapp.widget

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.cloud.tmc.kernel.proxy.imageloader.ImageLoaderProxy
import com.cloud.tmc.kernel.proxy.login.LoginProxy
import com.cloud.tmc.kernel.proxy.login.TmcUserInfoBean
import com.cloud.tmc.kernel.proxy.storage.KVStorageProxy
import com.cloud.tmc.kernel.service.ConfigService
import com.cloud.tmc.miniapp.R
import com.cloud.tmc.miniapp.base.BaseActivity
import com.cloud.tmc.miniapp.base.BaseAdapter
import com.cloud.tmc.miniapp.base.MiniAppBaseActivity
import com.cloud.tmc.miniapp.ui.MiniCreateProfileActivity
import com.cloud.tmc.miniapp.ui.adapter.UserSelectAdapter
import com.cloud.tmc.miniapp.widget.swipemenu.SwipeMenuRecyclerView
import decoration.LineDividerDecoration
import app.activity.result.ProfileAddResultHandler
import app.permission.callback.ValueCallback2
import app.cache.PackageCleaner
import app.bridge.ProxyFactory
import app.bridge.auth.SimpleCallback
import app.utils.FileContentReader
import app.core.common.res.utils.ResourceUtils
import app.utils.DensityUtils
import ui.LayoutHeightUpdateListener
import ui.PrivacyUrlSpan
import ui.ProfileCreatedCallback
import app.account.util.ToastUtils

class SelectUserInfoView : FrameLayout {
    private var emptyLayout: ConstraintLayout? = null
    private var emptyCloseIcon: AppCompatImageView? = null
    private var userInfoLayout: ConstraintLayout? = null
    private var permissionLogo: AppCompatImageView? = null
    private var accessTitleText: TextView? = null
    private var moreIcon: AppCompatImageView? = null
    private var recyclerView: SwipeMenuRecyclerView? = null
    private var addIcon: AppCompatImageView? = null
    private var addRightText: TextView? = null
    private var maxIntroText: TextView? = null
    private var denyText: TextView? = null
    private var allowText: TextView? = null
    /**
     * Null until the matching stub is inflated; a non-null value is the "already inflated" flag,
     * so a ViewStub is never inflated twice (a second inflate would fail because the stub has left
     * its parent).
     */
    var inflateUserInfoEmpty: View? = null
    var inflateUserInfo: View? = null
    /**
     * appName and appLogo are read only while the list stub is first inflated, so they must be set
     * before the first non-empty bind; later changes are not shown.
     */
    var appName: String? = null
    var appLogo: String? = null
    private var selectCallback: ValueCallback2? = null
    /**
     * Adapter position of the chosen profile; the allow button reads items at this index, and
     * deletions shift it.
     */
    private var selectedIndex = DEFAULT_INDEX
    private var dismissCallback: (() -> Unit)? = null
    private var userSelectAdapter = UserSelectAdapter(context)

    private val mVsUserinfoEmpty by lazy { findViewById<ViewStub>(R.id.vs_userinfo_empty) }
    private val mVsUserinfo by lazy { findViewById<ViewStub>(R.id.vs_userinfo) }
    private val mVsUserinfoMore by lazy { findViewById<ViewStub>(R.id.vs_userinfo_more) }
    /**
     * Inflated on first access; the back-icon wiring and the rich-text step in bindUserInfoList
     * trigger it, as does handleBackPress if it is called first.
     */
    val inflateUserInfoMore: View by lazy { mVsUserinfoMore.inflate() }
    private val mIvUserinfoAuthBack by lazy {
        inflateUserInfoMore.findViewById<AppCompatImageView>(R.id.iv_userinfo_auth_back)
    }
    private val mTvAuthTitile by lazy { inflateUserInfoMore.findViewById<TextView>(R.id.tv_auth_titile) }
    private val mTvAuthContent by lazy { inflateUserInfoMore.findViewById<TextView>(R.id.tv_auth_content) }
    private val mClAuthBase by lazy { inflateUserInfoMore.findViewById<ConstraintLayout>(R.id.cl_auth_base) }


    /**
     * The base layout holding the three ViewStubs is inflated into this frame right away; only
     * this XML-style constructor exists.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.mini_layout_select_userinfo, this)
    }


    /**
     * 减少inflate调用，并控制是否需要被inflate
     */
    fun bindUserInfoList(list: List<TmcUserInfoBean>) {
        // The first call inflates and wires everything; later calls only switch the list layout
        // back on and hide the empty layout, so title and logo are not refreshed.
        if (inflateUserInfo == null) {
            inflateUserInfo = mVsUserinfo.inflate()
            userInfoLayout =
                inflateUserInfo?.findViewById(R.id.cl_userinfo_layout)
            permissionLogo = inflateUserInfo?.findViewById(R.id.iv_userinfo_permission_logo)
            accessTitleText = inflateUserInfo?.findViewById(R.id.tv_userinfo_access_titile)
            moreIcon = inflateUserInfo?.findViewById(R.id.iv_userinfo_more)
            inflateUserInfo?.findViewById<TextView>(R.id.tv_second_title)
            inflateUserInfo?.findViewById<TextView>(R.id.tv_second_title_intro)
            recyclerView = inflateUserInfo?.findViewById(R.id.rv_list)
            addIcon = inflateUserInfo?.findViewById(R.id.iv_userinfo_add)
            addRightText = inflateUserInfo?.findViewById(R.id.iv_userinfo_add_right)
            maxIntroText = inflateUserInfo?.findViewById(R.id.tv_userinfo_max_intro)
            denyText = inflateUserInfo?.findViewById(R.id.tv_userinfo_deny)
            allowText = inflateUserInfo?.findViewById(R.id.tv_userinfo_allow)

            // The access title is formatted from a string resource with appName.
            accessTitleText?.text = String.format(
                ResourceUtils.getString(R.string.mini_userinfo_access_title),
                appName
            )
            // The logo loads with corner radius 2, and only when appLogo is set and the logo view
            // was found.
            appLogo?.apply {
                if (permissionLogo != null) ProxyFactory.get(ImageLoaderProxy::class.java)
                    .loadImgRoundCorners(
                        context, this, permissionLogo!!, 2
                    )
            }
            // Indexes items directly, which relies on setData sending empty lists to the empty
            // state, so the list here is non-empty.
            allowText?.setOnClickListener {
                val item = userSelectAdapter.items[selectedIndex]
                val userId = ProxyFactory.get(LoginProxy::class.java).userId

                // The chosen profile id is stored under a key made of "recentlyUsed" plus the
                // current login user id, keeping one recent choice per user; a null id stores
                // nothing.
                item.oauthProfileId?.apply {
                    ProxyFactory.get(KVStorageProxy::class.java)
                        .putString(context, "100000", "recentlyUsed$userId", this)
                }
                selectCallback?.onResult(item)
                dismissCallback?.invoke()
            }
            // Deny reports onStart instead of a result, the same as the empty-state close icon.
            denyText?.setOnClickListener {
                selectCallback?.onStart()
                dismissCallback?.invoke()
            }
            addRightText?.setOnClickListener { openCreateProfile() }
            addIcon?.setOnClickListener { openCreateProfile() }

            // Open swipe menus are closed first so none stays exposed beneath the sliding panel.
            moreIcon?.setOnClickListener {
                recyclerView?.closeAllMenus()
                showAuthPanel()
            }


            mIvUserinfoAuthBack.setOnClickListener {
                hideAuthPanel()
            }

            userInfoLayout?.visibility = View.VISIBLE
            // emptyLayout exists only once the empty stub has been inflated.
            if (inflateUserInfoEmpty != null) emptyLayout?.visibility = View.GONE

            //second 富文本
            val originStr = mTvAuthContent.text.toString()
            val hilightStr = ResourceUtils.getString(R.string.mini_profile_privacy_click_content)
            // The link target comes from the "miniAppPrivacyUrl" config entry, with a built-in
            // default when it is not configured.
            var url =
                ProxyFactory.get(ConfigService::class.java)
                    .getConfigString(
                        "miniAppPrivacyUrl",
                        "https://h5.miniapp-site.example/outside/privacy-policy"
                    )
            if (originStr.indexOf(hilightStr) != -1) {
                val hilightStart =
                    originStr.indexOf(hilightStr)
                val hilightEnd =
                    hilightStart + hilightStr.length

                if (originStr.indexOf(hilightStr) != -1) {
                    val spannableStringBuilder = SpannableStringBuilder(originStr)
                    spannableStringBuilder.setSpan(
                        PrivacyUrlSpan(url, hilightStr),
                        hilightStart,
                        hilightEnd,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannableStringBuilder.setSpan(
                        ForegroundColorSpan(ResourceUtils.getColor(R.color.mini_color_login_main)),
                        hilightStart,
                        hilightEnd,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannableStringBuilder.setSpan(
                        UnderlineSpan(),
                        hilightStart,
                        hilightEnd,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    mTvAuthContent.setLinksClickable(true);
                    mTvAuthContent.setText(spannableStringBuilder)
                    // LinkMovementMethod is what lets the text view deliver taps to the
                    // PrivacyUrlSpan.
                    mTvAuthContent.setMovementMethod(LinkMovementMethod.getInstance())

                }
            }
        } else {
            userInfoLayout?.visibility = View.VISIBLE
            emptyLayout?.visibility = View.GONE
        }
        val count = list.size
        // Add controls, the max-count note and swipe-delete are set from the initial list size.
        applyModeVisibility(count)

        // Delete tapped in a row's swipe menu. It refuses with a toast when swipe-delete is off,
        // which applyModeVisibility does at exactly one profile, so a deletion always leaves at
        // least one item.
        userSelectAdapter.setOnChildClickListener(R.id.right_menu, object : BaseAdapter.OnChildClickListener {
            override fun onChildClick(recyclerView: RecyclerView, childView: View, position: Int) {
                //用于swipe menu 防误触
                val swipeRecyclerView = this@SelectUserInfoView.recyclerView
                if (swipeRecyclerView == null || !swipeRecyclerView.getSwipeDelEnable()) {
                    ToastUtils.showToast(context, ResourceUtils.getString(R.string.mini_profile_del_toast))
                    return
                }
                // position is captured at click time and used again after the asynchronous delete
                // finishes.
                val profileId = userSelectAdapter.items.get(position).getOauthProfileId()
                ProxyFactory.get(LoginProxy::class.java).delOauthProfile(profileId,
                    object : SimpleCallback {
                        override fun onSuccess() {
                            userSelectAdapter.removeItem(position)
                            // Height and mode controls are updated from the new count before the
                            // selection is adjusted.
                            refreshForCount(userSelectAdapter.itemCount)

                            // Keeps the choice on the same profile, e.g. selected 2 and deleted 0
                            // gives selected 1; deleting the chosen row moves the choice to row 0
                            // and sets its flag.
                            if (position < selectedIndex) {
                                selectedIndex = selectedIndex - 1
                            } else if (position == selectedIndex) {
                                selectedIndex = 0
                                userSelectAdapter.items[0].setSelect(true)
                            }
                            userSelectAdapter.notifyItemChanged(0)
                            val miniAppBaseActivity: BaseActivity? =
                                context as? MiniAppBaseActivity
                            miniAppBaseActivity?.dismissLoading()
                        }

                        // A failed delete leaves the list and selection unchanged and only clears
                        // the loading indicator.
                        override fun onFailure(errorCode: Int, errorMsg: String) {
                            val miniAppBaseActivity: BaseActivity? =
                                context as? MiniAppBaseActivity
                            miniAppBaseActivity?.dismissLoading()
                        }
                    })
            }
        });

        // Tapping a row moves the selection: the old item's flag is cleared and the new one is
        // set; tapping the already chosen row does nothing.
        userSelectAdapter.setOnChildClickListener(R.id.content, object : BaseAdapter.OnChildClickListener {
            override fun onChildClick(recyclerView: RecyclerView, childView: View, position: Int) {
                if (position == selectedIndex) {
                    return
                }
                val items = userSelectAdapter.items
                items[selectedIndex].setSelect(false)
                items[position].setSelect(true)

                selectedIndex = position
                // A full refresh redraws both the old and the new row.
                userSelectAdapter.notifyDataSetChanged()
            }
        })

        recyclerView?.adapter = userSelectAdapter
        userSelectAdapter.items = list
        // A divider is added only when the drawable resolves; the decoration attached is
        // LineDividerDecoration(1) with the same drawable resource.
        ContextCompat.getDrawable(context, R.drawable.mini_shape_line_divider)?.apply {
            val dividerItemDecoration =
                DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL)
            dividerItemDecoration.setDrawable(this)
            recyclerView?.addItemDecoration(
                LineDividerDecoration(1).apply {
                    drawable = ResourceUtils.getDrawable(R.drawable.mini_shape_line_divider)
                }
            )
        }


    }

    /**
     * Slides the panel up from one own-height below (Y 1 to 0) over 300 ms; it is made visible
     * right after starting so it shows during the slide.
     */
    private fun showAuthPanel() {
        val animation = TranslateAnimation(
            -1,
            0F,
            Animation.RELATIVE_TO_SELF,
            0F,
            Animation.RELATIVE_TO_SELF,
            1f,
            Animation.RELATIVE_TO_SELF,
            0F
        )
        animation.duration = 300L
        mClAuthBase.startAnimation(animation)
        mClAuthBase.visibility = View.VISIBLE
    }

    /**
     * Runs after a successful delete and animates this view's height from its current layout
     * height to 320 dp when at most one profile remains, or 400 dp otherwise, over 300 ms;
     * LayoutHeightUpdateListener applies each value through the same LayoutParams.
     */
    private fun refreshForCount(count: Int) {
        applyModeVisibility(count)
        userInfoLayout?.visibility = View.VISIBLE
        emptyLayout?.visibility = View.GONE

        val lp = layoutParams
        val toHeight = if (count <= 1) {
            DensityUtils.dpToPx(320F)
        } else {
            DensityUtils.dpToPx(400f)
        }
        val valueAnimator = ValueAnimator.ofInt(lp.height, toHeight)
        valueAnimator.addUpdateListener(LayoutHeightUpdateListener(this, lp))

        valueAnimator.duration = 300
        valueAnimator.start()
    }

    /**
     * Three profiles is the cap: the add icon and text become INVISIBLE (keeping their space) and
     * the max note shows; any other count shows the add controls and removes the note. Before the
     * list stub is inflated these fields are null and the calls do nothing.
     */
    fun applyModeVisibility(count: Int) {
        count.apply {
            if (this == 3) {
                addIcon?.visibility = View.INVISIBLE
                addRightText?.visibility = View.INVISIBLE
                maxIntroText?.visibility = View.VISIBLE
            } else {
                addIcon?.visibility = View.VISIBLE
                addRightText?.visibility = View.VISIBLE
                maxIntroText?.visibility = View.GONE
            }
        }
        // Swipe-delete is off at exactly one profile, so the last one cannot be removed.
        if (count == 1) {
            recyclerView?.setSwipeDelEnable(false)
        } else {
            recyclerView?.setSwipeDelEnable(true)
        }
    }

    fun setOnDismissCallback(callback: () -> Unit) {
        dismissCallback = callback
    }

    /**
     * Returns true when it consumed back by closing the auth panel, and false when the caller
     * should handle back itself.
     */
    fun handleBackPress(): Boolean {
        return if (mClAuthBase.visibility == View.VISIBLE) {
            hideAuthPanel()
            true
        } else {
            false
        }
    }

    /**
     * The callback gets onResult with the chosen item on allow, and onStart on deny or close.
     */
    fun getSelectCallback(): ValueCallback2? = selectCallback

    fun setSelectCallback(callback: ValueCallback2) {
        selectCallback = callback
    }

    /**
     * Slides the panel down by its own height (Y 0 to 1) over 300 ms and sets it GONE.
     */
    fun hideAuthPanel() {
        val animation = TranslateAnimation(
            -1,
            0F,
            Animation.RELATIVE_TO_SELF,
            0F, Animation.RELATIVE_TO_SELF, 0F,
            Animation.RELATIVE_TO_SELF, 1F
        )
        animation.duration = 300L

        mClAuthBase.startAnimation(animation)
        mClAuthBase.visibility = View.GONE

    }


    /**
     * Entry point for new data. An empty list shows the empty state, whose stub is inflated once
     * with its add and close actions; otherwise it delegates to bindUserInfoList.
     */
    fun setData(list: List<TmcUserInfoBean>) {
        if (list.size == 0) {
            if (inflateUserInfoEmpty == null) {
                inflateUserInfoEmpty = mVsUserinfoEmpty.inflate()
                emptyLayout = inflateUserInfoEmpty?.findViewById(R.id.cl_empty_layout)
                emptyCloseIcon = inflateUserInfoEmpty?.findViewById(R.id.iv_empty_dialog_x)
                inflateUserInfoEmpty?.findViewById<TextView>(R.id.tv_empty_title)
                inflateUserInfoEmpty?.findViewById<TextView>(R.id.tv_empty_intro)
                inflateUserInfoEmpty?.findViewById<View>(R.id.view_empty_bottom_bg)
                inflateUserInfoEmpty?.findViewById<AppCompatImageView>(R.id.iv_empty_add)
                    ?.setOnClickListener {
                        openCreateProfile()
                    }

                emptyCloseIcon?.setOnClickListener {
                    selectCallback?.onStart()
                    dismissCallback?.invoke()
                }
                emptyLayout?.visibility = View.VISIBLE
                // userInfoLayout exists only after the list stub has been inflated, so it is
                // hidden only then.
                if (inflateUserInfo != null) userInfoLayout?.visibility = View.GONE
            } else {
                emptyLayout?.visibility = View.VISIBLE
                userInfoLayout?.visibility = View.GONE

            }
        } else {
            bindUserInfoList(list)
        }

    }

    /**
     * Swipe menus are closed first. The launcher is this view's context when it is a BaseActivity,
     * otherwise the top activity; if neither is a BaseActivity, nothing is launched.
     */
    private fun openCreateProfile() {
        recyclerView?.closeAllMenus()

        val context = this.context
        (if (context is BaseActivity) {
            context
        } else {
            FileContentReader.getTopActivity() as? BaseActivity
        })?.let { activity ->
            val intent = Intent(activity, MiniCreateProfileActivity::class.java)
            // The intent goes through PackageCleaner.clean before launch, and the result is routed
            // through ProfileAddResultHandler wrapping ProfileCreatedCallback for this view.
            PackageCleaner.clean(intent, activity)
            activity.launchForResult(
                intent,
                ProfileAddResultHandler(ProfileCreatedCallback(this))
            )
        }
    }


    companion object {
        /**
         * Starting value of selectedIndex, so the first row is the initial choice.
         */
        const val DEFAULT_INDEX = 0
    }
}
