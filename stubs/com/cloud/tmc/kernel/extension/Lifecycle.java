// Stand-in for the mini-app SDK's extension lifecycle (com.cloud.tmc.kernel.extension): told when
// an extension is set up and torn down.
package com.cloud.tmc.kernel.extension;

public interface Lifecycle {

    void onInitialized();

    void onFinalized();
}
