/*
 * Registers one path, "/pay/belvavan", naming its pay method class by string for MRouter.init.
 */
package com.transsion.pay.mrouter.routes;

import com.transsion.pay.mrouter.IRoute;

import java.util.Map;

public class MRouterMap_belvavan implements IRoute {
    @Override
    public void loadInto(Map<String, String> routes) {
        routes.put("/pay/belvavan", "com.transsion.pay.paysdk.manager.belvavan.PayncornPayMethod");
    }
}
