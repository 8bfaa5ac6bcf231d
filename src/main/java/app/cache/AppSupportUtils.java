/*
 * Reports every mini app as supported without reading its argument.
 */
package app.cache;

import com.cloud.tmc.integration.structure.App;

/**
 * 判断当前小程序是否被支持, 目前全部视为支持
 */
public class AppSupportUtils {

    public static boolean isSupported(App app) {
        return true;
    }

}
