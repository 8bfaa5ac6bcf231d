/*
 * Binds area code entries to list rows that show the title and the code after a plus sign.
 * onCreateViewHolder inflates each row, and the base-typed onBindViewHolder passes the holder to
 * the CodeViewHolder overload, which sets the text and the click handler. Tapping a row stores the
 * code under the key loginAreaCode in a cached preference store, sets result 257 on the activity
 * and finishes it.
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

public final class AreaCodeSelectAdapter
  extends RecyclerView.Adapter
{
  public final Activity activity;
  /**
   * Not final, so the list can be swapped, and RecyclerView only redraws after the adapter is
   * notified.
   */
  public List<SelectCodeBean> dataList;

  public AreaCodeSelectAdapter(Activity mContext, List<SelectCodeBean> mDataList)
  {
    activity = mContext;
    dataList = mDataList;
  }

  public static final void onCodeClicked(SelectCodeBean data, AreaCodeSelectAdapter adapter, View view)
  {
    PreferenceStore.Companion companion = PreferenceStore.COMPANION;
    String spName = "loginVToken";
    boolean blank = true;
    // The store name literal is never blank, so the default spUtils branch is not taken.
    for (int i = 0; i < "loginVToken".length(); i++)
    {
      if (!Character.isWhitespace("loginVToken".charAt(i)))
      {
        blank = false;
        break;
      }
    }
    // a blank store name falls back to the default store
    if (blank)
    {
      spName = "spUtils";
    }
    Map instances = PreferenceStore.instances;
    Object store = instances.get(spName);
    // The store is created at most once per name: the map is checked again under the class lock
    // before a new instance is put.
    if (store == null)
    {
      synchronized (PreferenceStore.class)
      {
        store = instances.get(spName);
        if (store == null)
        {
          store = new PreferenceStore(spName, 0);
          instances.put(spName, store);
        }
      }
    }
    PreferenceStore.putString$default((PreferenceStore)store, "loginAreaCode", data.getCode(), false, 4);
    adapter.activity.setResult(257);
    adapter.activity.finish();
  }

  @SuppressLint({"SetTextI18n"})
  public void onBindViewHolder(CodeViewHolder holder, int position)
  {
    SelectCodeBean selectCodeBean = dataList.get(position);
    holder.codeName.setText(selectCodeBean.getAreaTitle() + " +" + selectCodeBean.getCode());
    // The lambda captures this row's bean, so the tap saves the code of the row that was bound.
    holder.itemView.setOnClickListener(view -> onCodeClicked(selectCodeBean, this, view));
  }

  @Override  public int getItemCount()
  {
    return dataList.size();
  }

  @Override  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    // The cast holds because this adapter only creates CodeViewHolder instances.
    onBindViewHolder((CodeViewHolder)holder, position);
  }

  @Override  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    // The row is inflated with the activity as its context, without attaching it, because
    // RecyclerView attaches rows itself.
    View inflate = LayoutInflater.from(activity).inflate(R.layout.login_item_area_code_select, parent, false);
    return new CodeViewHolder(inflate);
  }

  public final class CodeViewHolder extends RecyclerView.ViewHolder
  {
    public final TextView codeName;

    public CodeViewHolder(View itemView)
    {
      super(itemView);
      View findViewById = itemView.findViewById(R.id.tv_code_name);
      codeName = (TextView)findViewById;
    }
  }
}
