package c

import androidx.lifecycle.X_2
import androidx.lifecycle.h0_2

class w_2(@JvmField val c: Int, @JvmField val d: Any) : kotlin.jvm.internal.Lambda<Any?>(0),
    () -> Any? {

    /**
     * Modes 0 and 2 both call c() on B_2 and mode 1 calls b(). Any other mode casts d to h0_2.
     */
    override fun invoke(): Any? =
        when (c) {
            0 -> {
                (d as B_2).c()
                Unit
            }
            1 -> {
                (d as B_2).b()
                Unit
            }
            2 -> {
                (d as B_2).c()
                Unit
            }
            else -> {
                val source = d as h0_2
                X_2.e(source)
            }
        }
}
