/*
 * Builds and sends the friends-screen network requests and exposes their results to the UI through
 * LiveData and the shared state codes of the base view model. Each request reads the stored access
 * token, serializes a request bean to JSON and posts it to one endpoint, passing either the
 * caller's callback or an inner one. The friend-list and invite loaders compare each successful
 * response with the JSON cached in preferences and publish only when it differs. Location upload
 * runs behind a fine-location permission request, and invites are sent by handing an SMS or
 * web-link intent to another app.
 */
package com.transsion.paynicorn.paysdk.account.viewmodel;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import lib.pay.sdk.app.account.ApiUrl;
import app.account.util.LocationUtil;
import app.account.util.ToastUtils;
import app.config2.SessionManager;
import app.config.parse.AppHelper;
import app.net.http.HttpUtil;
import app.net.http.ObjectCallback;
import app.support.CommonConfigHolder;
import app.support.Logger;
import app.support.PermissionHelper;
import app.support.PrefsHelper;
import account.callback.ActivityResponseCallback;

import com.transsion.paynicorn.paysdk.account.R;
import com.transsion.paynicorn.paysdk.account.base.BaseViewModel;
import com.transsion.belvavan.paysdk.account.bean.AccountRequest;
import com.transsion.belvavan.paysdk.account.bean.BindPhoneRsp;
import com.transsion.belvavan.paysdk.account.bean.FriendsRsp;
import com.transsion.belvavan.paysdk.account.bean.NewFriendsRsp;
import com.transsion.belvavan.paysdk.account.bean.PersonInfo;
import com.transsion.pay.paysdk.manager.entity.CommonConfigResponse;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MyFriendsViewModel extends BaseViewModel {

    public String inviteText = "Hey,I am using Examplo Wallet to payment.Join me!Download it here:http://invite.example/download";

    /**
     * Set by loadFriendList only when the page differs from the cached copy.
     */
    public MutableLiveData<FriendsRsp> friendsData = new MutableLiveData<>();
    /**
     * Set by loadNewFriends only when the invite list differs from the cached copy.
     */
    public MutableLiveData<NewFriendsRsp> newFriendsData = new MutableLiveData<>();
    /**
     * Set by loadFriendsPage whenever a page comes back with at least one entry, with no cache
     * comparison.
     */
    public MutableLiveData<FriendsRsp> friendsPageData = new MutableLiveData<>();
    public MutableLiveData<ArrayList<PersonInfo>> contactsData = new MutableLiveData<>();

    /**
     * Built once by getBanners and then reused.
     */
    public ArrayList<AccountRequest.Banner> banners;

    /**
     * Paired with bannerNames by index, so both arrays must keep the same order and length.
     */
    public Integer[] bannerIcons = new Integer[]{
            R.mipmap.ic_invite_whatsapp,
            R.mipmap.ic_invite_sms

    };
    public Integer[] bannerNames = new Integer[]{
            R.string.belvavan_invite_whatsapp,
            R.string.belvavan_invite_sms
    };

    /**
     * On grant, the location is sent twice: once to the plain location endpoint with its result
     * ignored, and once to the friends endpoint with the caller's callback.
     */
    public void requestLocationAndSend(Activity activity, ObjectCallback objectCallback) {
        requestLocationPermission(activity, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                // These strings stay "0" when no location fix is found, so both uploads still go
                // out.
                String longitude = "0", latitude = "0";

                Location location = LocationUtil.findBestLocation(activity);
                if (location != null) {
                    longitude = String.valueOf(location.getLongitude());
                    latitude = String.valueOf(location.getLatitude());
                    Logger.error("", "location:" + location.getLatitude() + location.getLongitude());
                }

                // This method takes latitude first, while uploadLocationForFriends takes longitude
                // first.
                uploadLocation(latitude, longitude, activity);

                uploadLocationForFriends(longitude, latitude, activity, objectCallback);
            }

            @Override
            public void onDenied(boolean permanent) {
                // A non-permanent denial asks again with this same callback, so the prompt repeats
                // until the user grants it or denies it permanently.
                if (permanent) {
                    ToastUtils.showToast(SessionManager.getInstance().appContext, activity.getString(R.string.locationon_permission));

                } else {
                    retryLocationPermission(MyFriendsViewModel.this, activity, this);
                }
            }

        });
    }

    public static void retryLocationPermission(MyFriendsViewModel viewModel, Activity activity, PermissionHelper.PermissionCallback callback) {
        viewModel.requestLocationPermission(activity, callback);
    }

    public void loadTxnPage(int page, int size, Activity activity, ObjectCallback objectCallback) {
        AccountRequest.TxnRequest txnRequest = new AccountRequest.TxnRequest();
        txnRequest.page = page;
        txnRequest.size = size;
        txnRequest.token = PrefsHelper.getPref(activity, "ACCESS_TOKEN", "");
        HttpUtil.postJsonTo(
                AppHelper.toJson(txnRequest),
                ApiUrl.TXN_LIST,
                objectCallback);
    }

    /**
     * Lazily pairs icon and name by index into banner beans; later calls return the same list even
     * if the arrays change.
     */
    public ArrayList<AccountRequest.Banner> getBanners() {
        if (null == banners) {
            banners = new ArrayList<>();
            // The bound 2 matches the length of both resource arrays; adding a channel needs this
            // bound and both arrays changed together.
            for (int i = 0; i < 2; i++) {
                AccountRequest.Banner banner = new AccountRequest.Banner();
                banner.image = bannerIcons[i];
                banner.name = bannerNames[i];
                banners.add(banner);
            }
        }
        return banners;
    }

    public void fetchInvites(Activity activity, ObjectCallback objectCallback) {
        AccountRequest.InviteRequest inviteRequest = new AccountRequest.InviteRequest();
        inviteRequest.token = PrefsHelper.getPref(activity, "ACCESS_TOKEN", "");
        HttpUtil.postJsonTo(
                AppHelper.toJson(inviteRequest),
                ApiUrl.FETCH_INVITES,
                objectCallback);
    }

    /**
     * Uses the first configured SMS item's text when that item exists and its text is non-empty; a
     * null first item, blank text or empty or null list falls back to inviteText. For example, a
     * list whose first item has empty smsContent yields inviteText even if later items have text.
     */
    public final String getInviteMessage(){
        List<CommonConfigResponse.DataDTO.SmsContentItem> smsList = CommonConfigHolder.paymentList;
        if(smsList!=null && smsList.size()>0){
            CommonConfigResponse.DataDTO.SmsContentItem firstSms = smsList.get(0);
            return firstSms!=null&&!TextUtils.isEmpty(firstSms.smsContent)?firstSms.smsContent:inviteText;
        }else{
            return inviteText;
        }
    }

    /**
     * Requests page 1 with size 100. The load-more path uses states 10, 8 and 9 for started,
     * loaded and failed, while the first load uses 2, 3 and 1; an empty list gives 7 either way.
     */
    public void loadFriendList(Activity activity, boolean isLoadMore) {
        if (isLoadMore){
            setState(10);
        }else{
            setState(2);
        }

        loadTxnPage(1, 100, activity, new ActivityResponseCallback<FriendsRsp>(activity) {
            @Override
            public void onError(Call call, int errNo, String errStr) {
                if(isLoadMore)
                    setState(9);
                else
                    setState(1);
            }

            @Override
            public void onResult(Call call, FriendsRsp friendsRsp) {

                if (friendsRsp != null) {
                    if (friendsRsp.responseCode.equals(String.valueOf(200))) {

                        // A response identical to the cached JSON still sets the state but leaves
                        // friendsData untouched. For example, two refreshes returning the same
                        // list publish it only the first time.
                        boolean newData = true;
                        String spKeyFriendList = PrefsHelper.getPref(activity, "sp_key_friend_list", "");
                        String currentFriendList = AppHelper.toJson(friendsRsp);

                        if (!spKeyFriendList.equals(currentFriendList)) {
                            // The cache is keyed on the whole serialized response, so any change
                            // to any field counts as new data.
                            PrefsHelper.putPref(activity, "sp_key_friend_list", currentFriendList);
                        } else {
                            newData = false;
                        }

                        List<PersonInfo> data = friendsRsp.data;

                        if (null != data && !data.isEmpty()) {
                            if (isLoadMore) {
                                setState(8);
                            } else {
                                setState(3);
                            }
                        } else {
                            setState(7);
                        }
                        if (newData) {
                            friendsData.setValue(friendsRsp);
                        }
                        // Returning here skips the failure state below; a non-200 code shows the
                        // server message and then falls through to it, and a null response goes
                        // straight to it.
                        return;
                    }
                    ToastUtils.showToast(activity, friendsRsp.responseMessage);
                }
                if(isLoadMore)
                    setState(9);
                else
                    setState(1);
            }
        });
    }

    /**
     * Network errors are ignored and no state code is set, so the screen keeps whatever it showed
     * before.
     */
    public void loadNewFriends(Activity activity) {
        fetchInvites(activity, new ActivityResponseCallback<NewFriendsRsp>(activity) {
            @Override
            public void onError(Call call, int errNo, String errStr) {

            }

            @Override
            public void onResult(Call call, NewFriendsRsp newFriendsRsp) {
                if (newFriendsRsp != null) {
                    if (newFriendsRsp.responseCode.equals(String.valueOf(200))) {

                        String spKeyNewFriendList = PrefsHelper.getPref(activity, "sp_key_new_friend_list", "");
                        String currentNewFriendList = AppHelper.toJson(newFriendsRsp);

                        // Publishing happens only when the serialized response differs from the
                        // cache; the cache is written before the LiveData is set.
                        if (!spKeyNewFriendList.equals(currentNewFriendList)) {
                            PrefsHelper.putPref(activity, "sp_key_new_friend_list", currentNewFriendList);
                            newFriendsData.setValue(newFriendsRsp);
                        }

                        return;
                    }

                    ToastUtils.showToast(activity, newFriendsRsp.responseMessage);
                }
            }
        });
    }

    /**
     * Uses its own states: 5 for a non-empty page, 4 for an empty page, and 6 for an error, a null
     * response or a non-200 code.
     */
    public void loadFriendsPage(Activity activity, int page) {
        loadTxnPage(page, 100, activity, new ActivityResponseCallback<FriendsRsp>(activity) {
            @Override
            public void onError(Call call, int errNo, String errStr) {
                setState(6);
            }

            @Override
            public void onResult(Call call, FriendsRsp friendsRsp) {
                if (friendsRsp != null && friendsRsp.responseCode.equals(String.valueOf(200))) {
                    List<PersonInfo> data = friendsRsp.data;
                    if (null != data && !data.isEmpty()) {
                        setState(5);
                        friendsPageData.setValue(friendsRsp);
                    } else {
                        setState(4);
                    }
                } else {
                    setState(6);
                }
            }
        });
    }

    /**
     * The response is parsed as BindPhoneRsp and then dropped, so callers get no result or error.
     */
    public void uploadLocation(String latitude, String longitude, Activity activity) {
        AccountRequest.LocationRequest locationRequest = new AccountRequest.LocationRequest();
        locationRequest.latitude = latitude;
        locationRequest.longitude = longitude;
        locationRequest.token = PrefsHelper.getPref(activity, "ACCESS_TOKEN", "");
        HttpUtil.postJsonTo(AppHelper.toJson(locationRequest), ApiUrl.UPDATE_LOCATION,
                new ObjectCallback<BindPhoneRsp>() {
                    @Override
                    public void onError(Call call, int errNo, String errStr) {
                    }

                    @Override
                    public void onSuccess(Call call, BindPhoneRsp bindPhoneRsp) {
                    }
                });
    }

    public void uploadLocationForFriends(String longitude, String latitude, Activity activity, ObjectCallback objectCallback) {
        AccountRequest.LocationRequest locationRequest = new AccountRequest.LocationRequest();
        locationRequest.longitude = longitude;
        locationRequest.latitude = latitude;
        locationRequest.token = PrefsHelper.getPref(activity, "ACCESS_TOKEN", "");
        HttpUtil.postJsonTo(AppHelper.toJson(locationRequest), ApiUrl.UPLOAD_FRIENDS_LOCATION,objectCallback);
    }

    /**
     * The status argument is sent in the request's state field.
     */
    public void respondToInvite(int id, int status, Activity activity, ObjectCallback objectCallback) {
        AccountRequest.PassInviteRequest request = new AccountRequest.PassInviteRequest();
        request.id = id;
        request.state = status;
        request.token = PrefsHelper.getPref(activity, "ACCESS_TOKEN", "");
        HttpUtil.postJsonTo(
                AppHelper.toJson(request),
                ApiUrl.RESPOND_INVITE,
                objectCallback);
    }

    /**
     * Reuses the phone-search bean with only name and token filled, leaving the phone fields
     * unset.
     */
    public void searchFriendsByName(String name, Activity activity, ObjectCallback objectCallback) {
        AccountRequest.FriendsByPhoneRequest friendRequest = new AccountRequest.FriendsByPhoneRequest();
        friendRequest.name = name;
        friendRequest.token = PrefsHelper.getPref(activity, "ACCESS_TOKEN", "");
        HttpUtil.postJsonTo(
                AppHelper.toJson(friendRequest),
                ApiUrl.SEARCH_BY_NAME,
                objectCallback);
    }

    public void searchFriendsByPhone(int countryCode, String phone, Activity activity, ObjectCallback objectCallback) {
        AccountRequest.FriendsByPhoneRequest friendRequest = new AccountRequest.FriendsByPhoneRequest();
        friendRequest.areaCode = countryCode;
        friendRequest.phone = phone;
        friendRequest.token = PrefsHelper.getPref(activity, "ACCESS_TOKEN", "");
        HttpUtil.postJsonTo(
                AppHelper.toJson(friendRequest),
                ApiUrl.SEARCH_BY_PHONE,
                objectCallback);
    }

    /**
     * Only fine location is requested, and the callback decides what happens next.
     */
    public final void requestLocationPermission(Activity activity, PermissionHelper.PermissionCallback permissionCallback) {
        PermissionHelper.requestPermissions(activity, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION
        }, permissionCallback);
    }

    /**
     * A null mobile becomes an empty string, so the SMS app opens with no recipient and the invite
     * text already in the body.
     */
    public void sendSmsInvite(Activity activity, String mobile) {
        if (mobile == null) {
            mobile = "";
        }
        Uri uri = Uri.parse("smsto:" + mobile);
        Intent modernIntent = new Intent(Intent.ACTION_SENDTO, uri);
        modernIntent.putExtra("sms_body", getInviteMessage());
        activity.startActivity(modernIntent);
    }

    /**
     * The message is appended to the link as-is, after the number, in the text query parameter.
     */
    public void sendWhatsAppInvite(Activity activity, String mobile) {
        try {
            String msg = getInviteMessage();
            Intent sendIntent = new Intent("android.intent.action.VIEW");
            sendIntent.setData(Uri.parse("https://wa.me/" + mobile + "/?text=" + msg));
            activity.startActivity(sendIntent);

        } catch (Exception e) {
            // no activity can open the link
        }
    }
}
