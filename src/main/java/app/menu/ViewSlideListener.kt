/*
 * Slides a view left while a float animator runs, by absolute x position for kind 0 and by
 * translation for any other kind.
 */
package app.menu

import android.animation.ValueAnimator
import android.view.View

class ViewSlideListener(private val view: View, private val kind: Int) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val value = animation.animatedValue as Float

                view.x = view.left - value * view.width
            }

            else -> {
                val progress = animation.animatedValue as Float

                // minOf keeps the offset at -1 or below, so progress 0 still leaves the view one
                // pixel to the left.
                view.translationX = minOf(-1.0f, -progress * view.width)
            }
        }
    }
}
