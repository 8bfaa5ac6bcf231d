// Stand-in for the gateway SDK's thread pools (com.transsion.api.gateway.utils.ThreadPools).
package com.transsion.api.gateway.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPools {

    public static final ExecutorService executor = Executors.newCachedThreadPool();

    private ThreadPools() {
    }
}
