// Stand-in for the mini-app login SDK's list scroll listener
// (com.cloud.tmc.login.graphiccode.IndexScrollListener): marks the tag of the first visible row
// on the screen's index bar.
package com.cloud.tmc.login.graphiccode

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cloud.tmc.login.bean.SelectCodeBean
import com.cloud.tmc.login.ui.activity.AreaCodeSelectActivity

class IndexScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val list: List<SelectCodeBean>,
    private val activity: AreaCodeSelectActivity
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val first = layoutManager.findFirstVisibleItemPosition()
        if (first in list.indices) {
            activity.mIndexBar.setCurrentTag(list[first].baseIndexTag)
        }
    }
}
