package c

/**
 * The back dispatcher: [callbacks] holds the added callbacks (the last enabled one gets the back
 * gesture), [inProgressCallback] the callback of the gesture in progress.
 */
class BackCallbackDispatcher(private val fallbackOnBackPressed: Runnable?, private val onHasEnabledCallbacksChanged: ((Boolean) -> Unit)?) {
    @JvmField
    val callbacks = ArrayDeque<BackCallback>()

    @JvmField
    var inProgressCallback: BackCallback? = null

    private var hasEnabledCallbacks = false

    /** The gesture was cancelled: the callback in progress, else the topmost enabled one, is told. */
    fun onBackCancelled() {
        val callback = inProgressCallback ?: callbacks.findLast { it.isEnabled }
        inProgressCallback = null
        callback?.handleOnBackCancelled()
    }

    /** Back was pressed: the callback in progress, else the topmost enabled one, else the fallback. */
    fun onBackPressed() {
        val callback = inProgressCallback ?: callbacks.findLast { it.isEnabled }
        inProgressCallback = null
        if (callback != null) callback.handleOnBackPressed() else fallbackOnBackPressed?.run()
    }

    /** Reports when having any enabled callback changes. */
    fun updateEnabledCallbacks() {
        val had = hasEnabledCallbacks
        hasEnabledCallbacks = callbacks.any { it.isEnabled }
        if (hasEnabledCallbacks != had) onHasEnabledCallbacksChanged?.invoke(hasEnabledCallbacks)
    }
}
