/*
 * Exposes account actions to React Native JavaScript under the name AndroidDataAccountManager.
 * Some calls answer at once through a Promise, using phone parsing, stored preferences or saved
 * account data. Others open a picker screen or a custom-scheme VIEW intent through the inherited
 * helpers, which send the result back to a Callback through the held BaseActivity. Each launch
 * that returns a result uses its own request code. When the held activity is gone, launches do
 * nothing and the activity-based lookups reject with the shared default error.
 */
package com.belvavan.react.module;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import app.account.util.CountryUtils;
import app.config.parse.AppHelper;
import app.support.PrefsHelper;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.belvavan.react.activity.base.BaseActivity;
import com.transsion.paynicorn.paysdk.account.activity.SelectContactActivity;
import com.transsion.paynicorn.paysdk.account.activity.SelectCountryActivity;
import com.transsion.paynicorn.paysdk.account.activity.SelectFriendActivity;
import com.transsion.belvavan.paysdk.account.bean.AccountRequest.SelectCountry;
import com.transsion.belvavan.paysdk.account.bean.LoginRsp;
import com.transsion.paynicorn.paysdk.account.utils.PhoneE164;

import java.lang.ref.SoftReference;

public class RnAccountModule extends RnActivityModuleAbs {

    public RnAccountModule(ReactApplicationContext reactContext, SoftReference<BaseActivity> activity) {
        super(reactContext, activity);
    }

    @NonNull
    @Override
    public String getName() {
        // JavaScript finds this module by this name, so changing it breaks every JS caller.
        return "AndroidDataAccountManager";
    }

    @ReactMethod
    public void checkPhoneNumber(String phoneNumber, Promise promise) {
        // This method has no reject path: the Promise is always resolved with the JSON form of
        // whatever PhoneE164 makes of the input.
        PhoneE164 phone = new PhoneE164(phoneNumber);
        promise.resolve(AppHelper.toJson(phone));
    }

    @ReactMethod
    public void selectCountry(String pickFilter, Callback callback) {
        Intent intent = new Intent();
        intent.setClass(getReactApplicationContext().getApplicationContext(), SelectCountryActivity.class);
        // The filter string is passed on unchanged in the "filter" extra. If no activity is held,
        // the intent is never started and callback is never invoked.
        intent.putExtra("filter", pickFilter);
        startActivityForResult(intent, 23123123, callback);
    }

    @ReactMethod
    public void selectContact(Callback callback) {
        Intent intent = new Intent();
        intent.setClass(getReactApplicationContext().getApplicationContext(), SelectContactActivity.class);
        startActivityForResult(intent, 23123124, callback);
    }

    @ReactMethod
    public void selectFriend(Callback callback) {
        Intent intent = new Intent();
        intent.putExtra("key_to_friends", "select_simple");
        intent.setClass(getReactApplicationContext().getApplicationContext(), SelectFriendActivity.class);
        startActivityForResult(intent, 23123125, callback);
    }

    @ReactMethod
    public void getLoginCode(Promise promise) {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            // Reads the stored login code with 0 as the default, so a device that never saved one
            // resolves 0 instead of rejecting.
            promise.resolve(PrefsHelper.getPref(activity, "sp_login_code", 0).intValue());
        } else {
            promise.reject(DEFAULT_ERROR_CODE, DEFAULT_ERROR_MESSAGE);
        }
    }

    @ReactMethod
    public void getAccountCountry(Promise promise) {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            LoginRsp.AccountInfo2 accountInfo = CountryUtils.loadAccountInfo(activity);
            if (accountInfo != null) {
                // The numeric area code becomes a string for the lookup; for example, 44 becomes
                // "44". Any missing step falls through to the single reject below: no activity, no
                // saved account info, or no country matching that code.
                SelectCountry country = CountryUtils.findCountryByPcc("" + accountInfo.areaCode);
                if (country != null) {
                    promise.resolve(AppHelper.toJson(country));
                    return;
                }
            }
        }
        promise.reject(DEFAULT_ERROR_CODE, DEFAULT_ERROR_MESSAGE);
    }

    @ReactMethod
    public void getAuthCode(String sdkKey, Callback callback) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The key goes into the URI query, and the reply comes back to callback under this
        // method's own request code.
        intent.setData(Uri.parse("examplepay://pay.example/oauth?sdkkey=" + sdkKey));
        startActivityForResult(intent, 23123121, callback);
    }

    @ReactMethod
    public void getAddressId(String sdkKey, Callback callback) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("examplepay://pay.example/address?sdkkey=" + sdkKey));
        startActivityForResult(intent, 23123122, callback);
    }

    @ReactMethod
    public void cardList() {
        Intent intent = new Intent();
        // Targets the gift-card list screen by class name inside this app's own package, with no
        // compile-time reference to the class. Nothing is returned to JS.
        intent.setClassName(getReactApplicationContext().getPackageName(),
                "com.transsion.paynicorn.paysdk.account.activity.GiftCardListActivity");
        startActivity(intent);
    }

    @ReactMethod
    public void giftCard(String cardToken) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // This uses plain startActivity, so no result or callback reaches JS; the same is true of
        // getGiftCard below.
        String url = "examplepay://pay.example/giftcard?cardtoken=" + cardToken;
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @ReactMethod
    public void getGiftCard(String cardId, String refCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String url = "examplepay://pay.example/giftcard"
                + "?cardid=" + cardId
                + "&refercode=" + refCode;
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

}
