package app.backpress

import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.annotation.RequiresApi

/**
 * Holds the window's OnBackInvokedDispatcher once the activity is created, and keeps [callback]
 * registered on it while [register] is told so.
 */
@RequiresApi(33)
class BackDispatcherHolder(private val callback: OnBackInvokedCallback) {
    var dispatcher: OnBackInvokedDispatcher? = null

    /** Whether the callback should be registered once a dispatcher is known. */
    var pendingState = false

    var registered = false
        private set

    fun register(shouldBeRegistered: Boolean) {
        val dispatcher = dispatcher ?: return
        if (shouldBeRegistered && !registered) {
            dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback)
            registered = true
        } else if (!shouldBeRegistered && registered) {
            dispatcher.unregisterOnBackInvokedCallback(callback)
            registered = false
        }
    }
}
