/*
 * Exposes a bridge call that returns the device location to a mini app as a JSON object.
 * getLocation checks that the app, its AppContext and the Android Context all exist, failing the
 * callback otherwise, then requests the location permission. When permission is granted, it warns
 * if both location providers are off and starts the shared LocationService. Each listener event
 * answers with a result from buildLocationResult and then stops updates. onFinalized stops updates
 * again when the extension is torn down.
 */
package com.cloud.tmc.api_location;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.cloud.tmc.kernel.annotation.BridgeMethod;
import com.cloud.tmc.kernel.annotation.Executor;
import com.cloud.tmc.kernel.bridge.callback.BridgeCallback;
import com.cloud.tmc.kernel.bridge.callback.param.CallbackParam;
import com.cloud.tmc.kernel.bridge.api.param.ParamType;
import com.cloud.tmc.kernel.permission.PermissionPolicy;
import app.bridge.ProxyFactory;
import com.cloud.tmc.location.LocationService;
import com.cloud.tmc.integration.context.AppContext;
import app.utils.AppUtils;
import com.google.gson.JsonObject;

import com.cloud.tmc.integration.proxy.DialogProxy;
import com.cloud.tmc.integration.structure.App;
import com.cloud.tmc.kernel.executor.ExecutorType;
import com.cloud.tmc.kernel.extension.BridgeExtension;
import com.cloud.tmc.miniutils.util.PermissionUtils;

public class LocationBridge implements BridgeExtension {
    /**
     * Runs on the UI executor, which the AlertDialog below needs, since Android dialogs must be
     * shown from the main thread.
     */
    @BridgeMethod
    @Executor(ExecutorType.UI)
    public void getLocation(@ParamType(App.class) App app, @CallbackParam BridgeCallback callback) {
        if (app == null) {
            callback.onFail();
            return;
        }
        AppContext appContext = app.getAppContext();
        if (appContext == null) {
            callback.onFail();
            return;
        }
        // This Context is used by both dialogs, so a null one ends the call here with a failure.
        final Context context = appContext.getContext();
        if(context == null){
            callback.onFail();
            return;
        }
        // On denial the callback is told of the failure, so the caller always gets a reply in
        // that case.
        PermissionUtils.permission("LOCATION").callback(new PermissionUtils.PermissionCallback() {
            @Override
            public void onDenied() {
                // The proxy shows a permission dialog to the user before the failure is reported.
                ProxyFactory.getProxy(DialogProxy.class).showLocationPermissionDialog(context);
                callback.onFail();
            }

            @Override
            public void onGranted() {
                // Location providers are off: ask the user to turn on GPS
                if (!LocationService.isNetworkEnabled() && !LocationService.isGpsEnabled()) {
                    // No return follows this dialog, so location updates still start below whether
                    // or not the user turns a provider on.
                    new AlertDialog.Builder(context)
                            .setMessage("请打开 GPS 开关")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("去打开", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    LocationService.openGpsSettings();
                                }
                            })
                            .show();
                }
                // Uses the application-level service instance, the same one that onFinalized
                // stops.
                LocationService.get(AppUtils.getApplication()).startLocation(new LocationService.LocationListener() {
                    @Override
                    public void onLocation(double lat, double lng) {

                        // Coordinates become strings by concatenation, e.g. a lat of 31.2 gives
                        // "31.2", and countryCode stays empty. Stopping right after the first fix
                        // makes this a one-shot request.
                        JsonObject result = buildLocationResult("", ""+lat, ""+lng);
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                        LocationService.get(AppUtils.getApplication()).stopLocation();
                    }

                    @Override
                    public void onCountryCode(String countryCode) {

                        // Country-code events give the reverse shape: countryCode is set, latitude
                        // and longitude are empty strings, and updates are stopped the same way.
                        JsonObject result = buildLocationResult(countryCode, "", "");
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                        LocationService.get(AppUtils.getApplication()).stopLocation();
                    }
                });
            }
        }).request();
    }

    /**
     * Always writes all three keys, so every reply has the same shape; e.g. ("", "1.5", "2.5")
     * yields {countryCode:"", latitude:"1.5", longitude:"2.5"}.
     */
    public final JsonObject buildLocationResult(@NonNull String countryCode, @NonNull String latitude, @NonNull String longitude) {
        JsonObject result = new JsonObject();
        result.addProperty("countryCode", countryCode);
        result.addProperty("latitude", latitude);
        result.addProperty("longitude", longitude);
        return result;
    }

    @Override
    public void onFinalized() {
        // Stops any request still running when the extension is finalized, for example if no
        // location event ever arrived.
        LocationService.get(AppUtils.getApplication()).stopLocation();
    }

    @Override
    public PermissionPolicy permit() {
        return null;
    }

    @Override
    public void onInitialized() {

    }
}
