// Stand-in for the mini-app SDK's Permission (com.cloud.tmc.kernel.permission): the permission a
// bridge extension asks of the calling app; null asks none.
package com.cloud.tmc.kernel.permission;

public interface Permission {
}
