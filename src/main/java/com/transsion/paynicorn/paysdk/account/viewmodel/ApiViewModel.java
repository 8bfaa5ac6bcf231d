/*
 * Builds request bodies for the account, wallet, order, gift-card, address, location and
 * app-catalogue endpoints and posts them as JSON through HttpUtil. Each request reads the access
 * token from preferences at the moment it is sent. Most methods pass the caller's ObjectCallback
 * straight to HttpUtil, so the caller's callback is what handles the reply. The app-list methods
 * instead supply their own callbacks, which move the view model through numeric states with
 * setState, publish replies on the LiveData fields and cache some replies as JSON in preferences.
 * The parallel resource arrays feed the fill…Banners methods, which load menu rows into a
 * CommonAdapter.
 */
package com.transsion.paynicorn.paysdk.account.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import lib.pay.sdk.app.account.ApiUrl;
import account.callback.BaseResponseCallback;
import app.account.util.AccountInit;
import app.account.util.CountryUtils;
import app.account.util.ToastUtils;
import app.config.parse.AppHelper;
import app.net.http.HttpUtil;
import app.net.http.ObjectCallback;
import app.support.CommonConfigHolder;
import app.support.DeviceUtils;
import app.support.PrefsHelper;

import com.transsion.paynicorn.paysdk.account.R;
import com.transsion.belvavan.paysdk.account.adapter.CommonAdapter;
import com.transsion.paynicorn.paysdk.account.base.BaseViewModel;
import com.transsion.belvavan.paysdk.account.bean.AccountRequest;
import com.transsion.belvavan.paysdk.account.bean.AccountSetting;
import com.transsion.belvavan.paysdk.account.bean.Address;
import com.transsion.belvavan.paysdk.account.bean.Application;
import com.transsion.belvavan.paysdk.account.bean.Banner;
import com.transsion.belvavan.paysdk.account.bean.BindPhoneRsp;
import com.transsion.belvavan.paysdk.account.bean.PaymentRsp;
import com.transsion.belvavan.paysdk.account.bean.TopUpRsp;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Holds no token or session of its own: every request method looks up "ACCESS_TOKEN" in
 * preferences again, so a token stored after login, or cleared by logout, takes effect on the next
 * call.
 */
public class ApiViewModel extends BaseViewModel {
    /**
     * Set only by searchApps, and only for a reply whose code is 200; an empty list is still
     * published, with state 7.
     */
    public MutableLiveData<Application.GetAppRsp> searchResult = new MutableLiveData<>();
    /**
     * Set by loadAllApps for every reply whose code is 200, whether its list is full or empty.
     */
    public MutableLiveData<Application.GetAppRsp> allApps = new MutableLiveData<>();
    /**
     * Set by queryApps only when the reply has a non-empty list, so observers never receive an
     * empty query result through this field.
     */
    public MutableLiveData<Application.GetAppRsp> queriedApps = new MutableLiveData<>();
    /**
     * Set by loadMyApps for every reply whose code is 200, after that reply has been written to
     * the "sp_select_my_application" cache.
     */
    public MutableLiveData<Application.GetAppRsp> myApps = new MutableLiveData<>();
    /**
     * Set by loadCategoryEnum only when the reply's JSON differs from the cached copy and its data
     * is non-null.
     */
    public MutableLiveData<Application.CategoryEnumRsp> categoryEnum = new MutableLiveData<>();
    public MutableLiveData<List<Application.App>> appItems = new MutableLiveData<>();

    /**
     * Paired by index with menuTitles; both hold seven entries, and fillMenuBanners reads entry i
     * of each, so the two must keep the same length and order.
     */
    public Integer[] menuIcons = {
            R.mipmap.ic_my_info,
            R.mipmap.ic_merchant,
            R.mipmap.ic_my_account,
            R.mipmap.ic_my_set,
            R.mipmap.ic_my_shop,
            R.mipmap.ic_find_people,
            R.mipmap.ic_my_whatsapp
    };
    /**
     * Titles for the user-centre rows, matched position for position with menuIcons; the seventh
     * entry is dropped together with the seventh icon when no link is configured.
     */
    public Integer[] menuTitles = {
            R.string.belvavan_set_profile,
            R.string.address_list,
            R.string.belvavan_pay_account_and_security,
            R.string.belvavan_pay_set,
            R.string.my_gift_card_list,
            R.string.location_my_location,
            R.string.belvavan_pay_my_feedback,
    };
    /**
     * Read only by fillSettingBanners, which builds one title-only row per entry.
     */
    public Integer[] settingTitles = {
            R.string.belvavan_pay_set_payment_password,
            R.string.setting_phone_visible,
            R.string.setting_location_visible
    };
    public Integer[] profileTitles = {
            R.string.belvavan_pay_head_portrait,
            R.string.belvavan_pay_nickname,
            R.string.belvavan_pay_gender,
            R.string.belvavan_pay_birthday
    };
    /**
     * Read only by fillHelpBanners; its rows carry a title and no image.
     */
    public Integer[] helpTitles = {
            R.string.belvavan_pay_terms_of_use,
            R.string.belvavan_pay_privacy_policy,
            R.string.belvavan_pay_google_play
    };

