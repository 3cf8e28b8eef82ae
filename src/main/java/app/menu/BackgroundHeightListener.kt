/*
 * Animator listener that sets the splash background's height on each frame from interpolate, given
 * both heights and the animated float fraction.
 */
package app.menu

import android.animation.ValueAnimator
import mathutil.interpolate

class BackgroundHeightListener(
    private val fragment: SplashFragment,
    private val startHeight: Int,
    private val endHeight: Float
) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        val bg = fragment.binding.background
        val layoutParams = bg.layoutParams

        layoutParams.height = interpolate(
            endHeight,
            startHeight.toFloat(),
            value,
            startHeight.toFloat()
        ).toInt()

        // Reassigning the params makes the view request a new layout; changing the height field
        // alone would not resize it.
        bg.layoutParams = layoutParams
    }
}
