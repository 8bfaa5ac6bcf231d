/*
 * Builds and starts the intents for the account screens and for outside destinations, all as
 * static helpers with no shared state. init stores the context in AppContext before opening
 * MainActivity, and the other methods are called from individual screens. Screens opened for a
 * result use request code 666 (startActivityForResult, openLogin) or 1002 (openSelectCountry), so
 * the calling activity's onActivityResult tells the replies apart by these codes.
 */
package app.account.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.core.AppContext;

import com.transsion.belvavan.paysdk.account.R;
import com.transsion.paynicorn.paysdk.account.activity.FriendAddActivity;
import com.transsion.paynicorn.paysdk.account.activity.FriendSearchActivity;
import com.transsion.paynicorn.paysdk.account.activity.MainActivity;
import com.transsion.paynicorn.paysdk.account.activity.SelectCountryActivity;
import com.transsion.paynicorn.paysdk.account.activity.SelectFriendActivity;
import com.transsion.belvavan.paysdk.account.bean.LoginRsp;

public class AccountInit {

    /**
     * Hands the application context on to the account screens and helpers (AppContext) and opens
     * the wallet home, whose account gate sends a signed-out user on to sign-in.
     */
    public static void init(Context context) {
        AppContext.init(context);
        openMain(context);
    }

    public static void openInChrome(Activity activity, String url) {
        Uri parse = Uri.parse(url);
        Intent intent = new Intent("android.intent.action.VIEW", parse);
        try {
            // If starting with the browser package pinned throws, for example when no app of that
            // package is installed, the catch clears the package and starts the same VIEW intent
            // again so the system picks any app that handles the URL.
            intent.setPackage("com.android.chrome");
            activity.startActivity(intent);
        } catch (Exception e) {
            intent.setPackage(null);
            activity.startActivity(intent);
        }
    }

    public static void openStoreListing(Context context) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
            intent.setPackage("com.android.vending");
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                Intent intent2 = new Intent("android.intent.action.VIEW");
                intent2.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
                if (intent2.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent2);
                }
            }
        } catch (Exception ignored) {
        }
    }

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    public static void startActivityForResult(Activity activity, Class<?> cls) {
        activity.startActivityForResult(new Intent(activity, cls), 666);
    }

    public static void openFriendAdd(Activity activity) {
        activity.startActivity(new Intent(activity, FriendAddActivity.class));
    }

    public static void openLogin(Activity activity) {
        // Implicit action with no component, so whichever activity declares this action receives
        // it; the reply comes back under request code 666, the same code startActivityForResult
        // uses.
        activity.startActivityForResult(new Intent("com.belvavan.pay.LOGIN"), 666);
    }

    public static void openMain(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(268435456);
        context.startActivity(intent);
    }

    public static void openSelectFriend(Activity activity, String friends) {
        Intent intent = new Intent(activity, SelectFriendActivity.class);
        intent.putExtra("key_to_friends", friends);
        activity.startActivity(intent);
    }

    public static void openAddPaymentMethod(Activity activity, String txnId, String bindToken) {
        Intent intent = new Intent("android.intent.action.VIEW");
        // The URI is the custom scheme with this app's own package name as host: a package a.b
        // gives the scheme followed by ://a.b/bundle?id=1.
        Uri parse = Uri.parse("belvavan://" + activity.getPackageName() + "/bundle?id=1");
        intent.setData(parse);
        intent.putExtra("txnId", txnId);
        intent.putExtra("bindToken", bindToken);
        intent.putExtra("title", activity.getString(R.string.belvavan_pay_add_new_payment_method));
        // Contact details are added only when stored account info exists; areaCode and phone are
        // then always put, even if null, while email and nickName are left out when null.
        LoginRsp.AccountInfo2 loadAccountInfo = CountryUtils.loadAccountInfo(activity);
        if (loadAccountInfo != null) {
            intent.putExtra("areaCode", loadAccountInfo.areaCode);
            intent.putExtra("phone", loadAccountInfo.phone);
            String email = loadAccountInfo.email;
            if (email != null) {
                intent.putExtra("email", email);
            }
            String nickName = loadAccountInfo.nickName;
            if (nickName != null) {
                intent.putExtra("nickName", nickName);
            }
        }
        activity.startActivity(intent);
    }

    public static void openFriendSearch(Activity activity) {
        activity.startActivity(new Intent(activity, FriendSearchActivity.class));
    }

    public static void openSelectCountry(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, SelectCountryActivity.class);
        activity.startActivityForResult(intent, 1002);
    }
}
