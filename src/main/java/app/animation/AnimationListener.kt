/*
 * Routes Animator callbacks to one of several unrelated targets: the kind chosen at construction
 * decides which branch runs and what type target is cast to, so kind and target must be paired
 * correctly. Kind 2 forwards start, end and cancel to a ViewAnimatorListener. Kind 9 applies tint
 * colours at start and tint lists again at end. The other kinds act only when the animation ends,
 * for example restarting a progress animator, ending a transition, removing a splash fragment or
 * resetting a slide.
 */
package app.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

import androidx.appcompat.widget.ActionBarOverlayLayout

import app.menu.SplashFragment
import app.core.MessageBus
import com.evnorix.markiza.R
import app.parcel.TintSource

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior

import helpers.ViewAnimatorListener

import java.util.ArrayList

import drawables.TintedDrawable
import progress.ProgressAnimator
import slide.SlideAnimator
import transition.TransitionController

/**
 * Animation listener that can execute different actions based on the type
 */
class AnimationListener(val kind: Int, val target: Any?) : AnimatorListenerAdapter() {

    /**
     * This constructor always produces kind 2 with the listener as target; only the listener is
     * kept.
     */
    constructor(listener: ViewAnimatorListener?, view: View?) : this(2, listener)

    /**
     * Kinds 0 to 8 but 5 have their own branch. Every other kind, including 9, falls to the tint branch,
     * so its target must be a TintedDrawable.
     */
    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            6 -> {
                val progressAnimator = target as ProgressAnimator?
                progressAnimator!!.reset()
                progressAnimator.animator.start()
            }

            2 -> (target as ViewAnimatorListener?)!!.onEnd()
            8 -> {
                (target as TransitionController?)!!.end()
                // Removing itself from the animation makes end() run once, even if the same
                // animator is started again later.
                animation.removeListener(this)
            }

            1 -> {
                val behavior = target as BottomSheetBehavior<*>?
            }

            3 -> {
                val fragment = target as SplashFragment?
                if (fragment!!.context != null) {
                    val parentFragmentManager = fragment.parentFragmentManager
                    val transaction = parentFragmentManager.beginTransaction()
                    // Anim resource ids for the transaction
                    transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, 0, 0)
                    transaction.remove(fragment)
                    // Unlike a plain commit, this does not throw if the host's state has already
                    // been saved.
                    transaction.commitAllowingStateLoss()
                }
                MessageBus.post(null, "MainActivity::MID_INTRO_ANIMATION_ENDED")
            }
            0 -> target as HideBottomViewOnScrollBehavior<*>?
            4 -> {
                val slideAnimator = target as SlideAnimator?
                slideAnimator!!.view.translationY = 0f
                slideAnimator.setProgress(0f)
            }
            7 -> {
                val layout = target as ActionBarOverlayLayout?
            }
            else -> {
                val drawable = target as TintedDrawable?
                val iterator = ArrayList(drawable!!.tintSources).iterator()
                while (iterator.hasNext()) {
                    val tint = (iterator.next() as TintSource).style.tintList
                    if (tint != null) {
                        drawable.setTintList(tint)
                    }
                }
            }
        }
    }

    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            9 -> {
                val drawable = target as TintedDrawable?
                val iterator = ArrayList(drawable!!.tintSources).iterator()
                while (iterator.hasNext()) {
                    val style = (iterator.next() as TintSource).style
                    val tint = style.tintList
                    if (tint != null) {
                        // One colour is picked for the style's drawableState, falling back to the
                        // list's default; for example, a list with only a pressed colour and a
                        // grey default gives grey when not pressed.
                        drawable.setTint(tint.getColorForState(style.drawableState, tint.defaultColor))
                    }
                }
            }

            2 -> (target as ViewAnimatorListener?)!!.onStart()
            else -> super.onAnimationStart(animation)
        }
    }

    /**
     * Only kind 2 reacts to cancel; Android calls onAnimationEnd after a cancel too, so every
     * kind's end branch still runs.
     */
    override fun onAnimationCancel(animation: Animator) {
        when (kind) {
            2 -> (target as ViewAnimatorListener?)!!.onCancel()
            else -> super.onAnimationCancel(animation)
        }
    }
}
