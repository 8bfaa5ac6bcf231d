/*
 * Animates a view's height: each frame writes the animator's Int value into the shared
 * LayoutParams and reassigns them, which requests a new layout. The animator must produce Int
 * values, or the cast fails.
 */
package ui

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

/**
 * Sets the view's height to each animated value.
 */
class LayoutHeightUpdateListener(private val view: View, private val params: ViewGroup.LayoutParams) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        params.height = animation.animatedValue as Int
        view.layoutParams = params
    }
}