    /**
     * Sends only the token; the caller's callback receives the reply.
     */
    public void getMyLocation(Activity activity, ObjectCallback callback) {
        AccountRequest.GetMyLocationReq reqBody = new AccountRequest.GetMyLocationReq();
        reqBody.accessToken = PrefsHelper.getPref(activity, "ACCESS_TOKEN", "");
        HttpUtil.postJsonTo(AppHelper.toJson(reqBody), ApiUrl.MY_LOCATION, callback);
    }

    /**
     * Also sends the device language from DeviceUtils, which getOrderStatus does not send for the
     * same txnId.
     */
    public void getOrderInfo(Activity activity, String txnId, ObjectCallback callback) {
        AccountRequest.GetOrderInfo reqBody = new AccountRequest.GetOrderInfo();
        reqBody.txnId = txnId;
        reqBody.accessToken = PrefsHelper.getPref(activity, "ACCESS_TOKEN", "");
        reqBody.language = DeviceUtils.getLanguage(activity);
        HttpUtil.postJsonTo(AppHelper.toJson(reqBody), ApiUrl.ORDER_INFO, callback);
    }

    /**
     * Sends the same txnId and token as getOrderInfo, but posts to the status endpoint and sends
     * no language.
     */
    public void getOrderStatus(Activity activity, String txnId, ObjectCallback callback) {
        AccountRequest.GetOrderStatus reqBody = new AccountRequest.GetOrderStatus();
        reqBody.txnId = txnId;
        reqBody.accessToken = PrefsHelper.getPref(activity, "ACCESS_TOKEN", "");
        HttpUtil.postJsonTo(AppHelper.toJson(reqBody), ApiUrl.ORDER_STATUS, callback);
    }

    /**
     * Sends the token together with the transaction id, so the server can return payment options
     * for that order.
     */
    public void getPaymentList(Activity activity, String txnId, ObjectCallback callback) {
        AccountRequest.GetPaymentList reqBody = new AccountRequest.GetPaymentList();
        reqBody.accessToken = PrefsHelper.getPref(activity, "ACCESS_TOKEN", "");
        reqBody.txnId = txnId;
        HttpUtil.postJsonTo(AppHelper.toJson(reqBody), ApiUrl.PAYMENT_LIST, callback);
    }

    /**
     * Sends the chosen wallet currency with the token; the caller's callback handles the reply.
     */
    public void recharge(Activity activity, String walletCurrency, ObjectCallback callback) {
        AccountRequest.RechargeRequest reqBody = new AccountRequest.RechargeRequest();
        reqBody.walletCurrency = walletCurrency;
        reqBody.accessToken = PrefsHelper.getPref(activity, "ACCESS_TOKEN", "");
        HttpUtil.postJsonTo(AppHelper.toJson(reqBody), ApiUrl.RECHARGE, callback);
    }


    /**
     * Searches with a fixed category of -1, page 1 and size 50, so at most the first 50 matches
     * for searchKey come back. Unlike loadAllApps, no loading state is set before the request. On
     * code 200 it sets state 3 for a non-empty list or 7 for an empty one and publishes the reply.
     * For any other code it shows the server message and sets 1. A null reply or a network error
     * also sets 1 and publishes nothing.
     */
    public void searchApps(Activity activity, String searchKey) {
        Application.SelectAppListReq selectAppListReq = new Application.SelectAppListReq();
        selectAppListReq.token = PrefsHelper.getPref(activity, "ACCESS_TOKEN", "");
        selectAppListReq.type = -1;
        selectAppListReq.name = searchKey;
        selectAppListReq.page = 1;
        selectAppListReq.size = 50;
        HttpUtil.postJsonTo(AppHelper.toJson(selectAppListReq), ApiUrl.APP_SEARCH, new BaseResponseCallback<Application.GetAppRsp>(activity) {
            @Override
            public void onResult(Call call, Application.GetAppRsp result) {
                if (result != null) {
                    // The code is compared as the string "200", because responseCode is checked
                    // with String.equals against String.valueOf(200).
                    if (String.valueOf(200).equals(result.responseCode)) {
                        if (result.data != null && result.data.list != null && !result.data.list.isEmpty()) {
                            setState(3);
                        } else {
                            setState(7);
                        }
                        searchResult.setValue(result);
                        // The early return keeps a successful reply from reaching the failure
                        // state set below.
                        return;
                    } else {
                        ToastUtils.showToast(activity, result.responseMessage);
                    }
                }
                // Reached both for a null reply and for a non-200 code; in the second case the
                // toast has already been shown.
                setState(1);
            }

            @Override
            public void onError(Call call, int errCode, String errMsg) {
                setState(1);
            }
        });
    }

