/*
 * Keeps the login session's access and refresh tokens in memory through TokenStore and in
 * preference stores, with a save time under "accessTokenTime" in the "loginVToken" store.
 * fetchAccessToken is the entry point for callers that need a token. It hands back the stored
 * token while it is under five hours old, and otherwise posts refreshAccessToken to the TaskResult
 * executor. Callers that arrive during a refresh share one request through the apiListeners queue.
 * When that request reports through onSuccess or onFail, each queued listener is answered and the
 * queue is emptied. Within this class, only saveTokens and clearTokens write the tokens and the
 * save time; logout and session-ending refresh failures go through clearTokens.
 */
package com.cloud.tmc.login.callback;

import android.app.Activity;

import app.login.callback.LoginClickHandler;
import app.login.callback2.ApiCallback;
import app.login.callback2.OauthProfileCallback;
import app.login.callback2.LoginHelper;
import app.login.callback2.TokenStore;
import app.login.PreferenceStore;
import app.thread.executor.TaskResult;

import com.cloud.tmc.login.R;
import com.cloud.tmc.login.TLogin;
import com.cloud.tmc.login.bean.BaseBean;
import com.cloud.tmc.login.bean.LoginBean;
import com.cloud.tmc.login.listener.IOauthProfileListener;
import com.cloud.tmc.login.listener.IVTokenLogoutListener;
import com.cloud.tmc.login.listener.TLoginApiListener;
import com.cloud.tmc.login.listener.TLoginAuthListener;
import com.cloud.tmc.login.ui.activity.TLoginActivity;
import com.cloud.tmc.login.utils.MainThreadUtils;
import com.tmc.network.HttpRequestor;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 认证服务类
 */
public abstract class AbstractTokenManager {
    public final List<TLoginAuthListener> authListeners = new ArrayList();
    /**
     * Listeners waiting on the refresh that is out. A non-empty queue means a request has already
     * been sent, so it also serves as the in-progress flag. It is emptied only by the refresh
     * callbacks, after the waiters are notified.
     */
    public final Vector<TLoginApiListener> apiListeners = new Vector<>();

    /*登录*/
    public abstract void startLogin(Activity activity);

    /**
     * Runs logoutRemote on the shared TaskResult executor instead of the caller's thread. If
     * getInstance returns null, nothing is done and the listener is not called.
     */
    public void postLogout(final IVTokenLogoutListener logoutListener) {
        TaskResult taskResult = TaskResult.Companion.getInstance();
        if (taskResult != null) {
            taskResult.post(() -> {
                logoutRemote(logoutListener);
            });
        }
    }

    /**
     * Logs out locally first and then tells the server. The listener is told of success as soon as
     * the local tokens are cleared, without waiting for the HTTP reply. A failed server call
     * leaves the local state cleared.
     */
    public final void logoutRemote(final IVTokenLogoutListener logoutListener) {
        // The token is read into the header before clearTokens empties it. Swapping these two
        // lines would send an empty access-token header.
        Map<String, String> headers = MapsKt.mutableMapOf(TuplesKt.to("access-token", TokenStore.getAccessToken()));
        clearTokens();
        // The listener callback is delivered on the main thread.
        MainThreadUtils.post(() -> notifyLogoutSuccess(logoutListener));

        HttpRequestor instance = HttpRequestor.Companion.getInstance();
        if (instance != null) {
            instance.postJSON(TLogin.Companion.getBASE_URL() + "sunnbird/member/v1/consumer/consumer/cmd/loginOut",
                    headers, null, null, new ApiCallback<Object>() {
                        @Override
                        public void onSuccess(BaseBean<Object> bean) {
                            // Clears again on the server's success reply, which also wipes any
                            // tokens saved between the first clear and this reply.
                            clearTokens();
                        }

                        @Override
                        public void onFail(BaseBean<Object> fail) {
                        }

                        @Override
                        public Type getType2() {
                            // The logout reply is parsed as BaseBean<Object>, and its data is not
                            // read.
                            Type type = new LogoutResponseType().getType();
                            return type;
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Transport failures and raw responses are passed to
                            // LoginClickHandler.LoginHelper, with this callback as the target.
                            LoginClickHandler.LoginHelper.INSTANCE.handleRequestFailure(this, call, e);
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            LoginClickHandler.LoginHelper.INSTANCE.handleResponse(this, call, response);
                        }
                    });
        }
    }

    /**
     * A null listener is allowed and skipped.
     */
    public static final void notifyLogoutSuccess(IVTokenLogoutListener logoutListener) {
        if (logoutListener != null) {
            logoutListener.onSuccess();
        }
    }

