package tasks

/** A job that can be cancelled. */
fun interface CancelableTask {
    fun cancel()
}
