package scheduling

import transport.TransportTarget

/** Schedules an upload of [target]'s events. */
fun interface WorkScheduler {
    fun schedule(target: TransportTarget, attempt: Int, force: Boolean)
}
