// Stand-in for the mini-app SDK's MiniRequestUtils (com.cloud.tmc.integration.utils): asks the
// mini-app server (recommend/list under AppDynamicBuildConfig's base url) for the apps it
// recommends, leaving out the recently used ones, and hands them to the callback on the main
// thread; a failed request calls nothing back.
package com.cloud.tmc.integration.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cloud.tmc.integration.model.AppModel;
import com.cloud.tmc.integration.net.BaseResponse;
import com.cloud.tmc.kernel.proxy.network.INetWorkProxy;
import com.cloud.tmc.kernel.utils.AppDynamicBuildConfig;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.bridge.ProxyFactory;
import shared.sdk.common.integration.net.NetCallback;

public final class MiniRequestUtils {

    public interface Callback {
        void onResult(List<AppModel> apps);
    }

    private MiniRequestUtils() {
    }

    /** recentIds: the recently used apps, which a recommendation leaves out. */
    public static void requestRecommendList(List<String> recentIds, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("recentIds", TextUtils.join(",", recentIds));
        Handler main = new Handler(Looper.getMainLooper());
        ProxyFactory.get(INetWorkProxy.class).get(AppDynamicBuildConfig.getBaseUrl() + "recommend/list",
                new HashMap<>(), params, true, new NetCallback() {
                    @Override
                    public Type getType() {
                        return new TypeToken<BaseResponse<List<AppModel>>>() {}.getType();
                    }

                    @Override
                    @SuppressWarnings("unchecked")
                    public void onSuccess(BaseResponse<?> bean) {
                        List<AppModel> apps = (List<AppModel>) bean.getData();
                        main.post(() -> callback.onResult(apps != null ? apps : new ArrayList<>()));
                    }

                    @Override
                    public void onFail(BaseResponse<?> fail) {
                    }
                });
    }
}
