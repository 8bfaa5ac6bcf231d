/*
 * Receives the outcome of a permission selection: the chosen ids, a cancel, or whether
 * authorization was granted.
 */
package app.permission.callback;

import java.util.ArrayList;

/**
 * 权限选择事件
 */
public interface PermissionSelectListener {
    void onSelected(ArrayList<String> ids);
    /**
     * By default the permission types and JS API flag are dropped, and only the ids reach the
     * one-argument onSelected.
     */
    default void onSelected(ArrayList<String> ids, ArrayList<Integer> permissionTypes, boolean isJsApiAuth) {
        SelectionAdapter.dispatchSelected(this, ids, permissionTypes, isJsApiAuth);
    }
    /**
     * By default a cancel does nothing unless an implementer overrides it.
     */
    default void onCancel() {
        SelectionAdapter.onCancel(this);
    }
    void onAuthorized(boolean authorized);

    final class SelectionAdapter {
        public static void dispatchSelected(PermissionSelectListener delegate,
                                            ArrayList<String> ids, ArrayList<Integer> permissionTypes, boolean isJsApiAuth) {
            delegate.onSelected(ids);
        }

        public static void onCancel(PermissionSelectListener delegate) {
        }
    }

}
