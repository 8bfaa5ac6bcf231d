/*
 * Shows the user's saved addresses in a pull-to-refresh list whose last row is an entry for adding
 * a new address. Each onResume shows a loading dialog and fetches the list through ApiViewModel,
 * and the swipe gesture repeats the same fetch. A successful reply replaces the adapter data with
 * the returned addresses plus one blank Address. bindAddressItem turns the blank entry into the
 * add row and real addresses into detail rows. A tap on the add row passes a double-click check
 * before AddressEditActivity opens empty; a tap on an address opens it with that address as JSON.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import account.aspect.DoubleClickAspect;
import app.account.util.ClickGuard;
import app.account.util.ToastUtils;
import app.net.http.ObjectCallback;
import app.config.parse.AppHelper;
import app.support.Logger;

import com.transsion.paynicorn.paysdk.account.R;
import com.transsion.belvavan.paysdk.account.adapter.CommonAdapter;
import com.transsion.belvavan.paysdk.account.adapter.CommonViewHolder;
import com.transsion.paynicorn.paysdk.account.base.BaseVMActivity;
import com.transsion.paynicorn.paysdk.account.base.BaseViewModel;
import com.transsion.belvavan.paysdk.account.bean.AccountResponse;
import com.transsion.belvavan.paysdk.account.bean.Address;
import com.transsion.paynicorn.paysdk.account.viewmodel.ApiViewModel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AddressListActivity extends BaseVMActivity {
    /**
     * Built once in the static initializer; each add-row tap combines it with the clicked view to
     * form the join point handed to the click-guard advice.
     */
    private static JoinPoint.StaticPart newAddressClickJoinPoint = null;
    private ApiViewModel viewModel;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView addressList;
    /**
     * The binder lambda calls bindAddressItem for every row, so all row layout and click wiring
     * lives there.
     */
    private final CommonAdapter<Address> adapter = new CommonAdapter<>(R.layout.item_address, (pos, itemView, item) -> bindAddressItem(pos, itemView, item));

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("AddressListActivity.java", AddressListActivity.class);
        newAddressClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$new$0", "com.transsion.paynicorn.paysdk.account.activity.AddressListActivity",
                        "android.view.View", "v", "", "void"), 42);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_list;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.address_list);
    }

    @Override
    public void initData() {
        // Until the first fetch returns, the list holds only the blank Address, so the add row
        // shows right away.
        List<Address> list = new ArrayList<>();
        list.add(new Address());
        adapter.updateData(list, false);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        addressList = findViewById(R.id.address_list);
        addressList.setLayoutManager(new LinearLayoutManager(this));
        addressList.setAdapter(adapter);
        refreshLayout = findViewById(R.id.srl);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadAddressList();
            }
        });
    }

    @Override
    public BaseViewModel getViewModel() {
        // Stored as well as returned because loadAddressList and onResume use the same instance.
        viewModel = new ApiViewModel();
        return viewModel;
    }

    private void loadAddressList() {
        viewModel.getAddressList(this, new ObjectCallback<AccountResponse.AddressListRsp>() {
            @Override
            public void onSuccess(Call call, AccountResponse.AddressListRsp addressListRsp) {
                // The dialog from onResume and the swipe spinner are both cleared before any
                // check, so every successful callback ends the loading state.
                viewModel.dismissDialog();
                refreshLayout.setRefreshing(false);
                // A null reply fails silently, while a reply with any code other than "200" shows
                // its server message as a toast. In both cases the old rows are kept.
                if (addressListRsp == null || !"200".equals(addressListRsp.responseCode)) {
                    if (addressListRsp != null) {
                        ToastUtils.showToast(AddressListActivity.this, addressListRsp.responseMessage);
                    }
                    return;
                }
                if (addressListRsp.data == null) {
                    return;
                }
                // The trailing blank Address is the entry bindAddressItem shows as the add row, as
                // long as its addressId is null. For example, two returned addresses give a
                // three-row list: the two addresses, then the add row.
                List<Address> list = new ArrayList<>();
                list.addAll(addressListRsp.data);
                list.add(new Address());
                adapter.updateData(list, false);
            }

            @Override
            public void onError(Call call, int code, String msg) {
                // Only the dialog is dismissed here, and the current rows stay as they were.
                viewModel.dismissDialog();
            }
        });
    }

    @Override
    public void setRefreshing2(boolean show) {

    }

    @Override
    public void setLoadingVisible(boolean visible) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Because this runs on every resume, the list is fetched again after the user comes back
        // from AddressEditActivity.
        viewModel.showLoadingDialog(this);
        loadAddressList();
    }

    private void onNewAddressClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(newAddressClickJoinPoint, this, this, v);
        // The view is the join point's only argument, and the advice reads it back to decide
        // whether the tap is a fast repeat.
        onNewAddressClickAdvice(this, v, DoubleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // 防连点：快速重复点击时不打开新建地址页
    private static void onNewAddressClickAdvice(AddressListActivity activity, View v, DoubleClickAspect aspect, ProceedingJoinPoint joinPoint) {
        // Only a tap that ClickGuard does not flag as a fast repeat opens the editor; a flagged
        // tap is only logged.
        if (!ClickGuard.isFastDoubleClick((View) joinPoint.getArgs()[0])) {
            activity.openNewAddress();
        } else {
            Logger.debug("", "--------------------------OnDoubleClick3");
        }
    }

    private void openNewAddress() {
        startActivity(new Intent(this, AddressEditActivity.class));
    }

    private void onAddressClick(Address address, View v) {
        Intent intent = new Intent(this, AddressEditActivity.class);
        // The existing address travels as a JSON string under "key_param_address"; the add path
        // sends no extra.
        intent.putExtra("key_param_address", AppHelper.toJson(address));
        startActivity(intent);
    }

    private void bindAddressItem(int pos, CommonViewHolder itemView, Address item) {
        // Row views are recycled, so each branch sets both visibilities and a fresh click
        // listener. Otherwise a reused row could show stale content or open the wrong screen.
        if (item.addressId == null) {
            itemView.findView(R.id.new_address).setVisibility(View.VISIBLE);
            itemView.findView(R.id.address).setVisibility(View.GONE);
            itemView.itemView.setOnClickListener(v -> onNewAddressClick(v));
        } else {
            itemView.findView(R.id.new_address).setVisibility(View.GONE);
            // City and state are joined with a comma, so "Ikeja" and "Lagos" give "Ikeja, Lagos".
            // A null field appears as the text null, because of Java string concatenation.
            itemView.findView(R.id.address).setVisibility(View.VISIBLE);
            ((TextView) itemView.findView(R.id.address_name)).setText(item.name);
            ((TextView) itemView.findView(R.id.address_line)).setText(item.address);
            ((TextView) itemView.findView(R.id.address_city_state)).setText(item.city + ", " + item.state);
            ((TextView) itemView.findView(R.id.address_country)).setText(item.country);
            ((TextView) itemView.findView(R.id.address_postal)).setText(item.postal);
            itemView.itemView.setOnClickListener(v -> onAddressClick(item, v));
        }
    }

}
