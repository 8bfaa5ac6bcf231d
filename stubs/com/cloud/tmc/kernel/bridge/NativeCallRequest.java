// Stand-in for the mini-app SDK's NativeCallRequest (com.cloud.tmc.kernel.bridge): the bridge
// method a page script called.
package com.cloud.tmc.kernel.bridge;

public class NativeCallRequest {
}
