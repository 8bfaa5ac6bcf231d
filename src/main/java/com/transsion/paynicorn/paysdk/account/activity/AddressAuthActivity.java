/*
 * Lets a user pick one saved address to hand back to the app that opened this screen through a
 * deep link. initData reads the "sdkkey" query parameter, fetches the requesting application's
 * info and shows its name, provider and icon; any failure ends the screen with RESULT_CANCELED and
 * a reason string under "result". On every resume loadAddressList refreshes the rows, and
 * bindAddressItem decides what a tap does: a saved address is returned with RESULT_OK, while a
 * trailing blank entry opens AddressEditActivity. initData and loadAddressList use viewModel and
 * the views, so getViewModel and initView must have run before them.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.util.ImageLoader;
import app.account.util.ToastUtils;
import app.net.http.ObjectCallback;

import account.callback.BaseResponseCallback;

import com.transsion.paynicorn.paysdk.account.R;
import com.transsion.belvavan.paysdk.account.adapter.CommonAdapter;
import com.transsion.belvavan.paysdk.account.adapter.CommonViewHolder;
import com.transsion.paynicorn.paysdk.account.base.BaseVMActivity;
import com.transsion.paynicorn.paysdk.account.base.BaseViewModel;
import com.transsion.belvavan.paysdk.account.bean.AccountResponse;
import com.transsion.belvavan.paysdk.account.bean.Address;
import com.transsion.belvavan.paysdk.account.bean.Application;
import com.transsion.paynicorn.paysdk.account.viewmodel.ApiViewModel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AddressAuthActivity extends BaseVMActivity {

    public TextView titleView;
    public TextView appNameView;
    public TextView merchantView;
    public ImageView appLogoView;
    public TextView hintView;
    public View applicationView;
    public RecyclerView addressList;
    /**
     * Built when the activity is constructed, before initView attaches it to the RecyclerView;
     * each row is bound by bindAddressItem.
     */
    public CommonAdapter<Address> addressAdapter = new CommonAdapter<>(R.layout.item_address, (i,holder,item)-> bindAddressItem(i, holder, item));
    public ApiViewModel viewModel;
    public String sdkKey;

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_auth;
    }

    @Override
    public String getPageTitle() {
        return  getString(R.string.address_auth);
    }

    @Override
    public void initData() {
        Intent incomingIntent = getIntent();
        // Null when the activity was started without a URI, which leads to the "invalid deeplink"
        // result below.
        Uri uri = incomingIntent.getData();
        if (uri != null) {
            sdkKey = uri.getQueryParameter("sdkkey");
            if (sdkKey != null) {
                // The callback closes this dialog in both branches before the screen is updated or
                // finished.
                viewModel.showLoadingDialog(this);
                viewModel.getAppInfo(this, sdkKey, new BaseResponseCallback<Application.GetInfoRsp>(this) {

                    @Override
                    public void onError(Call call, int errorCode, String errorMessage) {
                        viewModel.dismissDialog();
                        Intent intent = new Intent();
                        intent.putExtra("result", "network error");
                        // setResult comes before finish so the caller receives the reason when
                        // this activity closes.
                        setResult(RESULT_CANCELED, intent);
                        finish();
                    }

                    @Override
                    public void onResult(Call call, Application.GetInfoRsp response) {
                        viewModel.dismissDialog();
                        // Only a "200" code with non-null data counts as success; a null response,
                        // any other code or missing data all end the screen as "app not found".
                        if (response != null && "200".equals(response.responseCode) && response.data != null) {
                            appNameView.setText(response.data.name);
                            merchantView.setText(response.data.provider);
                            ImageLoader.loadImage(getApplicationContext(), response.data.icon, appLogoView);
                            String text = getResources().getString(R.string.address_auth_hint);
                            // An empty or null app name is replaced by "", so a name of "Shop"
                            // fills the hint's placeholder with "Shop" and a missing name fills it
                            // with an empty string.
                            text = String.format(text, TextUtils.isEmpty(response.data.name) ? "" : response.data.name);
                            hintView.setText(text);
                            applicationView.setVisibility(View.VISIBLE);
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("result", "app not found");
                            setResult(RESULT_CANCELED, intent);
                            finish();
                        }
                    }
                });

            } else {
                Intent intent = new Intent();
                intent.putExtra("result", "invalid parameters");
                setResult(RESULT_CANCELED, intent);
                finish();

            }
        } else {

            Intent intent = new Intent();
            intent.putExtra("result", "invalid deeplink");
            this.setResult(RESULT_CANCELED, intent);

            this.finish();
        }

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleView = findViewById(R.id.title);
        appLogoView = findViewById(R.id.app_logo);
        appNameView = findViewById(R.id.app_name);
        merchantView = findViewById(R.id.merchant);
        applicationView = findViewById(R.id.application);
        hintView = findViewById(R.id.tv_content);
        addressList = findViewById(R.id.address_list);

        addressList.setLayoutManager(new LinearLayoutManager(this));
        addressList.setAdapter(addressAdapter);

        titleView.setText(R.string.address_title);

    }

    @Override
    public BaseViewModel getViewModel() {
        viewModel = new ApiViewModel();
        return viewModel;
    }

    /**
     * Left empty; loading in this screen goes through viewModel's dialog instead.
     */
    @Override
    public void setLoadingVisible(boolean visible) {

    }

    @Override
    public void setRefreshing2(boolean refreshing) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here rather than once in initData makes an address saved in
        // AddressEditActivity appear when the user comes back.
        loadAddressList();
    }

    public final void loadAddressList() {
        viewModel.getAddressList(this, new ObjectCallback<AccountResponse.AddressListRsp>() {
            @Override
            public void onError(Call call, int errorCode, String errorMessage) {
                viewModel.dismissDialog();
            }

            @Override
            public void onSuccess(Call call, AccountResponse.AddressListRsp response) {
                viewModel.dismissDialog();
                if (response != null && "200".equals(response.responseCode)) {
                    // A 200 response with null data leaves the list unchanged and shows no toast.
                    if (response.data != null) {
                        List<Address> addresses = new ArrayList<>();
                        // The rows are built in a new list with one blank Address appended, so
                        // three saved addresses give four rows, the last being the new-address
                        // entry.
                        addresses.addAll(response.data);
                        // an address without id is shown as the "new address" entry
                        addresses.add(new Address());
                        addressAdapter.updateData(addresses, false);
                    }
                } else if (response != null) {
                    // Other codes show the server's message; a null response is ignored silently.
                    ToastUtils.showToast(AddressAuthActivity.this, response.responseMessage);
                }
            }
        });
    }

    private void handleNewAddressClick(View v) {

        startActivity(new Intent(this, AddressEditActivity.class));
    }

    private void returnSelectedAddress(Address address, View v) {
        Intent intent = new Intent();
        // The tapped address's id goes back under the same "result" key used for the failure
        // reasons.
        intent.putExtra("result", address.addressId);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void bindAddressItem(int position, CommonViewHolder holder, Address item) {
        // A null addressId marks the blank entry appended by loadAddressList, so any address
        // arriving without an id would also show as the new-address row.
        if (item.addressId == null) {
            holder.findView(R.id.new_address).setVisibility(View.VISIBLE);
            holder.findView(R.id.address).setVisibility(View.GONE);
            // Each branch sets both sections' visibility and the click listener, because
            // RecyclerView reuses holders and a reused row would otherwise keep the other kind's
            // state.
            holder.itemView.setOnClickListener(v -> handleNewAddressClick(v));
        } else {
            holder.findView(R.id.new_address).setVisibility(View.GONE);
            holder.findView(R.id.address).setVisibility(View.VISIBLE);
            ((TextView)holder.findView(R.id.address_name)).setText(item.name);
            ((TextView)holder.findView(R.id.address_line)).setText(item.address);
            ((TextView)holder.findView(R.id.address_city_state)).setText(item.city + ", " + item.state);
            ((TextView)holder.findView(R.id.address_country)).setText(item.country);
            ((TextView)holder.findView(R.id.address_postal)).setText(item.postal);
            holder.itemView.setOnClickListener(v-> returnSelectedAddress(item, v));
        }
    }
}
