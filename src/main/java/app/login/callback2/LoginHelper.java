/*
 * Starts the login flow on top of AbstractTokenManager. startLogin loads the saved access and
 * refresh tokens from the "loginVToken" preference store into TokenStore. It then opens the login
 * page when no access token is saved, reports the saved token to every auth listener when it is
 * still valid, or else requests a refresh. The refresh is posted to the TaskResult instance, and
 * its success or failure fans out to the same authListeners.
 */
package app.login.callback2;

import android.app.Activity;

import app.login.callback.LoginClickHandler;
import app.login.PreferenceStore;
import app.thread.executor.TaskResult;

import com.cloud.tmc.login.bean.TokenInfo;
import com.cloud.tmc.login.callback.AbstractTokenManager;
import com.cloud.tmc.login.listener.TLoginApiListener;
import com.cloud.tmc.login.listener.TLoginAuthListener;
import com.cloud.tmc.login.ui.activity.TLoginActivity;

import java.util.Map;

/**
 * 登录流程的初始化处理
 */
public final class LoginHelper extends AbstractTokenManager {

    public static final SpHolder spHolder = new SpHolder();

    public static final class SpHolder {
        /**
         * Resolves the token preference store by name and caches it in PreferenceStore.instances
         * on first use.
         */
        public final PreferenceStore getSpUtils() {
            String spName = "loginVToken";
            // 名称为空白时使用默认名称 spUtils
            boolean blankName = true;
            // The loop stops at the first non-whitespace character; for "loginVToken" that is 'l'
            // at i = 0, so blankName ends false and the "spUtils" fallback is not used.
            for (int i = 0; i < spName.length(); i++) {
                if (!Character.isWhitespace(spName.charAt(i))) {
                    blankName = false;
                    break;
                }
            }
            if (blankName) {
                spName = "spUtils";
            }
            Map instances = PreferenceStore.instances;
            Object store = instances.get(spName);
            // Checks the map without locking, then again under the PreferenceStore class lock, so
            // two threads that both miss here do not each create and put a store.
            if (store == null) {
                synchronized (PreferenceStore.class) {
                    store = instances.get(spName);
                    if (store == null) {
                        store = new PreferenceStore(spName, 0);
                        instances.put(spName, store);
                    }
                }
            }
            return (PreferenceStore) store;
        }
    }

    @Override
    public void startLogin(Activity activity) {
        String spName = "loginVToken";
        // 名称为空白时使用默认名称 spUtils
        boolean blankName = true;
        for (int i = 0; i < spName.length(); i++) {
            if (!Character.isWhitespace(spName.charAt(i))) {
                blankName = false;
                break;
            }
        }
        if (blankName) {
            spName = "spUtils";
        }
        Map instances = PreferenceStore.instances;
        Object store = instances.get(spName);
        if (store == null) {
            synchronized (PreferenceStore.class) {
                store = instances.get(spName);
                if (store == null) {
                    store = new PreferenceStore(spName, 0);
                    instances.put(spName, store);
                }
            }
        }
        // The saved access token goes into TokenStore first; its length then decides whether the
        // login page opens.
        String preStr = ((PreferenceStore) store).getString("accessTokenInfo");
        TokenStore.setAccessToken(preStr);
        // The same lookup runs again for the refresh token and returns the store cached just
        // above.
        String spName2 = "loginVToken";
        boolean blankName2 = true;
        for (int i = 0; i < spName2.length(); i++) {
            if (!Character.isWhitespace(spName2.charAt(i))) {
                blankName2 = false;
                break;
            }
        }
        if (blankName2) {
            spName2 = "spUtils";
        }
        Map instances2 = PreferenceStore.instances;
        Object store2 = instances2.get(spName2);
        if (store2 == null) {
            synchronized (PreferenceStore.class) {
                store2 = instances2.get(spName2);
                if (store2 == null) {
                    store2 = new PreferenceStore(spName2, 0);
                    instances2.put(spName2, store2);
                }
            }
        }
        String preStr2 = ((PreferenceStore) store2).getString("refreshTokenInfo");
        TokenStore.setRefreshToken(preStr2);
        // 未登录
        if (preStr.length() == 0) {
            activity.runOnUiThread(() -> openLoginPage(activity)); // 打开登录页
        } else {
            // A still-valid token skips the refresh: each auth listener gets its own TokenInfo
            // with that token and the uid and suid from LoginClickHandler's helper.
            if (isAccessTokenValid()) {
                for (TLoginAuthListener listener : authListeners) {
                    listener.onSuccess(new TokenInfo(preStr, LoginClickHandler.LoginHelper.INSTANCE.getLoginUid(), LoginClickHandler.LoginHelper.INSTANCE.getLoginSuid()));
                }
            } else {
                requestAuthorization();
            }
        }
    }

    /**
     * If TaskResult has no instance, nothing is posted and no auth listener is called.
     */
    public final void requestAuthorization() {
        TaskResult authorizer = TaskResult.Companion.getInstance();
        if (authorizer != null) {
            authorizer.post(() -> registerTokenListener(LoginHelper.this));
        }
    }


    public static final void openLoginPage(Activity activity) {
        TLoginActivity.Companion.start(activity);
    }

    /**
     * Asks the instance to refresh its access token and relays the result to its authListeners,
     * building a new TokenInfo per listener on success.
     */
    public static final void registerTokenListener(LoginHelper instance) {
        instance.refreshAccessToken(new TLoginApiListener() {
            @Override
            public void onSuccess(String vtoken) {
                for (TLoginAuthListener listener : instance.authListeners) {
                    TokenInfo tokenInfo = new TokenInfo(vtoken, LoginClickHandler.LoginHelper.INSTANCE.getLoginUid(), LoginClickHandler.LoginHelper.INSTANCE.getLoginSuid());
                    listener.onSuccess(tokenInfo);
                }
            }

            // Refresh failure is passed on to every auth listener.
            @Override
            public void onFailure(int errCode, String msg) {
                for (TLoginAuthListener listener : instance.authListeners) {
                    listener.onFailure(errCode, msg);
                }
            }
        });
    }
}
