package support

import com.cloud.tmc.miniapp.dialog.BaseDialog

/**
 * The album the user picked in the image album dialog.
 */
interface ResultCallback {
    /**
     * dialog is nullable, so check it before closing it.
     */
    fun onResult(dialog: BaseDialog?, position: Int, item: AlbumItem)
}
