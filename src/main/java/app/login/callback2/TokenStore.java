/*
 * Holds the current access and refresh tokens in static fields, which LoginHelper fills at login
 * start. Reading the access token falls back to the persisted "accessTokenInfo" preference
 * whenever the in-memory value is empty.
 */
package app.login.callback2;

import app.login.PreferenceStore;

import java.util.Map;

public final class TokenStore {

    public static String accessToken = "";

    public static String refreshToken = "";

    public static final String getAccessToken() {
        // An empty in-memory token sends the read to the "loginVToken" store instead, which is
        // looked up or created and cached the same way as in LoginHelper.
        boolean preVal = accessToken.length() > 0;
        if (!preVal) {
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
            // The stored value is returned without being written back to accessToken, so each call
            // made while accessToken is empty reads the store again.
            return ((PreferenceStore) store).getStringOrDefault("accessTokenInfo", "");// 持久化
        } else {
            return accessToken;
        }
    }

    public static final void setAccessToken(String token) {
        accessToken = token;
    }

    public static final void setRefreshToken(String token) {
        refreshToken = token;
    }
}
