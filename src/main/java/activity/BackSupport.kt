package activity

import androidx.fragment.app.P_2
import helpers.LifecycleCallback

object BackSupport {
    /** Gives [dispatcher] the activity's OnBackInvokedDispatcher when the activity is created. */
    @JvmStatic
    fun addObserverForBackInvoker(activity: P_2?, dispatcher: BackDispatcher?) {
        activity!!.lifecycle.addObserver(LifecycleCallback(2, dispatcher!!, activity))
    }
}
