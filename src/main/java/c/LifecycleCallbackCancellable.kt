/*
 * Ties a back callback's registration to a lifecycle: each start adds the callback to the
 * dispatcher, each stop removes it again, and destroy detaches everything. The cancellable created
 * by the latest start is kept in c, so a stop or cancel undoes exactly that registration.
 */
package c

class LifecycleCallbackCancellable(@JvmField val d: BackCallbackDispatcher, @JvmField val a: androidx.lifecycle.Lifecycle, @JvmField val b: BackCallback) :
    androidx.lifecycle.LifecycleEventObserver, Cancellable {
    @JvmField
    var c: CallbackCancellable? = null

    init {
        a.addObserver(this)
    }

    override fun onStateChanged(source: androidx.lifecycle.LifecycleOwner, event: androidx.lifecycle.Lifecycle.Event) {
        if (event == androidx.lifecycle.Lifecycle.Event.ON_START) {
            val dispatcher = d
            val callback = b
            dispatcher.callbacks.addLast(callback)
            val cancellable = CallbackCancellable(dispatcher, callback)
            callback.addCancellable(cancellable)
            dispatcher.updateEnabledCallbacks()
            // From now on, a change to the callback's enabled state re-runs the dispatcher's
            // update.
            callback.enabledChangedCallback = UpdateEnabledCallbacksReference(
                0, dispatcher, BackCallbackDispatcher::class.java, "updateEnabledCallbacks",
                "updateEnabledCallbacks()V", 1
            )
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
     * This also cancels the start registration, so the callback is still removed when destroy
     * arrives without a stop.
     */
    override fun cancel() {
        a.removeObserver(this)
        b.removeCancellable(this)
        val cancellable = c
        cancellable?.cancel()
        this.c = null
    }
}
