package com.transsion.pay.mrouter;

import java.util.Map;

/**
 * A route table class (MRouterMap_*): puts its paths and the class names they lead to.
 */
public interface IRoute {
    /**
     * Called by MRouter.init; a path put twice keeps the later class name.
     */
    void loadInto(Map<String, String> routes);
}
