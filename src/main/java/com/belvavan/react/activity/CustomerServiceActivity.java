/*
 * Shows the customer service contacts of one app, received as JSON in the intent extra "app": the
 * header gets its name, provider and icon, and a vertical list renders each contact through one
 * shared adapter. initData writes into the views that initView looks up, so initView must run
 * first. Tapping a row hands the contact value to the system as a chat link, a mailto URI or a tel
 * URI, chosen by the contact type.
 */
package com.belvavan.react.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.util.ImageLoader;
import app.config.parse.AppHelper;

import com.belvavan.react.R;
import com.belvavan.react.viewmodel.ApiViewModel;
import com.transsion.belvavan.paysdk.account.adapter.CommonAdapter;
import com.transsion.belvavan.paysdk.account.adapter.CommonViewHolder;
import com.transsion.paynicorn.paysdk.account.base.BaseVMActivity;
import com.transsion.paynicorn.paysdk.account.base.BaseViewModel;
import com.transsion.belvavan.paysdk.account.bean.Application;

import java.util.List;

public class CustomerServiceActivity extends BaseVMActivity {

    public TextView nameView;
    public TextView merchantView;
    public RecyclerView listView;
    public ImageView logoView;
    public TextView contentText;
    public TextView titleView;

    public Application.App app;
    public ApiViewModel viewModel2;

    /**
     * Built at field initialisation and attached to the list in initView; its rows are filled in
     * initData once the app has been parsed.
     */
    public CommonAdapter<Application.CustomerService> adapter = new CommonAdapter<>(R.layout.item_customer_service, this::bindContact);

    public void setPageLoading(boolean loading) {

    }

    public void setDialogLoading(boolean loading) {

    }

    /**
     * The chat link is formed by appending the raw contact value to a fixed prefix and opened with
     * ACTION_VIEW.
     */
    private void openWhatsApp(Application.CustomerService contact, View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://wa.me/" + contact.contact));
        startActivity(intent);
    }

    /**
     * ACTION_SENDTO with a mailto URI limits the handlers to apps that can send to that address.
     */
    private void openEmail(Application.CustomerService contact, View view) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + contact.contact));
        startActivity(intent);
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call, so no
     * call permission is needed.
     */
    private void dialPhone(Application.CustomerService contact, View view) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + contact.contact));
        startActivity(intent);
    }

    /**
     * Binds one row: the value text is always set, while the label, icon and click action are
     * chosen by type 1, 2 or 3; any other type sets none of those three.
     */
    private void bindContact(int position, CommonViewHolder holder, Application.CustomerService contact) {
        ImageView icon = (ImageView) holder.findView(R.id.contact_icon);
        TextView name = (TextView) holder.findView(R.id.contact_name);
        TextView value = (TextView) holder.findView(R.id.contact_info);
        value.setText(contact.contact);
        switch (contact.type) {
            case 1:
                name.setText(R.string.customer_service_whatsapp);
                icon.setImageResource(R.mipmap.ic_invite_whatsapp);
                holder.itemView.setOnClickListener(v -> openWhatsApp(contact, v));
                break;

            case 2:
                name.setText(R.string.customer_service_email);
                icon.setImageResource(R.mipmap.ic_invite_sms);
                holder.itemView.setOnClickListener(v -> openEmail(contact, v));
                break;

            case 3:
                name.setText(R.string.customer_service_phone);
                icon.setImageResource(R.mipmap.phone_call);
                holder.itemView.setOnClickListener(v -> dialPhone(contact, v));
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_service;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.menu_customer_service);
    }

    @Override
    public void initData() {
        // A missing extra and JSON that does not parse both close the screen before any view is
        // written.
        String appData = getIntent().getStringExtra("app");
        if (appData == null) {
            finish();
            return;
        }
        app = AppHelper.fromJson(appData, Application.App.class);
        if (app == null) {
            finish();
            return;
        }
        nameView.setText(app.name);
        merchantView.setText(app.provider);
        ImageLoader.loadImage(CustomerServiceActivity.this, app.icon, logoView);
        // The provider name fills the single placeholder of the contact hint format string.
        String content = String.format(getResources().getString(R.string.contact_hint), app.provider);
        contentText.setText(content);

        // A null contact list leaves the adapter empty instead of failing.
        List<Application.CustomerService> contacts = app.service;
        if (contacts != null) {
            adapter.updateData(contacts, false);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        logoView = findViewById(R.id.app_logo);
        nameView = findViewById(R.id.app_name);
        merchantView = findViewById(R.id.merchant);
        contentText = findViewById(R.id.tv_content);
        titleView = findViewById(R.id.title);
        listView = findViewById(R.id.list);
        // Vertical, not reversed: contacts appear top to bottom in list order.
        listView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        listView.setAdapter(adapter);
        titleView.setText(R.string.contact_option);
    }

    @Override
    public BaseViewModel getViewModel() {
        // The view model is kept in viewModel2 as well as returned to the base class.
        viewModel2 = new ApiViewModel();
        return viewModel2;
    }
}
