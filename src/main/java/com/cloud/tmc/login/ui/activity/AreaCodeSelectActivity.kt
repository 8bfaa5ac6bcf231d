/*
 * Shows a screen for picking a phone area code, either from a full indexed list or from a filtered
 * search list. initView picks a file name from the device language and then starts a task that
 * builds the area code list in doInBackground. The list comes from preferences saved under that
 * name, or from the bundled asset when nothing is stored. On success, the same list feeds both the
 * indexed list and the search watcher. initData separately posts a request for the area code
 * dictionary and hands the response to AreaCodeCallback, while a tap outside the focused EditText
 * hides the keyboard.
 */
package com.cloud.tmc.login.ui.activity

import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.login.callback.LoginClickHandler.LoginHelper
import app.support.Logger
import app.login.PreferenceStore
import app.login.base.common.util.expandTouchArea
import app.login.base.common.util.imeHidden
import app.support.DeviceUtils
import app.search.AreaCodeSearchWatcher
import com.cloud.tmc.login.R
import com.cloud.tmc.login.TLogin
import com.cloud.tmc.login.areacode.AreaCodeListAdapter
import com.cloud.tmc.login.areacode.AreaCodeSelectAdapter
import com.cloud.tmc.login.bean.SelectCodeBean
import com.cloud.tmc.login.decoration.SuspensionDecoration
import com.cloud.tmc.login.graphiccode.AreaCodeCallback
import com.cloud.tmc.login.graphiccode.BaseActivity2
import com.cloud.tmc.login.graphiccode.IndexScrollListener
import com.cloud.tmc.login.utils.MainThreadUtils
import com.cloud.tmc.login.ui.view.RegexEditText
import com.cloud.tmc.login.ui.view.indexbar.IndexBar
import com.google.gson.reflect.TypeToken
import com.tmc.network.HttpRequestor
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.lang.reflect.Type
import java.util.ArrayList

class AreaCodeSelectActivity : BaseActivity2() {
    val mIvFinish: AppCompatImageView by lazy { findViewById<AppCompatImageView>(R.id.iv_finish) }
    val mRvCodeList: RecyclerView by lazy { findViewById<RecyclerView>(R.id.rv_code_list) }
    val mIndexBar: IndexBar by lazy { findViewById<IndexBar>(R.id.index_bar) }
    private val mEditSearch: RegexEditText by lazy { findViewById<RegexEditText>(R.id.edit_search) }
    private val groupCode by lazy { findViewById<Group>(R.id.group_code) }
    val mRvCodeSearchList: RecyclerView by lazy { findViewById<RecyclerView>(R.id.rv_code_search_list) }
    val mGroupEmpty: Group by lazy { findViewById<Group>(R.id.group_empty) }
    val mIvInputClear: AppCompatImageView by lazy { findViewById<AppCompatImageView>(R.id.iv_input_clear) }

    /**
     * Gson needs a TypeToken to keep the generic element type, so fromJson yields SelectCodeBean
     * items instead of untyped maps.
     */
    val listType: Type = object : TypeToken<List<SelectCodeBean>>() {}.type

    /**
     * Serves as both the preference key and the asset name in asSelectCode, so initView assigns it
     * before the task is started.
     */
    var fileName = ""

    override fun getLayoutId(): Int {
        return R.layout.login_activity_area_code_select
    }

    override fun initData() {
        val header = HashMap<String, Any>()
        // Sends the same language value that initView uses to choose the local file.
        header["language"] = DeviceUtils.getLanguage(TLogin.APPLICATION)
        HttpRequestor.getInstance()?.postJSON(
            TLogin.BASE_URL + "common/dictionary/v1/consumer-not-login/phoneAreaCodeDict/query/getAll",
            null,
            null,
            header,
            AreaCodeCallback(this)
        )
    }

    override fun initView() {
        setOnClickListeners(mIvInputClear, mIvFinish)
        val listener: MainThreadUtils.Task<List<SelectCodeBean>> =
            object : MainThreadUtils.Task<List<SelectCodeBean>>() {
                public override fun doInBackground(): List<SelectCodeBean>? {
                    return asSelectCode
                }

                override fun onSuccess(it: List<SelectCodeBean>?) {
                    initList(it)
                    initSearch(it)
                }
            }

        // Only "en", "zh" and "fr" have their own files; any other language, such as "de", falls
        // back to the English list.
        fileName = when (DeviceUtils.getLanguage(TLogin.APPLICATION)) {
            "en" -> {
                "code_list_en.json"
            }
            "zh" -> {
                "code_list_zh.json"
            }
            "fr" -> {
                "code_list_fr.json"
            }
            else -> {
                "code_list_en.json"
            }
        }
        // Runs after fileName is set, because doInBackground reads fileName through asSelectCode.
        MainThreadUtils.executeByCached(-1, listener)
    }