    /**
     * Sets state 10 for load-more or 2 for a first load before sending, so the screen can show the
     * right kind of progress. Page is always 1, so the number of rows returned depends only on
     * pageSize; isLoadMore changes only which state codes are set. Example: isLoadMore true with a
     * non-empty reply moves 10 to 8, and a failure moves 10 to 9. With isLoadMore false the same
     * cases move 2 to 3 and 2 to 1.
     */
    public void loadAllApps(Activity activity, boolean isLoadMore, int category, int pageSize) {
        setState(isLoadMore ? 10 : 2);
        Application.SelectAppListReq selectAppListReq = new Application.SelectAppListReq();
        selectAppListReq.token = PrefsHelper.getPref(activity, "ACCESS_TOKEN", "");
        selectAppListReq.type = category;
        selectAppListReq.name = "";
        selectAppListReq.page = 1;
        selectAppListReq.size = pageSize;
        HttpUtil.postJsonTo(AppHelper.toJson(selectAppListReq), ApiUrl.APP_SEARCH, new BaseResponseCallback<Application.GetAppRsp>(activity) {

            @Override
            public void onResult(Call call, Application.GetAppRsp result) {
                if (result != null) {
                    if (String.valueOf(200).equals(result.responseCode)) {
                        // Only the all-categories request (category -1) is cached, under
                        // "sp_select_all_application"; replies for a single category are not
                        // stored.
                        if (category == -1) {
                            //全部分类---缓存
                            String pref = PrefsHelper.getPref(activity, "sp_select_all_application", "");
                            String request = AppHelper.toJson(result);
                            // The preference is written only when the new JSON differs from the
                            // stored string, so a repeated identical reply causes no write.
                            if (!pref.equals(request)) {
                                PrefsHelper.putPref(activity, "sp_select_all_application", request);
                            }
                        }
                        // Load-more with rows sets 8, a first load with rows sets 3, and an empty
                        // or missing list sets 7 in both modes.
                        if (result.data != null && result.data.list != null && !result.data.list.isEmpty()) {
                            if (isLoadMore) {
                                setState(8);
                            } else {
                                setState(3);
                            }
                        } else {
                            setState(7);
                        }
                        // Published after the state has been set, so an observer reacting to the
                        // data already sees the final state.
                        allApps.setValue(result);
                        return;
                    } else {
                        ToastUtils.showToast(activity, result.responseMessage);
                    }
                }
                // A failure state is chosen to match the mode: 9 after load-more, 1 after a first
                // load. The same mapping is used in onError.
                setState(isLoadMore ? 9 : 1);
            }

            @Override
            public void onError(Call call, int errCode, String errMsg) {
                setState(isLoadMore ? 9 : 1);
            }
        });
    }

    /**
     * Mirrors loadAllApps, but posts to the my-apps endpoint with category fixed at -1. Every
     * reply with code 200 is cached under its own key, and the same state codes are used (10/2
     * before the request, 8/3/7 on success, 9/1 on failure).
     */
    public void loadMyApps(Activity activity, boolean isLoadMore, int pageSize) {
        setState(isLoadMore ? 10 : 2);
        Application.SelectAppListReq selectAppListReq = new Application.SelectAppListReq();
        selectAppListReq.token = PrefsHelper.getPref(activity, "ACCESS_TOKEN", "");
        selectAppListReq.type = -1;
        selectAppListReq.name = "";
        selectAppListReq.page = 1;
        selectAppListReq.size = pageSize;
        HttpUtil.postJsonTo(AppHelper.toJson(selectAppListReq), ApiUrl.MY_APP_LIST, new BaseResponseCallback<Application.GetAppRsp>(activity) {

            @Override
            public void onResult(Call call, Application.GetAppRsp result) {
                if (result != null) {
                    if (String.valueOf(200).equals(result.responseCode)) {
                        //我的应用---缓存
                        String pref = PrefsHelper.getPref(activity, "sp_select_my_application", "");
                        String request = AppHelper.toJson(result);
                        // As in loadAllApps, the cache is rewritten only when the reply's JSON has
                        // changed.
                        if (!pref.equals(request)) {
                            PrefsHelper.putPref(activity, "sp_select_my_application", request);
                        }
                        if (result.data != null && result.data.list != null && !result.data.list.isEmpty()) {
                            if (isLoadMore) {
                                setState(8);
                            } else {
                                setState(3);
                            }
                        } else {
                            setState(7);
                        }
                        myApps.setValue(result);
                        return;
                    } else {
                        ToastUtils.showToast(activity, result.responseMessage);
                    }
                }
                setState(isLoadMore ? 9 : 1);
            }

            @Override
            public void onError(Call call, int errCode, String errMsg) {
                setState(isLoadMore ? 9 : 1);
            }
        });
    }

    /**
     * Unlike the other list loaders, the page is taken from the caller and a separate set of state
     * codes is used: 5 for rows, 4 for an empty list and 6 for a failure. No loading state is set
     * beforehand, and no toast is shown for a non-200 code.
     */
    public void queryApps(Activity activity, String name, int page, int pageSize, int category) {
        Application.SelectAppListReq selectAppListReq = new Application.SelectAppListReq();
        selectAppListReq.token = PrefsHelper.getPref(activity, "ACCESS_TOKEN", "");
        selectAppListReq.type = category;
        selectAppListReq.name = name;
        selectAppListReq.page = page;
        selectAppListReq.size = pageSize;
        HttpUtil.postJsonTo(AppHelper.toJson(selectAppListReq), ApiUrl.APP_SEARCH, new BaseResponseCallback<Application.GetAppRsp>(activity) {
            @Override
            public void onResult(Call call, Application.GetAppRsp result) {
                // A null reply and a non-200 code both fall through to state 6, which is the same
                // outcome as a network error.
                if (result != null && "200".equals(result.responseCode)) {
                    if (result.data != null && result.data.list != null && !result.data.list.isEmpty()) {
                        setState(5);
                        queriedApps.setValue(result);
                    } else {
                        // An empty page leaves queriedApps holding its previous value; only state
                        // 4 reports the empty page.
                        setState(4);
                    }
                    return;
                }
                setState(6);
            }

            @Override
            public void onError(Call call, int errCode, String errMsg) {
                setState(6);
            }
        });
    }

