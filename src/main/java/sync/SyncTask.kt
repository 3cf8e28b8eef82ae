package sync

/** A unit of work that runs on the caller's thread and returns its result. */
interface SyncTask<T> {
    fun runTask(): T
}
