// Stand-in for the gateway SDK's entry point (com.transsion.api.gateway.GateWaySdk): the app secret
// the gateway gives the host. It cannot be had here: the start run or a test may set it as the
// system property "gateway.secret"; without it there is none.
package com.transsion.api.gateway;

public final class GateWaySdk {

    private GateWaySdk() {
    }

    public static String getSecret() {
        String secret = System.getProperty("gateway.secret");
        if (secret == null) {
            throw new IllegalStateException("no gateway secret set");
        }
        return secret;
    }
}
