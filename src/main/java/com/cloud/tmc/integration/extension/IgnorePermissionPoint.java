/*
 * Lifecycle-bound extension point that gives a yes-or-no answer for each permission name it is
 * asked about.
 */
package com.cloud.tmc.integration.extension;

import com.cloud.tmc.kernel.extension.Lifecycle;

public interface IgnorePermissionPoint extends Lifecycle {
    boolean ignoreAppPermission(String permission);

    @Override
    void onFinalized();

    @Override
    void onInitialized();
}
