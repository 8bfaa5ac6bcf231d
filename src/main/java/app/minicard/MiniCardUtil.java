/*
 * Decides whether the mini card may be shown by combining two remote config flags with a locally
 * stored, randomly drawn opening status. isMiniCardOpenable re-rolls that status only when its
 * stored timestamp is missing or older than a day (two minutes in debug builds), and otherwise
 * reuses the stored value. Status and timestamps share one storage group in KVStorageProxy, which
 * also holds a separate 12-hour update timestamp.
 */
package app.minicard;

import android.content.Context;

import app.bridge.ProxyFactory;
import app.utils.TimeUtils;

import com.cloud.tmc.integration.model.AppModel;
import com.cloud.tmc.kernel.log.TmcLogger;
import com.cloud.tmc.kernel.proxy.env.IApplicationContextGetter;
import com.cloud.tmc.kernel.proxy.storage.KVStorageProxy;
import com.cloud.tmc.kernel.service.ConfigService;
import com.cloud.tmc.kernel.utils.AppDynamicBuildConfig;

import java.util.List;

import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class MiniCardUtil {
    public static final MiniCardUtil INSTANCE = new MiniCardUtil();

    public final Context getAppContext() {
        Object proxy = ProxyFactory.get(IApplicationContextGetter.class);
        Context applicationContext = ((IApplicationContextGetter) proxy).getApplicationContext();
        return applicationContext;
    }

    public final boolean canShowMiniCard() {
        boolean isMiniCardOpenable = isMiniCardOpenable();
        boolean isMiniSdkClosed = isMiniSdkClosed();
        boolean isMiniCardEnabled = isMiniCardEnabled();
        // All three checks run before the result is combined, so isMiniCardOpenable may roll and
        // save a new status even when the card is disabled or the SDK is closed.
        TmcLogger.log("MiniCardUtil", "MiniCard status: " + isMiniCardOpenable + " closeMiniSdk: " + isMiniSdkClosed + " enabled: " + isMiniCardEnabled);
        return isMiniCardEnabled && !isMiniSdkClosed && isMiniCardOpenable;
    }

    public final long getLimitedOpeningUpdateDate() {
        // isLimitedOpeningExpired treats any value not above 0 as expired.
        return ProxyFactory.get(KVStorageProxy.class).getLong(getAppContext(), "100000", "mini_card_limited_opening_update_date");
    }

    public final boolean getLimitedOpeningStatus() {
        // Defaults to true when no status was stored yet.
        return ProxyFactory.get(KVStorageProxy.class).getBoolean(getAppContext(), "100000", "mini_card_limited_opening_status", true);
    }

    public final String getMiniCardTargetUrl() {
        return ProxyFactory.get(ConfigService.class).getConfigString("minicardTargetAppUrl", "example://miniapp?appId=YOUR_APP_ID");
    }

    public final long getUpdateDate() {
        return ProxyFactory.get(KVStorageProxy.class).getLong(getAppContext(), "100000", "mini_card_update_date");
    }

    public final boolean isLimitedOpeningExpired() {
        long limitedOpeningUpdateDate = getLimitedOpeningUpdateDate();
        long elapsed = System.currentTimeMillis() - limitedOpeningUpdateDate;
        boolean expired = true;
        // Not expired only if a date was saved and at most 86400000 ms (24 h), or 120000 ms in
        // debug, have passed; a save 3 h ago gives elapsed 10800000, so the stored status is
        // reused.
        if (limitedOpeningUpdateDate > 0 && elapsed <= (AppDynamicBuildConfig.isDebug() ? 120000L : 86400000L)) {
            expired = false;
            long now = TimeUtils.nowMillis();
            TmcLogger.log("MiniCardUtil", "It has only been " + TimeUtils.formatTimeSpan(now, now - elapsed, 5) + " since the last update or check, which does not meet the 24 hours update policy");
        }
        return expired;
    }

    public final boolean isMiniCardEnabled() {
        try {
            return ProxyFactory.get(ConfigService.class).getConfigBoolean("minicardEnable", true);
        } catch (Throwable th) {
            TmcLogger.logError("MiniCardUtil", "Error getting config", th);
            return true;
        }
    }

    public final boolean isMiniCardOpenable() {
        // An expired window rolls a new status and saves it with a fresh timestamp; inside the
        // window the stored status is returned unchanged.
        return isLimitedOpeningExpired() ? saveLimitedOpeningStatus(rollLimitedOpening()) : getLimitedOpeningStatus();
    }

    public final boolean isMiniSdkClosed() {
        try {
            return ProxyFactory.get(ConfigService.class).getConfigBoolean("closeMiniAppSDK", false);
        } catch (Throwable th) {
            TmcLogger.logError("MiniCardUtil", "Error getting config", th);
            return false;
        }
    }

    public final boolean isUpdateExpired() {
        long updateDate = getUpdateDate();
        long elapsed = System.currentTimeMillis() - updateDate;
        boolean expired = true;
        // Same rule as the limited-opening window but with 43200000 ms (12 h); it reads only the
        // date written by saveUpdateDate.
        if (updateDate > 0 && elapsed <= (AppDynamicBuildConfig.isDebug() ? 120000L : 43200000L)) {
            expired = false;
            long now = TimeUtils.nowMillis();
            TmcLogger.log("MiniCardUtil", "It has only been " + TimeUtils.formatTimeSpan(now, now - elapsed, 5) + " since the last update or check, which does not meet the 12 hours update policy");
        }
        return expired;
    }

    public final void saveLimitedOpeningUpdateDate() {
        ProxyFactory.get(KVStorageProxy.class).putLong(getAppContext(), "100000", "mini_card_limited_opening_update_date", System.currentTimeMillis());
    }

    public final void saveUpdateDate() {
        ProxyFactory.get(KVStorageProxy.class).putLong(getAppContext(), "100000", "mini_card_update_date", System.currentTimeMillis());
    }

    public final boolean saveLimitedOpeningStatus(boolean isMiniCardOpenable) {
        ProxyFactory.get(KVStorageProxy.class).putBoolean(getAppContext(), "100000", "mini_card_limited_opening_status", isMiniCardOpenable);
        // Saving the status also restarts the expiry window, which is what stops a re-roll until
        // the window passes again.
        saveLimitedOpeningUpdateDate();
        return isMiniCardOpenable;
    }

    // Draws a number in 1..100 and compares it with the configured limit.
    public final boolean rollLimitedOpening() {
        Object proxy = ProxyFactory.get(ConfigService.class);
        int limitNum = ((ConfigService) proxy).getConfigInt("minicardLimitNum", 5);
        // With the default limit 5, draws 1 to 5 out of 100 give about a 5% chance of true; a
        // limit of 0 or less always gives false, 100 or more always true.
        return RangesKt.random(new IntRange(1, 100), Random.Default) <= limitNum;
    }

    public final String buildSubtitle(AppModel appModel) {
        StringBuilder sb = new StringBuilder();
        List<String> classificationNames = appModel.getClassificationNames();
        // Without classification names the subtitle is just the description, e.g. "Puzzle fun"
        // instead of "Games · Puzzle fun".
        if (classificationNames != null && !classificationNames.isEmpty()) {
            sb.append(classificationNames.get(0));
            sb.append(" · ");
        }
        sb.append(appModel.getDesc());
        return sb.toString();
    }
}
