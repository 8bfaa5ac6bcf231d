// Stand-in for the mini-app SDK's LocationService (com.cloud.tmc.location): reports the device's
// position from Android's LocationManager, or only the country code when no provider is on.
package com.cloud.tmc.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.cloud.tmc.kernel.proxy.env.IApplicationContextGetter;

import java.util.Locale;

import app.bridge.ProxyFactory;

public final class LocationService {

    public interface LocationListener {
        void onLocation(double lat, double lng);

        void onCountryCode(String countryCode);
    }

    private static LocationService instance;
    private final Context context;
    private android.location.LocationListener current;

    private LocationService(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LocationService get(Context context) {
        if (instance == null) {
            instance = new LocationService(context);
        }
        return instance;
    }

    public static boolean isNetworkEnabled() {
        return manager(appContext()).isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static boolean isGpsEnabled() {
        return manager(appContext()).isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static void openGpsSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext().startActivity(intent);
    }

    @SuppressLint("MissingPermission")
    public synchronized void startLocation(LocationListener listener) {
        stopLocation();
        LocationManager manager = manager(context);
        String provider = isGpsEnabled() ? LocationManager.GPS_PROVIDER
                : isNetworkEnabled() ? LocationManager.NETWORK_PROVIDER : null;
        if (provider == null) {
            listener.onCountryCode(countryCode());
            return;
        }
        current = location -> listener.onLocation(location.getLatitude(), location.getLongitude());
        manager.requestLocationUpdates(provider, 0L, 0f, current, Looper.getMainLooper());
        Location last = manager.getLastKnownLocation(provider);
        if (last != null) {
            listener.onLocation(last.getLatitude(), last.getLongitude());
        }
    }

    public synchronized void stopLocation() {
        if (current != null) {
            manager(context).removeUpdates(current);
            current = null;
        }
    }

    private String countryCode() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String iso = telephony == null ? null : telephony.getNetworkCountryIso();
        return (iso == null || iso.isEmpty() ? Locale.getDefault().getCountry() : iso).toUpperCase(Locale.ROOT);
    }

    private static LocationManager manager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private static Context appContext() {
        return ProxyFactory.get(IApplicationContextGetter.class).getApplicationContext();
    }
}
