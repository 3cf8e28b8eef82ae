package app.menu

import android.view.View
import androidx.lifecycle.Lifecycle
import app.network.ResultCallAction
import com.evnorix.markiza.FullscreenActivity

class FullscreenStateObserver(val view: View, val action: ResultCallAction) : Function2<Lifecycle.State, FullscreenActivity, Unit> {
    override fun invoke(state: Lifecycle.State, activity: FullscreenActivity) {
        // Only CREATED and DESTROYED act: CREATED shows the view in the activity and DESTROYED runs
        // the action.
        when (state) {
            Lifecycle.State.CREATED -> {
                activity.setView(view)
            }

            Lifecycle.State.DESTROYED -> {
                action()
            }
            else -> {
                // no-op
            }
        }
    }
}
