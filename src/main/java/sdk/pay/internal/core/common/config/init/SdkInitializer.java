package sdk.pay.internal.core.common.config.init;

import com.transsion.pay.paysdk.manager.PaySDKManager;

import currency.country.PaySdkManager;

/**
 * Makes sure the route table and the pay channels it names are loaded, for a pay screen opened
 * before (or without) SDK init; both steps do nothing once done.
 */
public class SdkInitializer {

    public static void init() {
        // Routes are loaded before channels, because the pay methods loaded next are the ones the
        // route table names.
        PaySDKManager.getInstance().initMRouter(PaySdkManager.getInstance().appContext);
        PaySDKManager.getInstance().loadPayMethods();
    }
}
