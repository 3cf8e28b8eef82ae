/*
 * Animator listener that moves and resizes the splash logo on each frame. It takes the logo's
 * width, height, left margin and top margin from interpolate, passing each value's end, its start,
 * the animated float fraction and its start again.
 */
package app.menu

import android.animation.ValueAnimator
import android.view.ViewGroup
import mathutil.interpolate

class LogoLayoutListener(
    private val fragment: SplashFragment,
    private val startWidth: Int,
    private val endWidth: Float,
    private val startHeight: Int,
    private val endHeight: Float,
    private val startMargin: Int,
    private val endMargin: Float,
    private val startTopMargin: Int,
    private val endTopMargin: Float
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        val logo = fragment.binding.logo
        val layoutParams = logo.layoutParams as ViewGroup.MarginLayoutParams

        // Each result is truncated by toInt(), so fractional sizes are rounded toward zero.
        layoutParams.width = interpolate(endWidth, startWidth.toFloat(), value, startWidth.toFloat()).toInt()
        layoutParams.height = interpolate(endHeight, startHeight.toFloat(), value, startHeight.toFloat()).toInt()
        layoutParams.leftMargin = interpolate(endMargin, startMargin.toFloat(), value, startMargin.toFloat()).toInt()
        layoutParams.topMargin =
            interpolate(endTopMargin, startTopMargin.toFloat(), value, startTopMargin.toFloat()).toInt()

        // Reassigning the params makes the logo lay out again with the new values.
        logo.layoutParams = layoutParams
    }
}
