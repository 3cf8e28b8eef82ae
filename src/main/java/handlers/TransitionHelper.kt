package handlers

import android.app.Activity
import com.evnorix.markiza.R

object TransitionHelper {
    /** API 34's form of overridePendingTransition, with the same two animations. */
    fun overrideTransition(activity: Activity) {
        activity.overrideActivityTransition(
            if (activity.isFinishing) Activity.OVERRIDE_TRANSITION_CLOSE else Activity.OVERRIDE_TRANSITION_OPEN,
            R.anim.pulse,
            R.anim.fade_out
        )
    }
}
