/*
 * Grows the splash logo from its start size, keeps it centred in the fragment root and fades it
 * in, all driven by the animated float fraction.
 */
package app.menu

import android.animation.ValueAnimator
import android.view.ViewGroup
import mathutil.interpolate

class LogoScaleListener(
    private val fragment: SplashFragment,
    private val startScale: Float,
    private val startWidth: Int,
    private val startHeight: Int,
    private val endHeight: Int
) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        val logo = fragment.binding.logo
        val layoutParams = logo.layoutParams as ViewGroup.MarginLayoutParams

        layoutParams.width = interpolate(
            startWidth.toFloat(),
            startScale,
            value,
            startScale
        ).toInt()
        // Height moves linearly: with startHeight 100, endHeight 300 and value 0.5, it is 0.5 *
        // 200 + 100 = 200.
        layoutParams.height = (value.times(endHeight - startHeight) + startHeight).toInt()
        // The margins use this frame's new size, so with a root width of 1080 and a logo width of
        // 200, the left margin is 540 - 100 = 440.
        layoutParams.leftMargin = fragment.binding.root.width / 2 - layoutParams.width / 2
        layoutParams.topMargin = fragment.binding.root.height / 2 - layoutParams.height / 2
        logo.layoutParams = layoutParams

        fragment.binding.logo.alpha = value
    }
}
