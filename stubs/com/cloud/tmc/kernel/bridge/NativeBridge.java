// Stand-in for the mini-app SDK's NativeBridge (com.cloud.tmc.kernel.bridge): the channel through
// which page scripts call bridge methods.
package com.cloud.tmc.kernel.bridge;

public interface NativeBridge {
}
