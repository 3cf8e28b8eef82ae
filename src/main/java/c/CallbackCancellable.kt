/*
 * Unregisters one back callback from its dispatcher, cancelling it first if it is the gesture in
 * progress, then detaches itself from the callback and runs and clears the callback's
 * enabled-change hook.
 */
package c

class CallbackCancellable(@JvmField val b: BackCallbackDispatcher, @JvmField val a: BackCallback) : Cancellable {

    override fun cancel() {
        val dispatcher2 = b
        dispatcher2.callbacks.remove(a)
        if (dispatcher2.inProgressCallback == a) {
            a.handleOnBackCancelled()
            dispatcher2.inProgressCallback = null
        }
        a.removeCancellable(this)
        val enabledChangedCallback = a.enabledChangedCallback
        if (enabledChangedCallback != null) {
            enabledChangedCallback.invoke()
        }
        a.enabledChangedCallback = null
    }
}
