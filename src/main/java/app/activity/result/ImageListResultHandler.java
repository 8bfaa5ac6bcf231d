/*
 * Turns the result of an image-list activity into a call on a PermissionSelectListener. A missing
 * listener ends silently, and a missing intent or empty "imageList" extra reports cancel. Paths
 * that are not regular files are removed, and the list is reported as selected only when the
 * result is OK and at least one path remains.
 */
package app.activity.result;

import android.content.Intent;

import app.permission.callback.PermissionSelectListener;

import com.cloud.tmc.miniapp.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class ImageListResultHandler implements BaseActivity.OnActivityResultCallback {
    public final PermissionSelectListener listener;

    public ImageListResultHandler(PermissionSelectListener permissionSelectListener) {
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
        ArrayList<String> stringArrayList = data.getStringArrayListExtra("imageList");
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
        // -1 is Activity.RESULT_OK; if every path was dropped by the file check, even an OK result
        // becomes a cancel.
        if (resultCode == -1 && !stringArrayList.isEmpty()) {
            this.listener.onSelected(stringArrayList);
        } else {
            this.listener.onCancel();
        }
    }
}
