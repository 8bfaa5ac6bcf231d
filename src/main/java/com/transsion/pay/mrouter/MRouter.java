/*
 * One shared instance holds the table, and getRoutes returns a copy, so the copy is empty until
 * init has run and callers cannot change the shared map.
 */
package com.transsion.pay.mrouter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;

/**
 * Path to class-name table, filled once from the MRouterMap_* tables listed in
 * META-INF/services/com.transsion.pay.mrouter.IRoute.
 */
public class MRouter {
    private static final MRouter INSTANCE = new MRouter();
    private final Map<String, String> routes = new HashMap<>();

    public static MRouter getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        // A filled table means init already ran; if no table was found, the map stays empty and
        // the next call looks again.
        if (!routes.isEmpty()) {
            return;
        }
        for (IRoute route : ServiceLoader.load(IRoute.class, IRoute.class.getClassLoader())) {
            route.loadInto(routes);
        }
    }

    public synchronized Map<String, String> getRoutes() {
        return new HashMap<>(routes);
    }
}
