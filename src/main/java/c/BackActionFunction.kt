/*
 * Wraps one back-dispatcher action as a function with no arguments, and the mode c chooses which
 * action runs. Modes 0 to 2 return Unit and need d to be a BackCallbackDispatcher, or the cast
 * throws a ClassCastException.
 */
package c

import androidx.lifecycle.X_2
import androidx.lifecycle.h0_2

class BackActionFunction(@JvmField val c: Int, @JvmField val d: Any) : kotlin.jvm.internal.Lambda<Any?>(0),
    () -> Any? {

    /**
     * Modes 0 and 2 call onBackPressed(), mode 1 onBackCancelled(); any other casts d to h0_2.
     */
    override fun invoke(): Any? =
        when (c) {
            0 -> {
                (d as BackCallbackDispatcher).onBackPressed()
                Unit
            }
            1 -> {
                (d as BackCallbackDispatcher).onBackCancelled()
                Unit
            }
            2 -> {
                (d as BackCallbackDispatcher).onBackPressed()
                Unit
            }
            else -> {
                val source = d as h0_2
                // The value of X_2.e is returned unchanged.
                X_2.e(source)
            }
        }
}
