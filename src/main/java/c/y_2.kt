package c

class y_2(@JvmField val d: B_2, @JvmField val a: androidx.lifecycle.Lifecycle, @JvmField val b: u_2) :
    androidx.lifecycle.LifecycleEventObserver, b_2 {
    @JvmField
    var c: z_2? = null

    /**
     * Registering in init means this observer receives lifecycle events from construction on.
     */
    init {
        a.addObserver(this)
    }

    override fun onStateChanged(source: androidx.lifecycle.LifecycleOwner, event: androidx.lifecycle.Lifecycle.Event) {
        if (event == androidx.lifecycle.Lifecycle.Event.ON_START) {
            val dispatcher = d
            val callback = b
            dispatcher.b.addLast(callback)
            val cancellable = z_2(dispatcher, callback)
            callback.addCancellable(cancellable)
            dispatcher.e()
            callback.enabledChangedCallback = A_2(
                0, dispatcher, B_2::class.java, "updateEnabledCallbacks",
                "updateEnabledCallbacks()V", 1
            )
            // Keeping the registration lets ON_STOP remove the callback while this observer stays
            // attached, so a later ON_START adds it again.
            this.c = cancellable
            return
        }
        if (event == androidx.lifecycle.Lifecycle.Event.ON_STOP) {
            val cancellable2 = c
            if (cancellable2 != null) {
                cancellable2.cancel()
                return
            }
            return
        }
        if (event == androidx.lifecycle.Lifecycle.Event.ON_DESTROY) {
            cancel()
        }
    }

    /**
     * Clearing c means a later ON_STOP or cancel finds nothing left to cancel through this object.
     */
    override fun cancel() {
        a.removeObserver(this)
        b.removeCancellable(this)
        val cancellable = c
        cancellable?.cancel()
        this.c = null
    }
}
