package c

/**
 * The back dispatcher: [b] holds the added callbacks (the last enabled one gets the back gesture),
 * [c] the callback of the gesture in progress.
 */
class B_2(private val fallbackOnBackPressed: Runnable?, private val onHasEnabledCallbacksChanged: ((Boolean) -> Unit)?) {
    @JvmField
    val b = ArrayDeque<u_2>()

    @JvmField
    var c: u_2? = null

    private var hasEnabledCallbacks = false

    /** The gesture was cancelled: the callback in progress, else the topmost enabled one, is told. */
    fun b() {
        val callback = c ?: b.findLast { it.isEnabled }
        c = null
        callback?.handleOnBackCancelled()
    }

    /** Back was pressed: the callback in progress, else the topmost enabled one, else the fallback. */
    fun c() {
        val callback = c ?: b.findLast { it.isEnabled }
        c = null
        if (callback != null) callback.handleOnBackPressed() else fallbackOnBackPressed?.run()
    }

    /** updateEnabledCallbacks: reports when having any enabled callback changes. */
    fun e() {
        val had = hasEnabledCallbacks
        hasEnabledCallbacks = b.any { it.isEnabled }
        if (hasEnabledCallbacks != had) onHasEnabledCallbacksChanged?.invoke(hasEnabledCallbacks)
    }
}
