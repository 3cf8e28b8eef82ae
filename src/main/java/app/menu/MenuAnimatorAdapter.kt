package app.menu

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Removes the menu once its hide animation has ended.
 */
class MenuAnimatorAdapter(private val fragment: MenuFragment) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (fragment.isAdded) {
            fragment.parentFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }
    }
}
