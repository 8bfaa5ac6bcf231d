/*
 * Turns the result of an image-pick activity into a call on a PermissionSelectListener, reading
 * the selected paths, their positions and a back-press flag from the intent. A missing intent or
 * empty path list reports cancel. Paths that are not regular files are dropped before the result
 * is judged.
 */
package app.activity.result;

import android.content.Intent;

import app.permission.callback.PermissionSelectListener;

import com.cloud.tmc.miniapp.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class ImagePickResultHandler implements BaseActivity.OnActivityResultCallback {
    public final PermissionSelectListener listener;

    public ImagePickResultHandler(PermissionSelectListener permissionSelectListener) {
        this.listener = permissionSelectListener;
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        PermissionSelectListener permissionSelectListener = this.listener;
        if (permissionSelectListener == null) return;
        if (data == null) {
            permissionSelectListener.onCancel();
            return;
        }
        ArrayList<String> stringArrayList = data.getStringArrayListExtra("imageSelectList");
        // Defaults to false when the extra is absent, so the third argument to onSelected is then
        // true.
        boolean isBackPressed = data.getBooleanExtra("imageBackPressed", false);
        ArrayList<Integer> integerArrayList = data.getIntegerArrayListExtra("imageSelectPositionList");

        if (stringArrayList == null || stringArrayList.isEmpty()) {
            this.listener.onCancel();
            return;
        }
        // Drop entries that no longer point to a file.
        Iterator<String> it = stringArrayList.iterator();
        while (it.hasNext()) {
            File file = new File(it.next());
            if (!file.isFile()) {
                it.remove();
            }
        }
        if (resultCode == -1 && !stringArrayList.isEmpty()) {
            // The position list is passed exactly as read, without the pruning applied to the
            // paths, and is null if its extra was absent.
            this.listener.onSelected(stringArrayList, integerArrayList, !isBackPressed);
        } else {
            this.listener.onCancel();
        }
    }
}
