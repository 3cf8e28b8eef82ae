package c

/** A back callback: it takes the gesture while enabled and it is the last enabled one added. */
abstract class u_2(enabled: Boolean) {
    var isEnabled: Boolean = enabled
        set(value) {
            field = value
            enabledChangedCallback?.invoke()
        }

    private val cancellables = java.util.concurrent.CopyOnWriteArrayList<b_2>()

    @JvmField
    var enabledChangedCallback: (() -> Any?)? = null

    open fun handleOnBackStarted(backEvent: a_2) {}

    open fun handleOnBackProgressed(backEvent: a_2) {}

    abstract fun handleOnBackPressed()

    open fun handleOnBackCancelled() {}

    fun addCancellable(cancellable: b_2) {
        cancellables.add(cancellable)
    }

    fun removeCancellable(cancellable: b_2) {
        cancellables.remove(cancellable)
    }
}
