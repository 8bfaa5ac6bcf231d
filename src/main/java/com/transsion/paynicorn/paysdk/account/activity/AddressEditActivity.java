/*
 * Collects an address for the account, either creating a new one or editing one passed in as JSON
 * under "key_param_address". For a new address initData prefills name and phone from the stored
 * account info and asks for fine location; once granted, the best known location is sent to a
 * lookup whose result fills the form. Save copies the text fields into editingAddress and sends an
 * update when it has an id or an add otherwise; NewAddressCallback and UpdateAddressCallback close
 * the screen on success. The country is never typed, only set by the country picker result or the
 * location lookup.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.account.util.AccountInit;
import app.account.util.CountryUtils;
import app.account.util.LocationUtil;
import app.account.util.ToastUtils;
import app.config.parse.AppHelper;
import app.config2.SessionManager;
import app.net.http.ObjectCallback;
import app.support.Logger;
import app.support.PermissionHelper;

import com.transsion.paynicorn.paysdk.account.R;
import com.transsion.paynicorn.paysdk.account.base.BaseVMActivity;
import com.transsion.paynicorn.paysdk.account.base.BaseViewModel;
import com.transsion.belvavan.paysdk.account.bean.AccountResponse;
import com.transsion.belvavan.paysdk.account.bean.Address;
import com.transsion.belvavan.paysdk.account.bean.LoginRsp;
import com.transsion.paynicorn.paysdk.account.viewmodel.ApiViewModel;

import okhttp3.Call;

public class AddressEditActivity extends BaseVMActivity implements View.OnClickListener{

    public TextView countryView;
    public EditText nameEdit;
    public EditText addressEdit;
    public EditText stateEdit;
    public EditText cityEdit;
    public EditText postalEdit;
    public EditText phoneEdit;
    public Button saveButton;

    /**
     * Read in initData and used only to prefill name and phone for a new address.
     */
    public LoginRsp.AccountInfo2 loginInfo;
    /**
     * Never null after initData; a null addressId makes save create a new address instead of
     * updating.
     */
    public Address editingAddress;
    public ApiViewModel viewModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_edit;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.address_detail);
    }

    @Override
    public void initData() {
        loginInfo = CountryUtils.loadAccountInfo(this);

        // initData writes into the views, so it depends on initView having run first.
        Intent intent = getIntent();
        String addressJson = intent.getStringExtra("key_param_address");
        if (!TextUtils.isEmpty(addressJson)) {
            editingAddress = AppHelper.fromJson(addressJson, Address.class);
            countryView.setText(editingAddress.country);
            addressEdit.setText(editingAddress.address);
            stateEdit.setText(editingAddress.state);
            cityEdit.setText(editingAddress.city);
            postalEdit.setText(editingAddress.postal);
        } else {
            editingAddress = new Address();
            editingAddress.name = loginInfo.nickName;
            // Builds an international number, e.g. area code "234" and phone "8012345678" give
            // "+2348012345678".
            editingAddress.phone = "+" + loginInfo.areaCode + loginInfo.phone;
            // Location is only requested for a new address; an edited one keeps its stored fields.
            requestLocationPermission();
        }

        // Name and phone are shown for both branches, from the parsed address or from the account
        // defaults.
        nameEdit.setText(editingAddress.name);
        phoneEdit.setText(editingAddress.phone);

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        saveButton = findViewById(R.id.btn_save);
        countryView = findViewById(R.id.et_country);
        nameEdit = findViewById(R.id.et_name);
        addressEdit = findViewById(R.id.et_address);
        stateEdit = findViewById(R.id.et_state);
        cityEdit = findViewById(R.id.et_city);
        postalEdit = findViewById(R.id.et_postal);
        phoneEdit = findViewById(R.id.et_phone);

        saveButton.setOnClickListener(this);
        countryView.setOnClickListener(this);

    }

    @Override
    public BaseViewModel getViewModel() {
        viewModel = new ApiViewModel();
        return viewModel;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // result of the country list
            case 1002:
                String countryName;
                // A null result intent leaves the current country unchanged.
                if (data != null) {
                    countryName = data.getStringExtra("cn");
                    editingAddress.countryCode = data.getStringExtra("cc");
                    String localName = data.getStringExtra("ln");
                    // The local name is used unless it is exactly the empty string, in which case
                    // the "cn" name is shown instead.
                    if (!"".equals(localName)) {
                        editingAddress.country = localName;
                    } else {
                        editingAddress.country = countryName;
                    }
                    countryView.setText(editingAddress.country);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_save) {
            // Both branches copy the same six text fields; only the presence of addressId chooses
            // update versus add. Country and country code are not read from the form here and keep
            // whatever the picker or location lookup set.
            if (editingAddress.addressId != null) {
                editingAddress.name = nameEdit.getText().toString();
                editingAddress.address = addressEdit.getText().toString();
                editingAddress.state = stateEdit.getText().toString();
                editingAddress.city = cityEdit.getText().toString();
                editingAddress.postal = postalEdit.getText().toString();
                editingAddress.phone = phoneEdit.getText().toString();

                // The callback dismisses this dialog on both success and error.
                viewModel.showLoadingDialog(this);
                viewModel.updateAddress(this, editingAddress, new UpdateAddressCallback(this));
            } else {
                editingAddress.name = nameEdit.getText().toString();
                editingAddress.address = addressEdit.getText().toString();
                editingAddress.state = stateEdit.getText().toString();
                editingAddress.city = cityEdit.getText().toString();
                editingAddress.postal = postalEdit.getText().toString();
                editingAddress.phone = phoneEdit.getText().toString();

                viewModel.showLoadingDialog(this);
                viewModel.addAddress(this, editingAddress, new NewAddressCallback(this));
            }
        } else if (id == R.id.et_country) {
            AccountInit.openSelectCountry(this);
        }
    }

    public void requestLocationPermission() {
        PermissionHelper.requestPermissions(this, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, locationPermissionCallback);
    }

    /**
     * Kept as a field so onDenied can pass this same callback when it asks again.
     */
    public PermissionHelper.PermissionCallback locationPermissionCallback = new PermissionHelper.PermissionCallback(){

        @Override
        public void onGranted() {
            // With no location found nothing is looked up and the form stays as prefilled.
            Location lastLocation = LocationUtil.findBestLocation(AddressEditActivity.this);
            if (lastLocation != null) {
                Logger.error("", "location:" + lastLocation.getLatitude() + lastLocation.getLongitude());
                viewModel.getAddressByLocation(AddressEditActivity.this, lastLocation.getLatitude(), lastLocation.getLongitude(), new ObjectCallback<AccountResponse.AddressAutoRsp>(){

                    @Override
                    public void onError(Call call, int errorCode, String errorMessage) {
                        // A failed lookup is only logged; the user can still fill the form by
                        // hand.
                        Log.d("", errorMessage);
                    }

                    @Override
                    public void onSuccess(Call call, AccountResponse.AddressAutoRsp response) {
                        if (response != null && "200".equals(response.responseCode)) {
                            if (response.data != null) {
                                // Overwrites both editingAddress and the form fields, replacing
                                // anything typed before the response arrived; name and phone are
                                // left alone.
                                editingAddress.address = response.data.address;
                                editingAddress.city = response.data.city;
                                editingAddress.state = response.data.state;
                                editingAddress.country = response.data.country;
                                editingAddress.countryCode = response.data.countryCode;
                                editingAddress.postal = response.data.postal;
                                countryView.setText(editingAddress.country);
                                addressEdit.setText(editingAddress.address);
                                stateEdit.setText(editingAddress.state);
                                cityEdit.setText(editingAddress.city);
                                postalEdit.setText(editingAddress.postal);
                            }
                        } else if (response != null) {
                            ToastUtils.showToast(AddressEditActivity.this, response.responseMessage);
                        }
                    }
                });
            }
        }

        @Override
        public void onDenied(boolean needRationale) {
            // When a rationale is needed a toast is shown through the application context;
            // otherwise the permission is requested again with this callback.
            if (needRationale) {
                ToastUtils.showToast(SessionManager.getInstance().appContext, AddressEditActivity.this.getString(R.string.locationon_permission));
            } else {
                PermissionHelper.requestPermissions(AddressEditActivity.this, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, locationPermissionCallback);
            }
        }
    };

    /**
     * Left empty; loading here goes through viewModel's dialog.
     */
    @Override
    public void setLoadingVisible(boolean visible) {

    }

    @Override
    public void setRefreshing2(boolean refreshing) {

    }

}
