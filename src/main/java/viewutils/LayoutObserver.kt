package viewutils

import android.graphics.Rect
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Watches the content root on layout and draw: the soft keyboard counts as shown while it covers
 * more than a sixth of the root view. Only changes are reported.
 */
class LayoutObserver(private val root: ViewGroup, private val listener: KeyboardListener) :
    DefaultLifecycleObserver, ViewTreeObserver.OnGlobalLayoutListener, ViewTreeObserver.OnDrawListener {
    private var keyboardShown = false

    override fun onGlobalLayout() = check()

    override fun onDraw() = check()

    private fun check() {
        val frame = Rect()
        root.getWindowVisibleDisplayFrame(frame)
        val height = root.rootView.height
        val shown = height > 0 && height - frame.bottom > height / 6
        if (shown != keyboardShown) {
            keyboardShown = shown
            listener.onKeyboardVisibilityChanged(shown)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        root.viewTreeObserver.removeOnGlobalLayoutListener(this)
        root.viewTreeObserver.removeOnDrawListener(this)
        owner.lifecycle.removeObserver(this)
    }
}
