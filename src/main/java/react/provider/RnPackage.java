/*
 * Supplies the React Native bridge with this app's native modules and no custom views. Each module
 * receives the same soft reference to the hosting activity, which is created once in the
 * constructor.
 */
package react.provider;

import com.facebook.react.ReactPackage;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.belvavan.react.activity.base.BaseActivity;
import com.belvavan.react.module.RnAccountModule;
import com.belvavan.react.module.RnBundleModule;
import com.belvavan.react.module.RnDeviceModule;
import com.belvavan.react.module.RnGameLabModule;
import com.belvavan.react.module.RnPayModule;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RnPackage implements ReactPackage {

    /**
     * Soft reference, so the activity can be reclaimed under memory pressure and get() may return
     * null; modules must check for that.
     */
    public SoftReference<BaseActivity> activityRef;

    public RnPackage(BaseActivity activity) {
        this.activityRef = new SoftReference<>(activity);
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
        return Collections.emptyList();
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
        // Each call builds a new list of five fresh module instances, in this order.
        List<NativeModule> list = new ArrayList<>();
        list.add(new RnPayModule(reactApplicationContext, activityRef));
        list.add(new RnAccountModule(reactApplicationContext, activityRef));
        list.add(new RnDeviceModule(reactApplicationContext, activityRef));
        list.add(new RnBundleModule(reactApplicationContext, activityRef));
        list.add(new RnGameLabModule(reactApplicationContext, activityRef));
        return list;
    }
}
