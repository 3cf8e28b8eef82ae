// Stands in for the lifecycle library's internal dispatch queue (DispatchQueue): runnables wait in
// d while paused and are run in order once resumed or finished.
package androidx.lifecycle

class h_2(@JvmField val d: java.util.Queue<Runnable> = java.util.ArrayDeque()) {
    /** Paused. */
    @JvmField
    var a = true

    /** Finished. */
    @JvmField
    var b = false

    private var draining = false

    /** Drains the queue while it may run. */
    fun a() {
        if (draining) return
        try {
            draining = true
            while (d.isNotEmpty() && (b || !a)) d.poll()?.run()
        } finally {
            draining = false
        }
    }
}
