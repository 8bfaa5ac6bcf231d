/*
 * Checks runtime permissions and passes any that are not yet held, together with the callback, to
 * RequestPermissionsHelpActivity.
 */
package app.support;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.transsion.paynicorn.paysdk.manager.utils.RequestPermissionsHelpActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 权限请求Helper类
 */
public class PermissionHelper {

    /**
     * Throws NullPointerException for a null context or listener. On API 22 and below, permissions
     * are granted at install, so onGranted fires at once. Otherwise only the permissions not yet
     * granted are passed on, and an empty array or a fully granted set calls onGranted directly.
     * onDenied is never called from here.
     */
    public static void requestPermissions(Context context,
            String[] permissions,
            PermissionCallback listener) {
        if (context == null || listener == null) {
            throw new NullPointerException("context参数为空，或者listener参数为空");
        }
        if (Build.VERSION.SDK_INT <= 22) {
            listener.onGranted();
            return;
        }
        // 过滤出未获取的权限，为权限申请做准备。
        List<String> unGrantedList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                unGrantedList.add(permission);
            }
        }

        if (!unGrantedList.isEmpty()) {
            RequestPermissionsHelpActivity.launch(context,
                    unGrantedList.toArray(new String[unGrantedList.size()]),
                    listener,
                    false);
        } else {
            listener.onGranted();
        }
    }

    public static interface PermissionCallback {

        void onGranted();

        void onDenied(boolean deniedAlways);

    }
}
