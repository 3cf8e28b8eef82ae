// Stands in for the lifecycle library's internal LifecycleController: it holds the dispatch queue b
// and a() finishes it.
package androidx.lifecycle

class r(@JvmField val b: h_2) {
    fun a() {
        b.b = true
        b.a()
    }
}
