/*
 * Lists user profiles, one row per TmcUserInfoBean, showing the nickname, a selection marker, a
 * recently-used label and a circular avatar. The adapter keeps no state of its own: every row is
 * drawn from its item's fields, so flipping isSelect on an item shows only after that position is
 * rebound. Each view is looked up lazily once per holder and may be null, so every update is
 * guarded.
 */
package com.cloud.tmc.miniapp.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.cloud.tmc.kernel.proxy.imageloader.ImageLoaderProxy
import com.cloud.tmc.kernel.proxy.login.TmcUserInfoBean
import com.cloud.tmc.miniapp.R

import app.bridge.ProxyFactory

class UserSelectAdapter(context: Context) : NormalBaseAdapter<TmcUserInfoBean>(context) {
    inner class UserSelectViewHolder : NormalViewHolder(R.layout.mini_layout_userinfo_item) {

        private val mIvProfileImage by lazy {
            findViewById<AppCompatImageView>(R.id.iv_profile_image)
        }
        private val mIvSelect by lazy {
            findViewById<AppCompatImageView>(R.id.iv_select_status)
        }
        private val mTvUsername by lazy {
            findViewById<TextView>(R.id.tv_username)
        }
        private val mTvRecentlyUsed by lazy {
            findViewById<TextView>(R.id.tv_recently_used)
        }

        override fun bindData(position: Int) {
            val item = getItem(position)
            mTvUsername?.text = item.nickname
            // INVISIBLE keeps the marker's space so rows line up whether or not they are selected,
            // while GONE removes the label's space entirely.
            mIvSelect?.visibility = if (item.isSelect) View.VISIBLE else View.INVISIBLE
            mTvRecentlyUsed?.visibility = if (item.isRecentlyUsed) View.VISIBLE else View.GONE
            if (mIvProfileImage != null) {
                // With a null avatar no load is issued, and the view is cleared.
                if (item.avatar == null) mIvProfileImage!!.setImageDrawable(null)
                item.avatar?.let {
                    // The loader proxy is fetched from ProxyFactory again on every bind rather
                    // than kept in a field.
                    ProxyFactory
                        .get(ImageLoaderProxy::class.java)
                        .loadImgCircle(
                            context,
                            it,
                            mIvProfileImage!!
                        )
                }
            }
        }
    }

    /**
     * Every position uses the same holder type, whatever viewType is.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NormalViewHolder {
        return UserSelectViewHolder()
    }
}
