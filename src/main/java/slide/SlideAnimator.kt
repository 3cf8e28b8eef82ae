package slide

import android.view.View

/** Slides [view] in and out; [progress] is how far the slide has gone (0 to 1). */
class SlideAnimator(@JvmField val view: View) {
    @JvmField
    var progress = 0f

    fun setProgress(value: Float) {
        progress = value
    }
}