    /**
     * Steps run in this order: the token is read into the request first, then local account data
     * is cleared, the logout request is sent, and the login screen opens. Reading the token after
     * the cache is cleared would send a request without the stored token.
     */
    public void logout(Activity activity) {
        AccountRequest.AccountInfoRequest reqBody = new AccountRequest.AccountInfoRequest();
        reqBody.token = PrefsHelper.getPref(activity, "ACCESS_TOKEN", "");
        // Local account data is cleared once the token is read for the logout request.
        CountryUtils.clearAccountCache(activity);

        // Both callbacks are empty, so the reply is never inspected, and the navigation below runs
        // at once, whether the server call succeeds, fails or is still in flight.
        HttpUtil.postJsonTo(AppHelper.toJson(reqBody), ApiUrl.LOGOUT, new ObjectCallback<BindPhoneRsp>() {
            @Override
            public void onSuccess(Call call, BindPhoneRsp result) {

            }

            @Override
            public void onError(Call call, int errCode, String errMsg) {

            }
        });
        // Opens the login screen and then finishes the calling activity, so Back does not return
        // to the logged-out screen.
        AccountInit.openLogin(activity);
        activity.finish();
    }

    /**
     * 新增地址
     *
     * @param activity
     * @param address
     * @param callback
     */
    public void addAddress(Activity activity, Address address, ObjectCallback callback) {
        // address must be non-null, because its fields are read directly. Each field is copied one
        // by one into the new request, and no addressId is copied, which is where this differs
        // from updateAddress.
        AccountRequest.AddressNewReq body = new AccountRequest.AddressNewReq();
        body.accessToken = PrefsHelper.getPref(activity, "ACCESS_TOKEN", "");
        body.name = address.name;
        body.address = address.address;
        body.city = address.city;
        body.state = address.state;
        body.country = address.country;
        body.countryCode = address.countryCode;
        body.postal = address.postal;
        body.phone = address.phone;
        HttpUtil.postJsonTo(AppHelper.toJson(body), ApiUrl.ADDRESS_ADD, callback);
    }

    public void openGiftCard(Activity activity, String cardToken, ObjectCallback callback) {
        // Sends the card token with the account token; the caller's callback handles the reply.
        AccountRequest.OpenGiftCardReq body = new AccountRequest.OpenGiftCardReq();
        body.accessToken = PrefsHelper.getPref(activity, "ACCESS_TOKEN", "");
        body.cardToken = cardToken;
        HttpUtil.postJsonTo(AppHelper.toJson(body), ApiUrl.GIFT_CARD_OPEN, callback);
    }

    /**
     * 支付
     *
     * @param activity
     * @param body
     * @param callback
     */
    public void pay(Activity activity, AccountRequest.PayRequest body, ObjectCallback<PaymentRsp> callback) {
        // The loading dialog is shown before the request. Both paths below close it before
        // forwarding the reply, so it never stays open once a reply or error arrives. callback
        // must be non-null, since it is called directly.
        showLoadingDialog(activity);
        // Writes the token and the app's package name into the caller's body object, so that
        // object is changed by the call.
        body.accessToken = PrefsHelper.getPref(activity, "ACCESS_TOKEN", "");
        body.packageId = activity.getPackageName();
        HttpUtil.postJsonTo(AppHelper.toJson(body), ApiUrl.PAY, new ObjectCallback<PaymentRsp>() {
            @Override
            public void onSuccess(Call call, PaymentRsp result) {
                // The dialog is closed before the caller's callback runs, so a dialog opened by
                // that callback is not closed by mistake.
                dismissDialog();
                callback.onSuccess(call, result);
            }

            @Override
            public void onError(Call call, int errCode, String errMsg) {
                dismissDialog();
                callback.onError(call, errCode, errMsg);
            }
        });
    }

    /**
     * 个人信息
     *
     * @param customerNo
     * @param activity
     * @param callback
     */
    public void getPersonById(String customerNo, Activity activity, ObjectCallback callback) {
        // Looks up a person by customerNo; only the token is added.
        AccountRequest.PersonByIdRequest reqBody = new AccountRequest.PersonByIdRequest();
        reqBody.customerNo = customerNo;
        reqBody.token = PrefsHelper.getPref(activity, "ACCESS_TOKEN", "");
        HttpUtil.postJsonTo(AppHelper.toJson(reqBody), ApiUrl.PERSON_BY_ID, callback);
    }

    public void receiveGiftCard(Activity activity, String cardId, String inviteCodevalue, ObjectCallback callback) {
        AccountRequest.ReceiveGiftCardReq body = new AccountRequest.ReceiveGiftCardReq();
        body.accessToken = PrefsHelper.getPref(activity, "ACCESS_TOKEN", "");
        body.cardId = cardId;
        // A null invite code is sent as an empty string rather than as null; any other value is
        // sent unchanged.
        if (inviteCodevalue != null) {
            body.referCode = inviteCodevalue;
        } else {
            body.referCode = "";
        }
        HttpUtil.postJsonTo(AppHelper.toJson(body), ApiUrl.GIFT_CARD_RECEIVE, callback);
    }


