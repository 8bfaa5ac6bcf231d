/*
 * Returns the device's most accurate last known location without requesting a new fix, or null
 * when the activity is null or nothing is known.
 */
package app.account.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;

import java.util.List;

/**
 * 获取当前位置信息工具类
 */
public class LocationUtil {

    /**
     * 遍历所有可用定位方式，找到精度最高的最后已知位置
     */
    @SuppressLint("MissingPermission")
    public static Location findBestLocation(Activity activity) {
        if (activity == null)
            return null;
        // No permission check happens here; the caller has to hold location permission already.
        LocationManager locationManager = (LocationManager) activity.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            Location l = locationManager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            // getAccuracy is a radius, so the smaller value wins: a 20 m fix replaces a 50 m one.
            if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;
            }
        }

        // Only when no enabled provider had a location does it ask getBestProvider for an enabled,
        // low-power, coarse provider, whose last location can still be null.
        if (bestLocation == null) {
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE); //精度
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            criteria.setCostAllowed(true);
            criteria.setPowerRequirement(Criteria.POWER_LOW); //低功耗
            String provider = locationManager.getBestProvider(criteria, true);
            if (!TextUtils.isEmpty(provider)) {
                bestLocation = locationManager.getLastKnownLocation(provider);
            }
        }

        return bestLocation;
    }
}
