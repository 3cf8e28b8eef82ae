package tasks

import app.dispatch.DispatchRunnable
import java.util.ArrayDeque
import java.util.concurrent.Executor

/** Runs the commands given to it one after another on [executor]. */
class TaskQueue(private val executor: Executor) : Executor {
    private val tasks = ArrayDeque<Runnable>()
    private var active: Runnable? = null

    @Synchronized
    override fun execute(command: Runnable) {
        tasks.add(DispatchRunnable(7, this, command))
        if (active == null) scheduleNext()
    }

    /** Hands the next waiting command to the executor. */
    @Synchronized
    fun scheduleNext() {
        active = tasks.poll()
        active?.let { executor.execute(it) }
    }
}