    /**
     * 余额信息
     *
     * @param activity
     * @param callback
     */
    public void getBalance(Activity activity, ObjectCallback callback) {
        // Sends the app's package name with the token, so the balance request carries the calling
        // app's identity.
        AccountRequest.BalanceRequest reqBody = new AccountRequest.BalanceRequest();
        reqBody.packageId = activity.getPackageName();
        reqBody.accessToken = PrefsHelper.getPref(activity, "ACCESS_TOKEN", "");
        HttpUtil.postJsonTo(AppHelper.toJson(reqBody), ApiUrl.BALANCE, callback);
    }

    /**
     * 权限校验
     *
     * @param activity
     * @param sdkkey
     * @param callback
     */
    public void oauth(Activity activity, String sdkkey, ObjectCallback callback) {
        // Sends the sdkkey with the token to the OAuth endpoint; the caller's callback reads the
        // reply.
        AccountRequest.OauthRequest reqBody = new AccountRequest.OauthRequest();
        reqBody.token = PrefsHelper.getPref(activity, "ACCESS_TOKEN", "");
        reqBody.sdkkey = sdkkey;
        HttpUtil.postJsonTo(AppHelper.toJson(reqBody), ApiUrl.OAUTH, callback);
    }

    /**
     * 交易列表
     *
     * @param startTime
     * @param endTime
     * @param activity
     * @param callback
     */
    public void getTransactionList(String startTime, String endTime, List type, int page, int size, Activity activity, ObjectCallback callback) {
        // Page, size and the raw type list are copied as given. Start and end times arrive as
        // strings: each non-empty one is parsed with Long.parseLong, so "1500" becomes 1500L. Text
        // that is not a number throws NumberFormatException on the caller's thread before any
        // request is sent. A null or empty string leaves that field at its default.
        AccountRequest.TxnRequest reqBody = new AccountRequest.TxnRequest();
        reqBody.page = page;
        reqBody.size = size;
        reqBody.txnType = type;
        if (!TextUtils.isEmpty(startTime)) {
            reqBody.createTime = Long.parseLong(startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            reqBody.endTime = Long.parseLong(endTime);
        }
        reqBody.token = PrefsHelper.getPref(activity, "ACCESS_TOKEN", "");
        HttpUtil.postJsonTo(AppHelper.toJson(reqBody), ApiUrl.TRANSACTION_LIST, callback);
    }

    /**
     * 交易列表分页
     *
     * @param page
     * @param size
     * @param activity
     * @param callback
     */
    public void getTransactionPage(int page, int size, Activity activity, ObjectCallback callback) {
        // Same request type as getTransactionList, but only page, size and token are set, with no
        // type or time range.
        AccountRequest.TxnRequest reqBody = new AccountRequest.TxnRequest();
        reqBody.page = page;
        reqBody.size = size;
        reqBody.token = PrefsHelper.getPref(activity, "ACCESS_TOKEN", "");
        HttpUtil.postJsonTo(AppHelper.toJson(reqBody), ApiUrl.TRANSACTION_PAGE, callback);
    }

    /**
     * 邀请好友
     *
     * @param inviteCustomerNo
     * @param hiMessage
     * @param activity
     * @param callback
     */
    public void inviteFriend(String inviteCustomerNo, String hiMessage, Activity activity, ObjectCallback callback) {
        // Sends the customer to invite and the greeting message with the token.
        AccountRequest.InviteRequest reqBody = new AccountRequest.InviteRequest();
        reqBody.inviteCustomerNo = inviteCustomerNo;
        reqBody.token = PrefsHelper.getPref(activity, "ACCESS_TOKEN", "");
        reqBody.hiMessage = hiMessage;
        HttpUtil.postJsonTo(AppHelper.toJson(reqBody), ApiUrl.INVITE, callback);
    }


    /**
     * 打开外链
     *
     * @param activity
     */
    public void openUrl(Activity activity) {
        // Opens the configured link in whatever app handles ACTION_VIEW. Any exception, such as
        // none being installed, is swallowed, and the tap then does nothing.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(CommonConfigHolder.currency));
            activity.startActivity(intent);
        } catch (Exception ignore) {
        }
    }

    /**
     * 设置界面
     *
     * @param adapter
     */
    public void fillSettingBanners(CommonAdapter adapter) {
        // Builds one title-only row per settingTitles entry (three rows) and replaces the
        // adapter's data with them.
        List<AccountRequest.Banner> banners = new ArrayList<>();
        for (int i = 0; i < settingTitles.length; i++) {
            AccountRequest.Banner banner = new AccountRequest.Banner();
            banner.name = settingTitles[i];
            banners.add(banner);
        }
        adapter.updateData(banners, false);
    }

