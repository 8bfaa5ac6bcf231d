/*
 * Adds one entry to the route table: the account-manager path mapped to the class name that serves
 * it.
 */
package com.transsion.pay.mrouter.routes;

import com.transsion.pay.mrouter.IRoute;

import java.util.Map;

public class MRouterMap_AccountManager implements IRoute {
    @Override
    public void loadInto(Map<String, String> routes) {
        routes.put("/account/AccountManager", "app.account.AccountManager");
    }
}
