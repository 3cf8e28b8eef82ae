/*
 * Lifecycle observer whose behaviour is chosen by kind. Kind 0 removes a listener from a registry
 * on destroy, and kind 1 acts on a task and a controller according to the owner's current state.
 * Any other kind waits for ON_CREATE, stores the activity's back-invoked dispatcher on a holder,
 * and only then registers the holder's pending state.
 */
package helpers

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.backpress.BackDispatcherHolder
import app.sdk.BackCompat
import tasks.CancelableTask
import tasks.TaskUtils

class LifecycleCallback(private val kind: Int, private val target: Any, private val payload: Any) :
    LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> {
                val registry = target as Registry
                if (event == Lifecycle.Event.ON_DESTROY) registry.remove(payload as Listener)
            }

            1 -> {
                val controller = target as androidx.lifecycle.r
                val job = payload as CancelableTask
                // The event itself is not used in this branch, and the cast throws if the owner's
                // lifecycle is not a LifecycleRegistry.
                val currentState = (source.lifecycle as LifecycleRegistry).currentState
                if (currentState == Lifecycle.State.DESTROYED) {
                    // Only on DESTROYED is the job cancelled, followed by controller.a().
                    TaskUtils.cancel(job)
                    controller.a()
                } else {
                    val dispatchingFragmentLifecycleState =
                        Lifecycle.State.RESUMED
                    val queue = controller.b
                    // Below RESUMED, only the flag queue.a is set. At RESUMED, queue.a() runs only
                    // if that flag was set, after the flag is cleared, and the code throws instead
                    // if queue.b is set.
                    if (currentState < dispatchingFragmentLifecycleState) {
                        queue.a = true
                    } else if (queue.a) {
                        if (queue.b) throw IllegalStateException("Cannot resume a finished dispatcher")
                        queue.a = false
                        queue.a()
                    }
                }
            }

            else -> {
                if (event == Lifecycle.Event.ON_CREATE) {
                    val dispatcher =
                        BackCompat.getBackInvokedDispatcher(payload as Activity)
                    val holder = (target as BackDispatcherHolder).apply { this.dispatcher = dispatcher }
                    holder.register(holder.pendingState)
                }
            }
        }
    }
}
