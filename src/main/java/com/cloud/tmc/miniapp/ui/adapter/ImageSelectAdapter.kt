/*
 * Shows image paths in a three-column grid and, depending on a mode flag, marks each cell with
 * that image's position in a separate selection list. Each ViewHolder loads its image through the
 * loader proxy held by the adapter. It reads the adapter's mode and mSelectImages only while
 * binding, so a change to either shows only after the affected cells are rebound. The mode starts
 * at 1.
 */
package com.cloud.tmc.miniapp.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cloud.tmc.kernel.proxy.imageloader.ImageLoaderProxy
import com.cloud.tmc.miniapp.R

import app.bridge.ProxyFactory

class ImageSelectAdapter(
    context: Context,
    val mSelectImages: List<String>
) : NormalBaseAdapter<String>(context) {

    /**
     * Resolved on first use and then shared by every holder of this adapter.
     */
    private val imageLoder by lazy {
        ProxyFactory.get(ImageLoaderProxy::class.java)
    }
    private var mode = 1

    override fun createLayoutManager(context: Context): RecyclerView.LayoutManager? {
        return GridLayoutManager(context, 3)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NormalViewHolder {
        return ViewHolder()
    }

    // 1-based position in the selection, 0 when the image is not selected
    private fun getSelectIndex(imagePath: String): Int {
        // With a selection of ["a", "b"], "b" gives 1 + 1 = 2 and an unlisted path gives -1 + 1 =
        // 0. A duplicated path takes the index of its first occurrence.
        return mSelectImages.indexOf(imagePath) + 1
    }

    fun getMode(): Int {
        return mode
    }

    /**
     * Only stores the value. Visible cells keep their old look until they are rebound.
     */
    fun setMode(mode: Int) {
        this.mode = mode
    }

    inner class ViewHolder : NormalViewHolder(R.layout.item_image_select) {

        private val imageView by lazy {
            findViewById<ImageView>(R.id.iv_image_select)
        }

        private val checkBox by lazy {
            findViewById<TextView>(R.id.cb_image_select_check)
        }

        private val viewMask by lazy {
            findViewById<View>(R.id.view_mask)
        }

        private val ivQrPreview by lazy {
            findViewById<AppCompatImageView>(R.id.iv_qr_preview)
        }

        override fun bindData(position: Int) {
            val imagePath = getItem(position)
            imageView?.let {
                imageLoder
                    .loadImg(context, imagePath, it)
            }

            // modes 1 and 4 hide the selection badge; mode 4 also shows the QR preview icon
            if (mode == 1 || mode == 4) {
                checkBox?.visibility = View.GONE
                if (mode == 4) {
                    ivQrPreview?.visibility = View.VISIBLE
                }
            } else {
                // Both branches below set the badge's selected state, its text and the mask color,
                // so a reused holder never keeps the previous item's number.
                checkBox?.visibility = View.VISIBLE
                val index = getSelectIndex(imagePath)
                if (index != 0) {
                    checkBox?.isSelected = true
                    checkBox?.text = index.toString()
                    viewMask?.setBackgroundColor(getColor(R.color.mini_black50))
                } else {
                    checkBox?.isSelected = false
                    checkBox?.text = ""
                    viewMask?.setBackgroundColor(getColor(R.color.mini_black6))
                }
            }
        }
    }
}
