/*
 * Abstract RecyclerView adapter whose subclasses fill their data from a local cache and from a
 * remote request.
 */
package com.transsion.belvavan.paysdk.account.widget;

import androidx.recyclerview.widget.RecyclerView;

import com.transsion.belvavan.paysdk.account.adapter.CommonViewHolder;

public abstract class CacheAdapter extends RecyclerView.Adapter<CommonViewHolder> {
    /**
     * Shown implementations read saved JSON from preferences and call notifyDataSetChanged
     * themselves.
     */
    public abstract void loadCache();
    /**
     * Shown implementations request asynchronously, and save and refresh only when the response
     * differs from the cache.
     */
    public abstract void fetchRemote();
}