    /**
     * 设置别名
     *
     * @param customerNo
     * @param alias
     * @param activity
     * @param callback
     */
    public void setAlias(String customerNo, String alias, Activity activity, ObjectCallback callback) {
        // Sends customerNo and the new alias with the token.
        AccountRequest.SetAliasRequest reqBody = new AccountRequest.SetAliasRequest();
        reqBody.customerNo = customerNo;
        reqBody.alias = alias;
        reqBody.token = PrefsHelper.getPref(activity, "ACCESS_TOKEN", "");
        HttpUtil.postJsonTo(AppHelper.toJson(reqBody), ApiUrl.SET_ALIAS, callback);
    }

    /**
     * 用户中心界面
     *
     * @param adapter
     */
    public void fillMenuBanners(CommonAdapter adapter) {
        // Example: when CommonConfigHolder.currency is empty, count is 7 - 1 = 6, so rows 0 to 5
        // are built and the seventh icon and title pair is skipped. Otherwise all seven rows are
        // built. Each row carries both an icon and a title.
        List<AccountRequest.Banner> banners = new ArrayList<>();
        //链接为空时去除最后一项
        int count = TextUtils.isEmpty(CommonConfigHolder.currency) ? menuIcons.length - 1 : menuIcons.length;
        for (int i = 0; i < count; i++) {
            AccountRequest.Banner banner = new AccountRequest.Banner();
            banner.image = menuIcons[i];
            banner.name = menuTitles[i];
            banners.add(banner);
        }
        adapter.updateData(banners, false);
    }

    /**
     * 帮助界面
     *
     * @param adapter
     */
    public void fillHelpBanners(CommonAdapter adapter) {
        // Builds one title-only row per helpTitles entry, as fillSettingBanners does.
        List<AccountRequest.Banner> banners = new ArrayList<>();
        for (int i = 0; i < helpTitles.length; i++) {
            AccountRequest.Banner banner = new AccountRequest.Banner();
            banner.name = helpTitles[i];
            banners.add(banner);
        }
        adapter.updateData(banners, false);
    }


    public void topUp(Activity activity, AccountRequest.TopUpRequest body, ObjectCallback<TopUpRsp> callback) {
        // Writes the token into the caller's request object before it is serialised.
        body.accessToken = PrefsHelper.getPref(activity, "ACCESS_TOKEN", "");
        HttpUtil.postJsonTo(AppHelper.toJson(body), ApiUrl.TOP_UP, callback);
    }

    /**
     * 转账
     *
     * @param activity
     * @param transferRequest
     * @param callback
     */
    public void transfer(Activity activity, AccountRequest.TransferRequest transferRequest, ObjectCallback callback) {
        // Posts the caller's request exactly as given; no token is read here, so every field must
        // already be set on transferRequest.
        HttpUtil.postJsonTo(AppHelper.toJson(transferRequest), ApiUrl.TRANSFER, callback);
    }


    public void updateAccountSetting(Activity activity, AccountSetting accountSetting, ObjectCallback callback) {
        // The setting object is nested under data in the request rather than sent at the top
        // level.
        AccountRequest.UpdateAccountSettingReq body = new AccountRequest.UpdateAccountSettingReq();
        body.accessToken = PrefsHelper.getPref(activity, "ACCESS_TOKEN", "");
        body.data = accountSetting;
        HttpUtil.postJsonTo(AppHelper.toJson(body), ApiUrl.ACCOUNT_SETTING_UPDATE, callback);
    }


    /**
     * 更新地址
     *
     * @param activity
     * @param address
     * @param callback
     */
    public void updateAddress(Activity activity, Address address, ObjectCallback callback) {
        // Same field-by-field copy as addAddress, plus addressId, which names the address to
        // change; address must be non-null.
        AccountRequest.AddressUpdateReq body = new AccountRequest.AddressUpdateReq();
        body.accessToken = PrefsHelper.getPref(activity, "ACCESS_TOKEN", "");
        body.addressId = address.addressId;
        body.name = address.name;
        body.address = address.address;
        body.city = address.city;
        body.state = address.state;
        body.country = address.country;
        body.countryCode = address.countryCode;
        body.postal = address.postal;
        body.phone = address.phone;
        HttpUtil.postJsonTo(AppHelper.toJson(body), ApiUrl.ADDRESS_UPDATE, callback);
    }

    /**
     * 更新个人信息
     */
    public void updateInfo(Activity activity, AccountRequest.UpdateInfoRequest body, ObjectCallback callback) {
        // Writes the token into the caller's body object before sending.
        body.accessToken = PrefsHelper.getPref(activity, "ACCESS_TOKEN", "");
        HttpUtil.postJsonTo(AppHelper.toJson(body), ApiUrl.UPDATE_INFO, callback);
    }

    /**
     * 更新位置
     *
     * @param activity
     * @param latitude
     * @param longitude
     * @param callback
     */
    public void updateLocation(Activity activity, double latitude, double longitude, ObjectCallback callback) {
        // Sends the coordinates as lat and lng doubles with the token.
        AccountRequest.UpdateLocationReq body = new AccountRequest.UpdateLocationReq();
        body.accessToken = PrefsHelper.getPref(activity, "ACCESS_TOKEN", "");
        body.lat = latitude;
        body.lng = longitude;
        HttpUtil.postJsonTo(AppHelper.toJson(body), ApiUrl.UPDATE_LOCATION, callback);
    }

