package progress

import android.animation.ValueAnimator

/** An indicator's progress (0 to 1) and the animator that drives it. */
class ProgressAnimator(@JvmField val animator: ValueAnimator) {
    var progress = 0f

    /** Puts the progress back to the start. */
    fun reset() {
        progress = 0f
    }
}
