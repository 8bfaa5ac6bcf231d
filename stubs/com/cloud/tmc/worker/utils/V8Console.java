// Stand-in for the mini-app SDK's worker console (com.cloud.tmc.worker.utils.V8Console): a script's
// console.log goes to the SDK log.
package com.cloud.tmc.worker.utils;

import com.cloud.tmc.kernel.log.TmcLogger;

public class V8Console {

    public void log(Object message) {
        TmcLogger.debug("V8Console", String.valueOf(message));
    }
}