    /**
     * 更新密码
     *
     * @param activity
     * @param body
     * @param callback
     */
    public void updatePassword(Activity activity, AccountRequest.UpdatePasswordReq body, ObjectCallback callback) {
        // Writes the token into the caller's password request object before sending.
        body.accessToken = PrefsHelper.getPref(activity, "ACCESS_TOKEN", "");
        HttpUtil.postJsonTo(AppHelper.toJson(body), ApiUrl.UPDATE_PASSWORD, callback);
    }

    /**
     * 验证手机号
     *
     * @param activity
     * @param body
     * @param callback
     */
    public void verifyPhone(Activity activity, AccountRequest.VerifyPhoneReq body, ObjectCallback callback) {
        // Writes the token into the caller's body before sending; the caller's callback handles
        // the reply.
        body.accessToken = PrefsHelper.getPref(activity, "ACCESS_TOKEN", "");
        HttpUtil.postJsonTo(AppHelper.toJson(body), ApiUrl.VERIFY_PHONE, callback);
    }

    /**
     * 添加手机号
     *
     * @param activity
     * @param body
     * @param callback
     */
    public void addPhone(Activity activity, AccountRequest.AddPhoneReq body, ObjectCallback callback) {
        // Same pattern as verifyPhone: the token is written into the caller's body, which is then
        // posted.
        body.accessToken = PrefsHelper.getPref(activity, "ACCESS_TOKEN", "");
        HttpUtil.postJsonTo(AppHelper.toJson(body), ApiUrl.ADD_PHONE, callback);
    }

    /**
     * 经纬度获取地址信息
     *
     * @param activity
     * @param latitude
     * @param longitude
     * @param callback
     */
    public void getAddressByLocation(Activity activity, double latitude, double longitude, ObjectCallback callback) {
        // Sends the coordinates to the address-lookup endpoint; the reply goes to the caller's
        // callback.
        AccountRequest.AddressAutoReq body = new AccountRequest.AddressAutoReq();
        body.accessToken = PrefsHelper.getPref(activity, "ACCESS_TOKEN", "");
        body.lat = latitude;
        body.lng = longitude;
        HttpUtil.postJsonTo(AppHelper.toJson(body), ApiUrl.ADDRESS_BY_LOCATION, callback);
    }

    /**
     * 地址列表
     *
     * @param activity
     * @param callback
     */
    public void getAddressList(Activity activity, ObjectCallback callback) {
        // The request carries only the token.
        AccountRequest.AddressListReq body = new AccountRequest.AddressListReq();
        body.accessToken = PrefsHelper.getPref(activity, "ACCESS_TOKEN", "");
        HttpUtil.postJsonTo(AppHelper.toJson(body), ApiUrl.ADDRESS_LIST, callback);
    }

    /**
     * 确认手机号
     *
     * @param activity
     * @param body
     * @param callback
     */
    public void confirmPhone(Activity activity, AccountRequest.ConfirmPhoneReq body, ObjectCallback callback) {
        // Writes the token into the caller's body, then posts it to the confirm endpoint.
        body.accessToken = PrefsHelper.getPref(activity, "ACCESS_TOKEN", "");
        HttpUtil.postJsonTo(AppHelper.toJson(body), ApiUrl.CONFIRM_PHONE, callback);
    }

    /**
     * 余额信息
     *
     * @param activity
     * @param callback
     */
    public void getBalanceByPackage(Activity activity, ObjectCallback callback) {
        // Posts to the same BALANCE endpoint as getBalance, but builds its body from the local
        // PackageTokenRequest class instead of AccountRequest.BalanceRequest.
        PackageTokenRequest reqBody = new PackageTokenRequest();
        reqBody.packageId = activity.getPackageName();
        reqBody.accessToken = PrefsHelper.getPref(activity, "ACCESS_TOKEN", "");
        HttpUtil.postJsonTo(AppHelper.toJson(reqBody), ApiUrl.BALANCE, callback);
    }

    public static class PackageTokenRequest {
        @com.google.gson.annotations.SerializedName("accessToken")
        public String accessToken;
        @com.google.gson.annotations.SerializedName("packageId")
        public String packageId;
    }

    /**
     * 账号信息
     *
     * @param activity
     * @param callback
     */
    public void getAccountInfo(Activity activity, ObjectCallback callback) {
        // Only the token is sent; the account details come back through the caller's callback.
        AccountRequest.AccountInfoRequest reqBody = new AccountRequest.AccountInfoRequest();
        reqBody.accessToken = PrefsHelper.getPref(activity, "ACCESS_TOKEN", "");
        HttpUtil.postJsonTo(AppHelper.toJson(reqBody), ApiUrl.ACCOUNT_INFO, callback);
    }

    /**
     * 账号设置
     *
     * @param activity
     * @param callback
     */
    public void getAccountSetting(Activity activity, ObjectCallback callback) {
        // Fetches the settings that updateAccountSetting later sends back, nested under data.
        AccountRequest.GetAccountSettingReq body = new AccountRequest.GetAccountSettingReq();
        body.accessToken = PrefsHelper.getPref(activity, "ACCESS_TOKEN", "");
        HttpUtil.postJsonTo(AppHelper.toJson(body), ApiUrl.ACCOUNT_SETTING, callback);
    }

