/*
 * Implements PermissionChecker by handing every check to a BridgeAccessPoint that is built once
 * per instance. The constructor stores the native call context and the check context. Each check
 * method passes both of them to the access point, along with the caller's callback and request,
 * and returns the access point's boolean unchanged.
 */
package app.permission.kernel;

import app.core.check.CheckContext;
import app.core.permission.PermissionCallback;
import app.core.permission.PermissionChecker;
import app.core.permission.PermissionItem;
import app.core.permission.PermissionRequest;
import app.core.plugin.PluginTarget;
import app.permission.loader.service.ServiceBuilder;

import com.cloud.tmc.kernel.bridge.NativeCallContext;
import com.cloud.tmc.kernel.point.BridgeAccessPoint;

import java.util.List;

public class BridgePermissionChecker implements PermissionChecker {
    public static String TAG = "TmcKernel:" + BridgePermissionChecker.class.getSimpleName();
    public NativeCallContext context;
    public CheckContext checker;
    public BridgeAccessPoint accessPoint;

    public BridgePermissionChecker(NativeCallContext context,
                                   CheckContext checker,
                                   PluginTarget target) {
        this.context = context;
        this.checker = checker;
        // The access point is resolved for the given plugin target and the call context's node, so
        // context must be non-null when the constructor runs.
        this.accessPoint = ServiceBuilder.forClass(BridgeAccessPoint.class)
                .target(target)
                .node(context.getNode())
                .build();
    }

    @Override
    public boolean checkBizPermission(PermissionCallback resultCallback
            , PermissionRequest permissionRequest) {
        return accessPoint.bizCheckPermission(resultCallback, permissionRequest, context, checker);
    }

    @Override
    public boolean checkPermissionAsync(PermissionCallback resultCallback
            , PermissionRequest permissionRequest) {
        return accessPoint.asyncCheckPermission(resultCallback, permissionRequest, context, checker);
    }

    @Override
    public boolean checkPermission(PermissionCallback callback, PermissionRequest permissionRequest) {
        return accessPoint.checkPermission(callback, permissionRequest, context, checker);
    }

    /**
     * Unlike the other checks, only the request and item list are forwarded here; the stored
     * context and checker are not passed.
     */
    @Override
    public boolean needPermissionCheck(PermissionRequest permissionRequest,
                                       List<? extends PermissionItem> permissionItemList) {
        return accessPoint.needPermissionCheck(permissionRequest, permissionItemList);
    }
}
