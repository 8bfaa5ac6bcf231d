package app.login.base.common.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import app.login.ToastUtils
import app.login.callback.LoginClickHandler
import app.utils.DensityUtils
import com.cloud.tmc.login.TLogin

/** dp to pixels at the screen's density. */
fun Int.dp2px(): Int = DensityUtils.toPx(toFloat())

/** Widens the view's touch area by the given pixels on every side. */
fun View.expandClickArea(size: Int) = LoginClickHandler.LoginHelper.expandClickArea(this, size, size, size, size)

/** Widens the view's touch area by 10 dp on every side. */
fun View.expandTouchArea() = expandClickArea(10.dp2px())

/** Hides the soft keyboard open for this view's window. */
fun View.imeHidden() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(windowToken, 0)
}

/** The colour this colour resource id names. */
fun Int.toColor(): Int = ContextCompat.getColor(TLogin.APPLICATION, this)

/** Shows the string this resource id names. */
fun Int.toast() = ToastUtils.showRes(this)
