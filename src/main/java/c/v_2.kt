package c

/**
 * Mode 0 hands a started back gesture to the topmost enabled callback,
 * any other mode forwards the gesture progress to it.
 */
class v_2(@JvmField val d: B_2, @JvmField val c: Int) :
    kotlin.jvm.internal.Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Mode 0 makes the chosen callback the stored one in c; the other mode only reads c and never
     * changes it.
     */
    override fun invoke(obj: Any?): Any? =
        when (c) {
            0 -> {
                val backEvent = obj as a_2
                val dispatcher = d
                val callback = dispatcher.b.findLast { it.isEnabled }
                // A callback still stored in c from an earlier start goes through b() before c is
                // overwritten.
                if (dispatcher.c != null) {
                    dispatcher.b()
                }
                dispatcher.c = callback
                callback?.handleOnBackStarted(backEvent)
                Unit
            }
            else -> {
                val backEvent = obj as a_2
                val dispatcher = d
                // Progress goes to the callback chosen at start. Only when none is stored is the
                // topmost enabled one looked up again.
                val callback = dispatcher.c
                    ?: dispatcher.b.findLast { it.isEnabled }
                callback?.handleOnBackProgressed(backEvent)
                Unit
            }
        }
}
