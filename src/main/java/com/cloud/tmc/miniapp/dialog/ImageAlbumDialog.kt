/*
 * Shows a bottom-sheet list of photo albums for the user to pick one. AlbumAdapter draws each
 * AlbumItem with its cover, name and remark, highlighting the item whose selected flag is set. The
 * Builder owns the adapter and moves the selected flag to the tapped row, then redraws the list.
 * After a short delay it reports the choice to itemSelectListener and closes the dialog.
 */
package com.cloud.tmc.miniapp.dialog

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.core.base.ui.style.DialogStyles
import app.miniapp.ipc.helper.common.ResourceResolver
import app.bridge.ProxyFactory
import bottomsheet.BottomSheetStyleDialog
import com.cloud.tmc.kernel.proxy.imageloader.ImageLoaderProxy
import com.cloud.tmc.miniapp.R
import com.cloud.tmc.miniapp.base.BaseAdapter
import com.cloud.tmc.miniapp.ui.adapter.NormalBaseAdapter
import support.AlbumItem
import support.ResultCallback

/**
 * @Description 图片相册弹窗
 */
class ImageAlbumDialog {

    class AlbumAdapter(context: Context) : NormalBaseAdapter<AlbumItem>(context) {
        inner class ViewHolder : NormalViewHolder(R.layout.item_image_album) {
            private val imageLoder: ImageLoaderProxy by lazy {
                ProxyFactory.getProxy(ImageLoaderProxy::class.java)
            }
            private val ivImageAlbum: AppCompatImageView? by lazy {
                findViewById<AppCompatImageView>(R.id.iv_image_album)
            }
            private val llAlbumItem: LinearLayout? by lazy {
                findViewById<LinearLayout>(R.id.ll_album_item)
            }
            private val tvImageAlbumName: AppCompatTextView? by lazy {
                findViewById<AppCompatTextView>(R.id.tv_image_album_name)
            }
            private val tvImageAlbumRemark: AppCompatTextView? by lazy {
                findViewById<AppCompatTextView>(R.id.tv_image_album_remark)
            }

            /**
             * Both background branches are needed because recycled rows keep their previous color;
             * when getItem returns null, nothing is rebound.
             */
            override fun bindData(position: Int) {
                getItem(position)?.let {
                    ivImageAlbum?.let { it1 -> imageLoder.loadImgRoundCornersCenterCrop(context,  it.imagePath, it1, 8) }
                    tvImageAlbumName?.text = it.albumName
                    tvImageAlbumRemark?.text = it.remark
                    if (it.selected) llAlbumItem?.setBackgroundColor(getColor(R.color.mini_color_0affffff))
                    else llAlbumItem?.setBackgroundColor(Color.TRANSPARENT)
                }

            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NormalViewHolder {
            return ViewHolder()
        }


    }

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context), BaseAdapter.OnItemClickListener {
        private val recyclerView: RecyclerView? by lazy {
            findViewById<RecyclerView>(R.id.rv_image_album_list)
        }

        /**
         * Created with the builder and kept for its lifetime; onItemClick reads and changes its
         * items directly.
         */
        private val albumAdapter = AlbumAdapter(context)
        /**
         * Receives the dialog, the tapped position and that AlbumItem; while it is null, the
         * dialog still closes after a tap.
         */
        var itemSelectListener: ResultCallback? = null

        init {
            setContentView(R.layout.layout_image_album_dialog)
            setGravity(DialogStyles.Companion.getGravity())
            albumAdapter.setOnItemClickListener(this)
            getAlbumRecyclerView()?.adapter = albumAdapter
        }

        fun getAlbumRecyclerView(): RecyclerView? {
            return recyclerView
        }

        /**
         * Uses a BottomSheetStyleDialog whose peek height is half the screen height, e.g. 1,000 px
         * on a 2,000 px tall display.
         */
        override fun createDialog(context: Context, themeId: Int): BaseDialog {
            val dialog = BottomSheetStyleDialog(context, themeId)
            dialog.behavior.setPeekHeight(ResourceResolver.Companion.getResources(this).displayMetrics.heightPixels / 2)
            return dialog
        }

        /**
         * Keeps at most one item selected by clearing the first selected flag it finds and then
         * setting the tapped one, so tapping the already selected row simply reselects it. The
         * whole list is redrawn because both the old and new rows change.
         */
        override fun onItemClick(recycler: RecyclerView?, itemView: View?, position: Int) {
            for (i in albumAdapter.items) {
                if (i.selected) {
                    i.selected = false
                    break
                }
            }
            albumAdapter.getItem(position).selected = true
            albumAdapter.notifyDataSetChanged()
            //延时后消失
            val runnable = Runnable {
                itemSelectListener?.onResult(dialog, position, albumAdapter.getItem(position))
                dismiss()
            }
            // Before the dialog exists there is nothing to post to, so the same runnable is
            // deferred until the dialog is shown.
            if (isCreated()) {
                dialog?.postDelayed(runnable, 300)
            } else {
                addOnShowListener(BaseDialog.ShowPostWrapper(runnable, 300))
            }

        }
    }
}
