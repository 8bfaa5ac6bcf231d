/*
 * Lets the user look up another account by country code and phone number. A click on the OK button
 * or on the country code goes through onClick, which wraps it in a join point and passes it to
 * onClickAround, where a double-click guard decides whether onClickBody runs. A search strips the
 * typed number, checks it as an E.164 number and asks MyFriendsViewModel for matches. Matches are
 * listed, and tapping one opens UserDetailActivity; when nothing matches, an invite dialog is
 * offered. The picked country code arrives through onActivityResult and is shared by the
 * validation, the request and the WhatsApp invite.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import account.aspect.DoubleClickAspect;
import account.callback.BannerCallback;
import app.account.util.AccountInit;
import app.account.util.ClickGuard;
import app.account.util.CountryUtils;
import app.account.util.ImageLoader;
import app.account.util.ToastUtils;
import app.dialog2.InviteDialog;
import app.net.http.ObjectCallback;
import app.support.Logger;

import com.transsion.paynicorn.paysdk.account.R;
import com.transsion.belvavan.paysdk.account.adapter.CommonAdapter;
import com.transsion.paynicorn.paysdk.account.base.BaseVMActivity;
import com.transsion.paynicorn.paysdk.account.base.BaseViewModel;
import com.transsion.belvavan.paysdk.account.bean.AccountRequest;
import com.transsion.belvavan.paysdk.account.bean.FriendsRsp;
import com.transsion.belvavan.paysdk.account.bean.PersonInfo;
import com.transsion.paynicorn.paysdk.account.utils.PhoneE164;
import com.transsion.paynicorn.paysdk.account.viewmodel.MyFriendsViewModel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import okhttp3.Call;

public class FriendAddActivity extends BaseVMActivity implements View.OnClickListener {

    /**
     * Static description of the onClick execution, built once in the static initializer; onClick
     * combines it with the current target and view to make the join point for each call.
     */
    public static JoinPoint.StaticPart onClickJoinPoint = null;

    static {
        initJoinPoints();
    }

    /**
     * Currency of the selected country; it starts as CNY and is replaced from the returned mcc
     * when a country is picked.
     */
    public String currency = "CNY";
    public MyFriendsViewModel viewModel;
    public TextView countryCodeText;
    public EditText phoneEdit;
    public TextView okText;
    public LinearLayout friendsLayout;
    public TextView typeNameText;
    public RecyclerView friendRecyclerView;
    public View divider;
    public View secondDivider;
    public CommonAdapter<PersonInfo> friendAdapter;
    /**
     * Calling code without the plus sign, "86" until a country is picked. It is prefixed with "+"
     * for validation, parsed as an int for the request and put in front of the phone for the
     * WhatsApp invite.
     */
    public String countryCode = "86";
    /**
     * The single invite dialog kept by showInviteDialog; set to null after a banner is chosen or
     * once it is found no longer showing.
     */
    public InviteDialog dialog;

    public static void initJoinPoints() {
        Factory factory = new Factory("FriendAddActivity.java", FriendAddActivity.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.transsion.paynicorn.paysdk.account.activity.FriendAddActivity",
                        "android.view.View", "view", "", "void"), 133);
    }

    /**
     * Dispatches by view id: the OK button starts the phone search and the country code label
     * opens the country selector; clicks on any other view do nothing.
     */
    public static final void onClickBody(FriendAddActivity activity, View v, JoinPoint joinPoint) {
        int id = v.getId();
        if (id == R.id.tv_ok) {
            activity.searchFriendByPhone();
        } else if (id == R.id.cc) {
            AccountInit.openSelectCountry(activity);
        }
    }

    // Runs the click only when it does not follow too quickly on the previous one
    public static final void onClickAround(FriendAddActivity activity, View v, JoinPoint joinPoint,
                                           DoubleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The checked view is the first join point argument, which is the same v that onClick
        // passed to makeJP.
        if (!ClickGuard.isFastDoubleClick((View) proceedingJoinPoint.getArgs()[0])) {
            onClickBody(activity, v, proceedingJoinPoint);
        } else {
            Logger.error("", "--------------------------OnDoubleClick");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_friend_add;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.friend_add_by_phone);
    }

    /**
     * Switches the input to phone mode: shows the country code label and its divider, and sets a
     * phone hint and a phone keyboard.
     */
    @Override
    public void initData() {
        countryCodeText.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
        phoneEdit.setHint(R.string.belvavan_pay_phone_number);
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        countryCodeText = findViewById(R.id.cc);
        phoneEdit = findViewById(R.id.et_phone);
        okText = findViewById(R.id.tv_ok);
        friendsLayout = findViewById(R.id.ll_friends);
        typeNameText = findViewById(R.id.tv_type_name);
        friendRecyclerView = findViewById(R.id.friend_view);
        divider = findViewById(R.id.view_line);
        secondDivider = findViewById(R.id.view_line1);
        // Both listeners point at this activity, so both clicks reach onClick and its double-click
        // guard.
        countryCodeText.setOnClickListener(this);
        okText.setOnClickListener(this);
        initRecyclerView();
    }

    /**
     * Creates a new view model on every call and keeps it in viewModel, the field that the search,
     * the dialogs and the invites all read.
     */
    @Override
    public BaseViewModel getViewModel() {
        this.viewModel = new MyFriendsViewModel();
        return this.viewModel;
    }

    /**
     * No-op; the search shows and dismisses its own loading dialog through the view model instead.
     */
    @Override
    public void setRefreshing2(boolean refreshing) {

    }

    @Override
    public void setLoadingVisible(boolean visible) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1002 carries the picked country in the "pcc" and "mcc" extras: the first
        // becomes countryCode and the label text, and the second selects the currency. This branch
        // checks that data is present but not the result code.
        if (requestCode == 1002 && data != null) {
            countryCode = data.getStringExtra("pcc");
            String mcc = data.getStringExtra("mcc");
            countryCodeText.setText("+" + countryCode);
            currency = CountryUtils.getCurrencyForMcc(mcc);
        } else if (requestCode == 444 && resultCode == Activity.RESULT_OK) {
            searchFriendByPhone();
        }
    }

    @Override
    public void onClick(View v) {
        // The join point records this activity as target and v as its only argument, which
        // onClickAround reads back.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        onClickAround(this, v, joinPoint, DoubleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Rows show nickname and phone, and load the head picture only when one is set.
     */
    public final void initRecyclerView() {
        friendRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        friendAdapter = new CommonAdapter<>(R.layout.item_friend, (position, holder, item) -> {
            ((TextView) holder.findView(R.id.tv_name1)).setText(item.nickName);
            ((TextView) holder.findView(R.id.tv_phone1)).setText(item.phone);
            if (item.headPicture != null) {
                ImageLoader.loadImage(getApplicationContext(), item.headPicture, ((ImageView) holder.findView(R.id.iv_head_pic1)));
            }
            // Tapping a row opens UserDetailActivity with the person's customerNo under the
            // "userId" extra.
            holder.itemView.setOnClickListener(view -> {
                Intent intent = new Intent(FriendAddActivity.this, UserDetailActivity.class);
                intent.putExtra("userId", item.customerNo);
                startActivity(intent);
            });
        });
        friendRecyclerView.setAdapter(friendAdapter);
    }

    public final void searchFriendByPhone() {
        // Spaces and hyphens are removed before validation. For example, "801 234-5678" becomes
        // "8012345678" and, with country code "234", is checked as "+2348012345678".
        String phone = phoneEdit.getText().toString().replace(" ", "").replace("-", "");
        PhoneE164 phoneNumber = new PhoneE164("+" + countryCode + phone);
        //验证手机
        if (phoneNumber.mValid){
            // The loading dialog opened here is dismissed first in both callbacks.
            viewModel.showLoadingDialog(this);
            // The request sends the country code as a number and the phone without its country
            // code.
            viewModel.searchFriendsByPhone(Integer.parseInt(countryCode), phone, this, new ObjectCallback<FriendsRsp>() {
                // On failure the loading dialog closes and a network error dialog is shown; the
                // list already on screen is left as it is.
                @Override
                public void onError(Call call, int code, String error) {
                    viewModel.dismissDialog();
                    viewModel.showNetworkErrorDialog(FriendAddActivity.this);
                }

                @Override
                public void onSuccess(Call call, FriendsRsp rsp) {
                    viewModel.dismissDialog();
                    // A null response only closes the loading dialog. The response code is
                    // compared with the string "200"; any other code shows the server's
                    // responseMessage as a toast.
                    if (rsp != null) {  //搜索
                        if (rsp.responseCode.equals(String.valueOf(200))) {
                            if (rsp.data != null && rsp.data.size() > 0) {
                                //显示布局
                                friendsLayout.setVisibility(View.VISIBLE);
                                // The section heading follows only the first result's isFriend
                                // flag, even when several people are returned.
                                if (rsp.data.get(0).isFriend) {
                                    typeNameText.setText(R.string.belvavan_pay_contacts);
                                } else {
                                    typeNameText.setText(R.string.belvavan_pay_not_contacts);
                                }
                                friendAdapter.updateData(rsp.data, false);
                            } else {// 不存在,邀请
                                // No account matched the number, so the user is offered an invite
                                // to it.
                                FriendAddActivity.this.showInviteDialog(FriendAddActivity.this, phone);
                            }
                        } else {
                            ToastUtils.showToast(FriendAddActivity.this, rsp.responseMessage);
                        }
                    }
                }
            });
        } else {
            // An invalid number makes no request and only shows a toast.
            ToastUtils.showToast(this, getString(R.string.phone_number_wrong));
        }
    }
    /**
     * Keeps at most one invite dialog; a new one is built once the last one is no longer showing.
     */
    public void showInviteDialog(Activity activity, String phone) {
        // A dialog that was dismissed some other way is dropped here, so the next block builds a
        // fresh one instead of reusing it.
        if (dialog != null && !dialog.isShowing()) {
            dialog = null;
        }
        if (dialog == null) {
            dialog =  new InviteDialog(activity, viewModel.getBanners(), new BannerCallback() {
                @Override
                public void onBannerLoaded(int index, AccountRequest.Banner b) {
                    // Index 0 sends a WhatsApp invite to the country code joined to the phone
                    // without a plus; for example, "234" and "8012345678" give "2348012345678".
                    // Index 1 sends an SMS invite to the bare phone, and any other index only
                    // closes the dialog.
                    switch (index) {
                        case 0:
                            viewModel.sendWhatsAppInvite(FriendAddActivity.this, countryCode + phone);
                            break;
                        case 1:
                            viewModel.sendSmsInvite(FriendAddActivity.this, phone);
                            break;
                    }
                    // Clearing the field after dismissing lets the next empty search build a new
                    // dialog.
                    dialog.dismiss();
                    dialog = null;
                }

                @Override
                public void close() {

                }
            });
        }
        // The dialog is shown only while the activity is still alive and only if it is not already
        // on screen, so repeated empty searches never stack dialogs.
        if (dialog != null && activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            if(!dialog.isShowing())
                dialog.show();
        }
    }
}
