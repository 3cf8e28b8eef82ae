package compat

import android.view.Window
import android.view.WindowInsetsController

object InsetsHelper {
    /** Bars swiped in show for a while and hide again. */
    fun applyBarsBehavior(controller: WindowInsetsController) {
        controller.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    fun applyEdgeToEdge(window: Window) {
        window.setDecorFitsSystemWindows(false)
    }
}
