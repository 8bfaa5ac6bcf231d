/*
 * Registers one path, "/paysdk/pay", naming PayActivity by its full class name for MRouter.init.
 */
package com.transsion.pay.mrouter.routes;

import com.transsion.pay.mrouter.IRoute;

import java.util.Map;

public class MRouterMap_pay implements IRoute {
    @Override
    public void loadInto(Map<String, String> routes) {
        routes.put("/paysdk/pay", "com.transsion.paynicorn.paysdk.manager.PayActivity");
    }
}
