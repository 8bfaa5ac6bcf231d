/*
 * ViewHolder that adds an initially empty SparseArray, mapping int keys to views, kept with the
 * row across binds.
 */
package com.transsion.pay.paysdk.manager.utils;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CommonViewHolder extends RecyclerView.ViewHolder {
    public SparseArray<View> views;

    public CommonViewHolder(View itemView) {
        super(itemView);
        views = new SparseArray<>();
    }
}
