/*
 * Cancels the given task by calling its own cancel.
 */
package tasks

object TaskUtils {
    @JvmStatic
    fun cancel(task: CancelableTask) = task.cancel()
}
