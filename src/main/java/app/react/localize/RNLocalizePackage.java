/*
 * Registers one native module, RNLocalizeModule, with React Native and supplies no view managers,
 * so the package adds functions but no custom UI.
 */
package app.react.localize;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.zoontek.rnlocalize.RNLocalizeModule;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RNLocalizePackage implements ReactPackage {

    @Override
    @NonNull
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    @NonNull
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        // A new module is built on each call, bound to the given context; the returned list has a
        // fixed size.
        return Arrays.asList(new RNLocalizeModule(reactContext));
    }

}