    /**
     * Answers the listener in one of three ways. An empty token gives failure 2001013 with the
     * localized refresh error and opens the login screen. A token saved under five hours ago gives
     * onSuccess at once, on the calling thread. Otherwise a refresh is posted to the TaskResult
     * executor, and the answer comes from its callbacks.
     */
    public final void fetchAccessToken(final TLoginApiListener vTokenListener) {
        String token = TokenStore.getAccessToken();
        boolean isEmpty = token.length() == 0;
        if (isEmpty) {
            TLogin.Companion companion = TLogin.Companion;
            String stringValue = companion.getAPPLICATION().getResources().getString(R.string.login_http_refresh_token_error);
            vTokenListener.onFailure(2001013, stringValue);
            // The login screen is started from the application context, not from an Activity.
            TLoginActivity.Companion.start(companion.getAPPLICATION());
            return;
        }
        if (isAccessTokenValid()) {
            vTokenListener.onSuccess(token);
        } else {
            TaskResult taskResult = TaskResult.Companion.getInstance();
            if (taskResult != null) {
                taskResult.post(() -> {
                    refreshAccessToken(vTokenListener);
                });
            }
        }
    }

    /**
     * Only the caller that finds the queue empty goes on to build and send the request. Later
     * callers are queued and answered by that same request.
     */
    public final void refreshAccessToken(final TLoginApiListener vTokenListener) {
        // 已有刷新请求在进行时，只排队等待其结果
        if (apiListeners.isEmpty()) {
            apiListeners.add(vTokenListener);
        } else {
            apiListeners.add(vTokenListener);
            return;
        }

        String refreshToken;
        // The in-memory refresh token is used first. When it is empty, the code falls back to
        // "refreshTokenInfo" persisted in the preference store, which defaults to an empty string.
        if (TokenStore.refreshToken.length() > 0) {
            refreshToken = TokenStore.refreshToken;
        } else {
            // 名称为空白时回退到默认的 "spUtils"
            String spName = "loginVToken";
            // The name is a non-blank literal, so the loop stops at its first character and the
            // "loginVToken" store is used.
            boolean isBlank = true;
            for (int index = 0; index < spName.length(); index++) {
                if (!Character.isWhitespace(spName.charAt(index))) {
                    isBlank = false;
                    break;
                }
            }
            if (isBlank) {
                spName = "spUtils";
            }
            Map instances = PreferenceStore.instances;
            Object store = instances.get(spName);
            // Double-checked creation. The unlocked lookup is the fast path, and the second lookup
            // under the PreferenceStore class lock keeps two threads from both creating and
            // registering a store for the same name.
            if (store == null) {
                synchronized (PreferenceStore.class) {
                    store = instances.get(spName);
                    if (store == null) {
                        store = new PreferenceStore(spName, 0);
                        instances.put(spName, store);
                    }
                }
            }
            refreshToken = ((PreferenceStore) store).getString("refreshTokenInfo", "");
        }
        // The refresh request carries the refresh token in the JSON body and sends no headers.
        Map<String, String> bodyParams = MapsKt.mutableMapOf(TuplesKt.to("refreshToken", refreshToken));
        HttpRequestor instance = HttpRequestor.Companion.getInstance();
        if (instance != null) {
            instance.postJSON(TLogin.Companion.getBASE_URL() + "sunnbird/member/v1/consumer-not-login/consumer/cmd/refreshToken",
                      null, null, bodyParams, new ApiCallback<LoginBean>() {
                        @Override
                        public void onSuccess(BaseBean<LoginBean> bean) {
                            LoginBean loginBean = bean.getData();
                            // With null data, every waiter is told of the failure and the queue
                            // is cleared, so the next call starts a fresh request.
                            if (loginBean != null) {
                                String accessToken = loginBean.getAccessToken();
                                // Null tokens in the reply are saved as empty strings.
                                if (accessToken == null) {
                                    accessToken = "";
                                }
                                String refreshToken = loginBean.getRefreshToken();
                                if (refreshToken == null) {
                                    refreshToken = "";
                                }
                                saveTokens(accessToken, refreshToken);
                                for (TLoginApiListener listener : apiListeners) {
                                    // Each waiter receives the token just saved, read back from
                                    // TokenStore, on the thread that delivers this callback.
                                    listener.onSuccess(TokenStore.getAccessToken());
                                }
                                // Clearing after the loop lets the next refreshAccessToken call
                                // send a new request.
                                apiListeners.clear();
                            } else {
                                failWaiters(bean.getCode(), bean.getMessage());
                            }
                        }

                        @Override
                        public void onFail(BaseBean<Object> fail) {
                            int code = fail.getCode();
                            // 401 and 2001013 end the session: tokens are cleared and login opens
                            // on the main thread. Every waiter is told of the failure.
                            if (code == 401 || code == 2001013) {
                                clearTokens();
                                MainThreadUtils.post(() -> openLoginActivity());
                            }
                            failWaiters(code, fail.getMessage());
                        }

                        @Override
                        public Type getType2() {
                            // The reply is parsed as BaseBean<LoginBean>, so bean.getData()
                            // arrives as a LoginBean.
                            Type type = new RefreshResponseType().getType();
                            return type;
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            LoginClickHandler.LoginHelper.INSTANCE.handleRequestFailure(this, call, e);
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            LoginClickHandler.LoginHelper.INSTANCE.handleResponse(this, call, response);
                        }

                        private static void openLoginActivity() {
                            TLoginActivity.Companion.start(TLogin.Companion.getAPPLICATION());
                        }
                    });
        }
    }

