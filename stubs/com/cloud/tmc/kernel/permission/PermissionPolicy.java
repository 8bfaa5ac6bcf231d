// Stand-in for the mini-app SDK's PermissionPolicy (com.cloud.tmc.kernel.permission): a
// Permission as the engine's extensions name it.
package com.cloud.tmc.kernel.permission;

public interface PermissionPolicy extends Permission {
}
