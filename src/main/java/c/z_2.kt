package c

class z_2(@JvmField val b: B_2, @JvmField val a: u_2) : b_2 {

    override fun cancel() {
        val dispatcher2 = b
        dispatcher2.b.remove(a)
        // A callback removed mid-gesture is told the gesture was cancelled and stops being the
        // active one.
        if (dispatcher2.c == a) {
            a.handleOnBackCancelled()
            dispatcher2.c = null
        }
        a.removeCancellable(this)
        val enabledChangedCallback = a.enabledChangedCallback
        if (enabledChangedCallback != null) {
            enabledChangedCallback.invoke()
        }
        a.enabledChangedCallback = null
    }
}