    /** Tells every waiter of the failure and empties the queue, so the next call starts a fresh request. */
    private void failWaiters(int code, String message) {
        for (TLoginApiListener listener : apiListeners) {
            if (listener != null) {
                // A null message is passed on as an empty string, and null listeners are skipped.
                listener.onFailure(code, message == null ? "" : message);
            }
        }
        apiListeners.clear();
    }

    /**
     * Stores both tokens in memory and in the LoginHelper.spHolder store. It then stamps the
     * current time under "accessTokenTime" in the "loginVToken" store, which starts the five-hour
     * window that isAccessTokenValid checks.
     */
    public void saveTokens(String accessToken, String refreshToken) {
        TokenStore.setAccessToken(accessToken);
        TokenStore.setRefreshToken(refreshToken);
        LoginHelper.SpHolder companion = LoginHelper.spHolder;
        PreferenceStore.putString$default(companion.getSpUtils(), "accessTokenInfo", accessToken, false, 4);
        PreferenceStore.putString$default(companion.getSpUtils(), "refreshTokenInfo", refreshToken, false, 4);
        // The time is taken after the token writes, and isAccessTokenValid measures age from this
        // value.
        long currentTimeMillis = System.currentTimeMillis();
        // 名称为空白时回退到默认的 "spUtils"
        String spName = "loginVToken";
        boolean isBlank = true;
        for (int index = 0; index < spName.length(); index++) {
            if (!Character.isWhitespace(spName.charAt(index))) {
                isBlank = false;
                break;
            }
        }
        if (isBlank) {
            spName = "spUtils";
        }
        Map instances = PreferenceStore.instances;
        // Uses the same double-checked store lookup as refreshAccessToken.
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
        PreferenceStore.putLong$default((PreferenceStore) store, "accessTokenTime", currentTimeMillis, false, 4);
    }

    /**
     * Sends the nickname and avatar URL in the body, with the current access token as a header.
     * The reply goes to an OauthProfileCallback built from the listener and respType. If no
     * HttpRequestor exists, no request is made.
     */
    public <T> void addOauthProfile(String nickName, String avatarUrl, Type respType, IOauthProfileListener<T> listener) {
        Map<String, String> headers = MapsKt.mutableMapOf(TuplesKt.to("access-token", TokenStore.getAccessToken()));
        Map<String, String> bodyParams = MapsKt.mutableMapOf(TuplesKt.to("avatarUrl", avatarUrl), TuplesKt.to("nickname", nickName));
        HttpRequestor instance = HttpRequestor.Companion.getInstance();
        if (instance != null) {
            instance.postJSON(TLogin.Companion.getBASE_URL() + "sunnbird/member/consumer/oauthprofile/cmd/addOauthProfile",
                    headers, null, bodyParams, new OauthProfileCallback(listener, respType));
        }
    }

    /**
     * Returns true only when a save time exists and is under five hours old. Saved at 10,000,000
     * ms and checked at 25,000,000 ms gives 15,000,000 < 18,000,000, so the token is valid.
     * Checked at 28,000,000 ms gives 18,000,000, which is not below the limit, so fetchAccessToken
     * takes the refresh path.
     */
    public boolean isAccessTokenValid() {
        // 名称为空白时回退到默认的 "spUtils"
        String spName = "loginVToken";
        boolean isBlank = true;
        for (int index = 0; index < spName.length(); index++) {
            if (!Character.isWhitespace(spName.charAt(index))) {
                isBlank = false;
                break;
            }
        }
        if (isBlank) {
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
        // A missing key reads as 0, the same value clearTokens writes, so both cases mean no valid
        // token.
        long savedTime = ((PreferenceStore) store).prefs.getLong("accessTokenTime", 0L);
        long currentTimeMillis = System.currentTimeMillis();
        // 保存后 5 小时（18000000 毫秒）内视为有效
        return savedTime != 0L && currentTimeMillis - savedTime < 18000000L;
    }

    /**
     * Resets both tokens to empty strings in memory and in preferences. It also zeroes the save
     * time, so isAccessTokenValid returns false until the next saveTokens.
     */
    public void clearTokens() {
        TokenStore.setAccessToken("");
        TokenStore.setRefreshToken("");
        LoginHelper.SpHolder companion = LoginHelper.spHolder;
        PreferenceStore.putString$default(companion.getSpUtils(), "accessTokenInfo", "", false, 4);
        PreferenceStore.putString$default(companion.getSpUtils(), "refreshTokenInfo", "", false, 4);
        // 名称为空白时回退到默认的 "spUtils"
        String spName = "loginVToken";
        boolean isBlank = true;
        for (int index = 0; index < spName.length(); index++) {
            if (!Character.isWhitespace(spName.charAt(index))) {
                isBlank = false;
                break;
            }
        }
        if (isBlank) {
            spName = "spUtils";
        }
        Map instances = PreferenceStore.instances;
        // Uses the same double-checked store lookup as refreshAccessToken.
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
        PreferenceStore.putLong$default((PreferenceStore) store, "accessTokenTime", 0L, false, 4);
    }
}
