// Stands in for a lifecycle library internal holder of statics: e(owner) gives the owner's view model.
package androidx.lifecycle

object X_2 {
    @JvmStatic
    fun e(owner: h0_2): Any? = owner.a
}
