package c

/**
 * Mode 0 hands a started back gesture to the topmost enabled callback,
 * any other mode forwards the gesture progress to it.
 */
class BackGestureFunction(@JvmField val d: BackCallbackDispatcher, @JvmField val c: Int) :
    kotlin.jvm.internal.Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Mode 0 makes the chosen callback the one in progress; the other mode only reads it.
     */
    override fun invoke(obj: Any?): Any? =
        when (c) {
            0 -> {
                val backEvent = obj as BackEvent
                val dispatcher = d
                val callback = dispatcher.callbacks.findLast { it.isEnabled }
                // A callback still in progress from an earlier start is cancelled first.
                if (dispatcher.inProgressCallback != null) {
                    dispatcher.onBackCancelled()
                }
                dispatcher.inProgressCallback = callback
                callback?.handleOnBackStarted(backEvent)
                Unit
            }
            else -> {
                val backEvent = obj as BackEvent
                val dispatcher = d
                // Progress goes to the callback chosen at start. Only when none is stored is the
                // topmost enabled one looked up again.
                val callback = dispatcher.inProgressCallback
                    ?: dispatcher.callbacks.findLast { it.isEnabled }
                callback?.handleOnBackProgressed(backEvent)
                Unit
            }
        }
}
