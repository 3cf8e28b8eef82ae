package activity

import androidx.activity.ComponentActivity
import app.backpress.BackDispatcherHolder
import helpers.LifecycleCallback

object BackSupport {
    /** Gives [dispatcher] the activity's OnBackInvokedDispatcher when the activity is created. */
    @JvmStatic
    fun addObserverForBackInvoker(activity: ComponentActivity?, dispatcher: BackDispatcherHolder?) {
        activity!!.lifecycle.addObserver(LifecycleCallback(2, dispatcher!!, activity))
    }
}
