/*
 * Shows each area code entry as a row reading its title, " +" and its code, and handles a tap on a
 * row. RecyclerView calls onCreateViewHolder to inflate a row and find its text view, then the
 * untyped onBindViewHolder casts the holder and forwards it to the typed overload, which fills the
 * text and sets the click listener. A tap saves the code to a shared preference store and closes
 * the hosting activity with result code 257.
 */
package com.cloud.tmc.login.areacode;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.login.PreferenceStore;

import com.cloud.tmc.login.R;
import com.cloud.tmc.login.bean.SelectCodeBean;

import java.util.List;
import java.util.Map;

public final class AreaCodeListAdapter
        extends RecyclerView.Adapter {
    public final Activity activity;
    /**
     * The list is kept by reference, so getItemCount always reports its current size.
     */
    public final List<SelectCodeBean> dataList;

    public AreaCodeListAdapter(Activity mContext, List<SelectCodeBean> mDataList) {
        activity = mContext;
        dataList = mDataList;
    }

    public static final void onCodeClicked(SelectCodeBean data, AreaCodeListAdapter adapter, View view) {
        PreferenceStore.Companion companion = PreferenceStore.COMPANION;
        String spName = "loginVToken";
        boolean blank = true;
        // The literal has a non-space first character, so the loop stops at once and the store
        // name stays loginVToken.
        for (int i = 0; i < "loginVToken".length(); i++) {
            if (!Character.isWhitespace("loginVToken".charAt(i))) {
                blank = false;
                break;
            }
        }
        // a blank store name falls back to the default store
        if (blank) {
            spName = "spUtils";
        }
        Map instances = PreferenceStore.instances;
        Object store = instances.get(spName);
        // Double-checked lookup: the second read inside the lock stops two threads from each
        // creating and registering a store for the same name, and later taps reuse the cached
        // store.
        if (store == null) {
            synchronized (PreferenceStore.class) {
                store = instances.get(spName);
                if (store == null) {
                    store = new PreferenceStore(spName, 0);
                    instances.put(spName, store);
                }
            }
        }
        // The code is written before the activity finishes.
        PreferenceStore.putString$default((PreferenceStore) store, "loginAreaCode", data.getCode(), false, 4);
        adapter.activity.setResult(257);
        adapter.activity.finish();
    }

    @SuppressLint({"SetTextI18n"})
    public void onBindViewHolder(CodeViewHolder holder, int position) {
        SelectCodeBean selectCodeBean = dataList.get(position);
        // For example, a title and the code "86" give "Title +86".
        holder.codeName.setText(selectCodeBean.getAreaTitle() + " +" + selectCodeBean.getCode());
        holder.itemView.setOnClickListener(view -> onCodeClicked(selectCodeBean, this, view));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, which creates only CodeViewHolder, so this
        // cast holds.
        onBindViewHolder((CodeViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, and the parent is still
        // passed so the row's layout params resolve.
        View inflate = LayoutInflater.from(activity).inflate(R.layout.login_item_area_code_select, parent, false);
        return new CodeViewHolder(inflate);
    }

    public final class CodeViewHolder extends RecyclerView.ViewHolder {
        public final TextView codeName;

        public CodeViewHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.tv_code_name);
            codeName = (TextView) findViewById;
        }
    }
}
