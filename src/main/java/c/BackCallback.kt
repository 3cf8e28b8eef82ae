package c

/** A back callback: it takes the gesture while enabled and it is the last enabled one added. */
abstract class BackCallback(enabled: Boolean) {
    var isEnabled: Boolean = enabled
        set(value) {
            field = value
            enabledChangedCallback?.invoke()
        }

    private val cancellables = java.util.concurrent.CopyOnWriteArrayList<Cancellable>()

    @JvmField
    var enabledChangedCallback: (() -> Any?)? = null

    open fun handleOnBackStarted(backEvent: BackEvent) {}

    open fun handleOnBackProgressed(backEvent: BackEvent) {}

    abstract fun handleOnBackPressed()

    open fun handleOnBackCancelled() {}

    fun addCancellable(cancellable: Cancellable) {
        cancellables.add(cancellable)
    }

    fun removeCancellable(cancellable: Cancellable) {
        cancellables.remove(cancellable)
    }
}
