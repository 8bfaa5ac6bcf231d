// Stand-in for the mini-app SDK's KernelPoint (com.cloud.tmc.kernel.point): an extension point
// the kernel calls out to.
package com.cloud.tmc.kernel.point;

import com.cloud.tmc.kernel.extension.Lifecycle;

public interface KernelPoint extends Lifecycle {
}
