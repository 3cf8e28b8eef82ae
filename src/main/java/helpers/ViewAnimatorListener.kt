package helpers

/** Told when a view's animation starts, ends or is cancelled. */
interface ViewAnimatorListener {
    fun onStart()

    fun onEnd()

    fun onCancel()
}
