// Stand-in for the mini-app SDK's MiniRequestUtils (com.cloud.tmc.integration.utils): asks the
// mini-app store for recommended apps. The recommendation service is not rebuilt: it recommends
// nothing, so the callback gets an empty list.
package com.cloud.tmc.integration.utils;

import com.cloud.tmc.integration.model.AppModel;

import java.util.ArrayList;
import java.util.List;

public final class MiniRequestUtils {

    public interface Callback {
        void onResult(List<AppModel> apps);
    }

    private MiniRequestUtils() {
    }

    /** recentIds: the recently used apps, which a recommendation leaves out. */
    public static void requestRecommendList(List<String> recentIds, Callback callback) {
        callback.onResult(new ArrayList<>());
    }
}
