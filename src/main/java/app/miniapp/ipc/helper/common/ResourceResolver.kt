/*
 * Reads a string or the Resources through the given dialog builder, so each lookup follows that
 * builder's context.
 */
package app.miniapp.ipc.helper.common

import android.content.res.Resources
import com.cloud.tmc.miniapp.dialog.BaseDialog

/**
 * Resources read through a dialog builder's context.
 */
class ResourceResolver {
    companion object {
        fun getString(builder: BaseDialog.Builder<*>, resId: Int): String = builder.getString(resId)

        fun getResources(builder: BaseDialog.Builder<*>): Resources = builder.getResources()
    }
}
