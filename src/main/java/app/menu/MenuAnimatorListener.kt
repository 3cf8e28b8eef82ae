/*
 * Drives the menu's open and close animation frame by frame. On each tick it sets the background's
 * height to the animated fraction of the root view's height and fades the menu content by the same
 * fraction.
 */
package app.menu

import android.animation.ValueAnimator

class MenuAnimatorListener(val fragment: MenuFragment, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val progress = animation.animatedValue as Float
                val container = fragment.binding.background
                val lp = container.layoutParams
                // With a root 800 px tall and progress 0.25, the height becomes 200 px.
                // Reassigning layoutParams on the next line makes the view request a new layout.
                lp.height = (fragment.binding.root.height * progress).toInt()
                container.layoutParams = lp
                fragment.binding.menuContent.alpha = progress
            }
            else -> {
                val progress = animation.animatedValue as Float
                val container = fragment.binding.background
                val lp = container.layoutParams
                lp.height = (fragment.binding.root.height * progress).toInt()
                container.layoutParams = lp
                fragment.binding.menuContent.alpha = progress
            }
        }
    }
}
