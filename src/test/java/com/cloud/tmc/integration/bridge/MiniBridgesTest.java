/*
 * Calls mini-app bridge methods the way a page would: through the bridge the SDK's IBridgeFactory
 * builds, cast to BridgeDispatcher. All calls are made for an App with id 1001 on a started
 * Activity. call waits for the callback and returns the success JSON, or fail. send fires methods
 * that answer nothing and then idles the main looper. grantGroup sets the app's permission group
 * before calls. The tests cover app collecting, permission refusal, launcher shortcuts, the
 * loading dialog, location, and files from the app's package.
 */
package com.cloud.tmc.integration.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.ShortcutManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.cloud.tmc.integration.context.AppContext;
import com.cloud.tmc.integration.model.MiniAppConfigModel;
import com.cloud.tmc.integration.permission.proxy.AuthenticationProxy;
import com.cloud.tmc.integration.structure.App;
import com.cloud.tmc.integration.structure.AppLoadResult;
import com.cloud.tmc.kernel.bridge.BridgeDispatcher;
import com.cloud.tmc.kernel.bridge.callback.BridgeCallback;
import com.cloud.tmc.kernel.proxy.IBridgeFactory;
import com.cloud.tmc.kernel.resource.IPackageResourceManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

import app.bridge.ProxyFactory;

import static com.belvavan.pay.StartRun.until;

/** F5-F9: a mini-app page's calls to the bridges, through the SDK's bridge dispatch. */
@RunWith(RobolectricTestRunner.class)
public class MiniBridgesTest {

    private final Application application = RuntimeEnvironment.getApplication();
    private final Activity page = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * A new App with id 1001 is built for each test. grantGroup and generateVUrl use the same id,
     * so they apply to this app.
     */
    private final App app = new App(null, "1001", 1L, new Bundle(), new AppContext(page));

    /** Calls the bridge method with the arguments (JSON text) and returns its answer ("fail" on failure). */
    private String call(String method, String args) throws InterruptedException {
        // A one-element array lets the anonymous callback store the answer while call waits on it.
        String[] answer = new String[1];
        ((BridgeDispatcher) ProxyFactory.get(IBridgeFactory.class).createNativeBridge())
                .call(app, null, method, JsonParser.parseString(args).getAsJsonObject(), new BridgeCallback() {
                    @Override
                    public void success(JsonObject result) {
                        answer[0] = result.toString();
                    }

                    @Override
                    public void fail() {
                        answer[0] = "fail";
                    }
                });
        until(() -> answer[0] != null);
        return answer[0];
    }

    /**
     * Stores a permission model holding only a group for app 1001. The dispatcher's permission
     * table then decides which methods that group may call.
     */
    private void grantGroup(String group) {
        JsonObject model = new JsonObject();
        model.addProperty("group", group);
        ProxyFactory.get(AuthenticationProxy.class).setPermissionModel("1001", model);
    }

    @Test
    public void internalAppCollectsListsAndCancels() throws Exception {
        grantGroup("internal");
        // The arguments are lenient JSON with single quotes and bare keys, which Gson's
        // JsonParser.parseString accepts.
        assertEquals("{}", call("collectApp", "{appId:'2002',name:'Maps',logo:'https://a/l.png',desc:'d',category:'c'}"));
        // The list answer must include the collected id 2002, and after cancelling it must no
        // longer include it.
        assertTrue(call("getLatestCollectList", "{total:5}").contains("\"2002\""));
        assertEquals("{}", call("cancelCollectApp", "{appId:'2002'}"));
        assertFalse(call("getLatestCollectList", "{total:5}").contains("\"2002\""));
    }

    @Test
    public void permissionTableKeepsCollectToInternalApps() throws Exception {
        grantGroup("partner");
        // The partner group may not collect, so the call fails. The table still allows this group
        // to call createLauncher.
        assertEquals("fail", call("collectApp", "{appId:'2002',name:'Maps',logo:'https://a/l.png'}"));
        assertTrue(BridgeDispatcher.permitted("createLauncher", "partner"));
    }

    /** Calls a bridge method that answers nothing. */
    private void send(String method) {
        ((BridgeDispatcher) ProxyFactory.get(IBridgeFactory.class).createNativeBridge())
                .call(app, null, method, new JsonObject(), new BridgeCallback() {
                    @Override
                    public void success(JsonObject result) {
                    }

                    @Override
                    public void fail() {
                        // send expects these methods to succeed, so any failure aborts the test
                        // with the method's name.
                        throw new AssertionError(method + " failed");
                    }
                });
        // These methods answer nothing, so idling runs the main-thread work they posted before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void createLauncherPinsAShortcutAndLoadingShowsAndHides() throws Exception {
        send("createLauncher");
        send("showLoading");
        // The pinned shortcut's id is miniapp_ followed by the app id, here miniapp_1001.
        assertEquals("miniapp_1001", application.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0).getId());
        // The loading dialog is the latest dialog created. hideLoading must dismiss that same
        // instance.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        send("hideLoading");
        assertFalse(loading.isShowing());
    }

    @Test
    public void getLocationAnswersTheDevicePosition() throws Exception {
        // Both location permissions are granted and GPS is enabled, so getLocation can read the
        // last known GPS fix set below.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = application.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(6.5);
        here.setLongitude(3.25);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // The coordinates come back as strings of the values set, 6.5 and 3.25, and countryCode
        // comes back empty.
        assertEquals("{\"countryCode\":\"\",\"latitude\":\"6.5\",\"longitude\":\"3.25\"}", call("getLocation", "{}"));
    }

    @Test
    public void configAndPackageFilesOfTheRunningApp() throws Exception {
        // The loaded config lists only pages/index, so getPageJson succeeds for that page and
        // fails for pages/other.
        AppLoadResult loaded = new AppLoadResult();
        loaded.appConfigModel = new MiniAppConfigModel();
        loaded.appConfigModel.launchParams = new HashMap<>();
        loaded.appConfigModel.launchParams.put("pages/index", new MiniAppConfigModel.PagesBean());
        app.setData(AppLoadResult.class, loaded);
        File js = new File(application.getFilesDir(), "index.js");
        Files.write(js.toPath(), "page()".getBytes(StandardCharsets.UTF_8));
        // Registers the file written above as index.js in app 1001's package, so getPackageFile
        // finds it at /index.js.
        ProxyFactory.get(IPackageResourceManager.class).generateVUrl(js.getPath(), "1001", "index.js", "");
        assertEquals("{}", call("getPageJson", "{pagePath:'pages/index'}"));
        assertEquals("fail", call("getPageJson", "{pagePath:'pages/other'}"));
        assertTrue(call("getAppJson", "{}").contains("pages/index"));
        assertEquals("{\"content\":\"page()\"}", call("getPackageFile", "{filePath:'/index.js'}"));
        // a parent segment is refused even where it would resolve inside the app
        assertEquals("fail", call("getPackageFile", "{filePath:'/pages/../index.js'}"));
    }
}
