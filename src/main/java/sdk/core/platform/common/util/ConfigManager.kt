package sdk.core.platform.common.util

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * The platform's handlers for links it does not open itself.
 */
object ConfigManager {

    val browser = Browser()

    /** Opens a web address in the device's browser. */
    class Browser {
        fun open(context: Context, url: String) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // Starting an activity from a non-activity context, such as the application, needs a
            // new task, or Android throws.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
