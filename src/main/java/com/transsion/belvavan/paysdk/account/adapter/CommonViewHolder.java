/*
 * Caches findViewById results by id in a SparseArray, so repeated binds of a recycled row reuse
 * the views already found.
 */
package com.transsion.belvavan.paysdk.account.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CommonViewHolder extends RecyclerView.ViewHolder {
    public SparseArray<View> views = new SparseArray<>();

    public CommonViewHolder(View itemView) {
        super(itemView);
    }
    public  <T extends View> T findView(int id){
        View view = views.get(id);
        if(view == null){
            view = itemView.findViewById(id);
            views.put(id, view);
        }

        // Unchecked cast: asking for the wrong T fails with a ClassCastException where the caller
        // assigns the result.
        return (T)view;
    }
}