    override fun initTouchArea() {
        mIvInputClear.expandTouchArea()
        mIvFinish.expandTouchArea()
    }

    /**
     * Cached list from preferences, or the bundled asset file when nothing is cached.
     */
    private val asSelectCode: List<SelectCodeBean>?
        get() {
            val storeOfSpUtils = PreferenceStore.getInstance("loginVToken")
            // An empty stored string counts as nothing saved, so the bundled asset is read
            // instead; both branches parse with the same Gson instance and listType.
            var importData = storeOfSpUtils.getString(fileName)
            if (importData.isEmpty()) {
                importData = importData(fileName)
                return LoginHelper.getGson().fromJson<List<SelectCodeBean>>(importData, listType)
            }
            return LoginHelper.getGson().fromJson<List<SelectCodeBean>>(importData, listType)
        }

    /**
     * Joins the lines with no separator, which keeps JSON valid because line breaks there are only
     * whitespace between tokens. On an IOException the error is logged and whatever text was read
     * so far is returned, which may be empty.
     */
    fun importData(fileName: String): String {
        val builder = StringBuilder()
        try {
            BufferedReader(
                InputStreamReader(
                    TLogin.APPLICATION.assets.open(fileName)
                )
            ).use { reader ->
                var line: String?

                while (reader.readLine().also { line = it } != null) {
                    builder.append(line)
                }
            }
        } catch (e: IOException) {
            Logger.error("AreaCodeSelect", e.toString())
        }
        return builder.toString()
    }

    /**
     * When list is null, only the layout manager is set, so the list stays blank.
     */
    private fun initList(list: List<SelectCodeBean>?) {
        val listLayoutManager = LinearLayoutManager(this)
        listLayoutManager.orientation = LinearLayoutManager.VERTICAL
        mRvCodeList.layoutManager = listLayoutManager
        if (list != null) {
            val adapter = AreaCodeListAdapter(this, list)
            mRvCodeList.adapter = adapter
            // The index bar shares this layout manager and data with the list so that its letters
            // and the list positions match.
            mIndexBar.setLayoutManager(listLayoutManager)
                .setSourceData(list)

            // 为RecyclerView添加头部
            mRvCodeList.addItemDecoration(
                SuspensionDecoration().setDatas(list)
                    .setHeaderViewCount(0))

            // 事件回调
            mRvCodeList.addOnScrollListener(IndexScrollListener(listLayoutManager, list, this))
        }
    }

    private fun initSearch(list: List<SelectCodeBean>?) {
        val listLayoutManager = LinearLayoutManager(this)
        listLayoutManager.orientation = LinearLayoutManager.VERTICAL

        mRvCodeSearchList.layoutManager = listLayoutManager
        // The search list starts empty; AreaCodeSearchWatcher gets the full list and this adapter
        // and fills the adapter as the query text changes.
        val adapter = AreaCodeSelectAdapter(this, ArrayList())
        mRvCodeSearchList.adapter = adapter
        mEditSearch.addTextChangedListener(AreaCodeSearchWatcher(this, adapter, list))
    }

    public override fun onClick(view: View) {
        if (view == mIvInputClear) {
            // Clearing the text also reaches the search watcher as a text change.
            mEditSearch.setText("")
        } else if (view == mIvFinish) {
            finish()
        }
    }

    /**
     * 默认点击空白消失键盘
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The check runs only on ACTION_DOWN, and the event always goes on to super so views still
        // receive the touch.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (isShouldHideInput(v, ev)) {
                v?.imeHidden()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 点击EditText之外的空白区域需要隐藏键盘
     *
     * @param view View
     * @param ev   MotionEvent
     */
    private fun isShouldHideInput(view: View?, ev: MotionEvent): Boolean {
        // For a field at screen position (100,200) of size 300x50, a touch at (250,220) lies
        // inside and returns false. A touch at (250,260) lies below bottom 250 and returns true.
        // Because the comparisons are strict, a touch exactly on an edge counts as outside. No
        // focus, or focus on a view that is not an EditText, returns false.
        if (view != null && view is EditText) {
            val leftTop = intArrayOf(0, 0)
            view.getLocationOnScreen(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + view.getHeight()
            val right = left + view.getWidth()
            // 点击EditText的事件，忽略它。
            return !(ev.rawX > left && ev.rawX < right && ev.rawY > top && ev.rawY < bottom)
        }
        return false
    }

    companion object
}