    /**
     * 应用信息
     *
     * @param activity
     * @param sdkkey
     * @param callback
     */
    public void getAppInfo(Activity activity, String sdkkey, ObjectCallback callback) {
        // Sends the sdkkey with the token, in the same pattern as oauth.
        Application.GetInfoReq getInfoReq = new Application.GetInfoReq();
        getInfoReq.token = PrefsHelper.getPref(activity, "ACCESS_TOKEN", "");
        getInfoReq.sdkkey = sdkkey;
        HttpUtil.postJsonTo(AppHelper.toJson(getInfoReq), ApiUrl.APP_INFO, callback);
    }

    /**
     * The request carries only the token.
     */
    public void getAppList(Activity activity, ObjectCallback callback) {
        Application.GetListReq reqBody = new Application.GetListReq();
        reqBody.token = PrefsHelper.getPref(activity, "ACCESS_TOKEN", "");
        HttpUtil.postJsonTo(AppHelper.toJson(reqBody), ApiUrl.GET_LIST, callback);
    }

    public void getCardDetail(Activity activity, String cardId, ObjectCallback callback) {
        // Uses the same request type and endpoint as getAppList; the only difference is the added
        // cardId.
        Application.GetListReq reqBody = new Application.GetListReq();
        reqBody.token = PrefsHelper.getPref(activity, "ACCESS_TOKEN", "");
        reqBody.cardId = cardId;
        HttpUtil.postJsonTo(AppHelper.toJson(reqBody), ApiUrl.GET_LIST, callback);
    }

    public void getBanners(Activity activity, ObjectCallback callback) {
        // Uses the Banner request type, not the Application one, though it also sends only the
        // token.
        Banner.GetListReq reqBody = new Banner.GetListReq();
        reqBody.token = PrefsHelper.getPref(activity, "ACCESS_TOKEN", "");
        HttpUtil.postJsonTo(AppHelper.toJson(reqBody), ApiUrl.BANNERS, callback);
    }

    public void loadCategoryEnum(Activity activity) {
        // Posts no body and sets no state. Errors are ignored, so a failed request leaves
        // categoryEnum unchanged.
        HttpUtil.postJsonTo(null, ApiUrl.CATEGORY_ENUM, new BaseResponseCallback<Application.CategoryEnumRsp>(activity) {
            @Override
            public void onResult(Call call, Application.CategoryEnumRsp result) {
                //应用分类---缓存，有变化时才刷新
                String pref = PrefsHelper.getPref(activity, "sp_select_category_enum_list", "");
                String request = AppHelper.toJson(result);
                // The flag is true only when the reply's JSON differs from the cached string. An
                // unchanged reply therefore neither rewrites the preference nor notifies
                // observers.
                boolean refreshData = false;
                if (!pref.equals(request)) {
                    refreshData = true;
                    PrefsHelper.putPref(activity, "sp_select_category_enum_list", request);
                }
                if (refreshData) {
                    // The cache is written before this null check, so a reply without data still
                    // replaces the stored JSON even though nothing is published.
                    if (result != null && result.data != null) {
                        categoryEnum.setValue(result);
                    }
                }
            }

            @Override
            public void onError(Call call, int errCode, String errMsg) {
            }
        });
    }

    public void getAppCatalog(Activity activity, ObjectCallback callback) {
        // The request carries only the token and goes to the catalogue endpoint.
        Application.GetListReq reqBody = new Application.GetListReq();
        reqBody.token = PrefsHelper.getPref(activity, "ACCESS_TOKEN", "");
        HttpUtil.postJsonTo(AppHelper.toJson(reqBody), ApiUrl.APP_CATALOG, callback);
    }

    public void getGiftCard(Activity activity, String cardToken, ObjectCallback callback) {
        // Looks up one gift card by its card token.
        AccountRequest.GetGiftCardReq goBody = new AccountRequest.GetGiftCardReq();
        goBody.accessToken = PrefsHelper.getPref(activity, "ACCESS_TOKEN", "");
        goBody.cardToken = cardToken;
        HttpUtil.postJsonTo(AppHelper.toJson(goBody), ApiUrl.GIFT_CARD, callback);
    }

    public void getGiftCardList(Activity activity, ObjectCallback callback) {
        // The request carries only the token and is serialised before the call, like the others.
        AccountRequest.GetGiftCardListReq goBody = new AccountRequest.GetGiftCardListReq();
        goBody.accessToken = PrefsHelper.getPref(activity, "ACCESS_TOKEN", "");
        final String data = AppHelper.toJson(goBody);
        HttpUtil.postJsonTo(data, ApiUrl.GIFT_CARD_LIST, callback);
    }

    public void getGiftCardTemplate(Activity activity, String cardId, ObjectCallback callback) {
        // Fetches the template for one card id; the caller's callback reads the reply.
        AccountRequest.GetGiftCardTemplateReq goBody = new AccountRequest.GetGiftCardTemplateReq();
        goBody.accessToken = PrefsHelper.getPref(activity, "ACCESS_TOKEN", "");
        goBody.cardId = cardId;
        HttpUtil.postJsonTo(AppHelper.toJson(goBody), ApiUrl.GIFT_CARD_TEMPLATE, callback);
    }
}
