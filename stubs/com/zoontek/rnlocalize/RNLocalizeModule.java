// Stand-in for react-native-localize's com.zoontek.rnlocalize.RNLocalizeModule (published on npm only,
// with no Maven artifact that a clean build machine could fetch).
package com.zoontek.rnlocalize;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/** The "RNLocalize" native module: the device's language, country and time zone as constants. */
public class RNLocalizeModule extends ReactContextBaseJavaModule {

    public RNLocalizeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RNLocalize";
    }

    @Override
    public Map<String, Object> getConstants() {
        Locale locale = Locale.getDefault();
        Map<String, Object> constants = new HashMap<>();
        constants.put("languageTag", locale.toLanguageTag());
        constants.put("countryCode", locale.getCountry());
        constants.put("timeZone", TimeZone.getDefault().getID());
        return constants;
    }
}
