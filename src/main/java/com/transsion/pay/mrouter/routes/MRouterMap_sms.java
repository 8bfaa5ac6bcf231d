/*
 * Adds one entry to the route table: the SMS payment path mapped to the class name that serves it.
 */
package com.transsion.pay.mrouter.routes;

import com.transsion.pay.mrouter.IRoute;

import java.util.Map;

public class MRouterMap_sms implements IRoute {
    @Override
    public void loadInto(Map<String, String> routes) {
        routes.put("/pay/sms", "com.transsion.pay.paysdk.manager.sms.SmsPayMehod");
    }
}
