package app.menu

import android.view.View
import androidx.lifecycle.Lifecycle
import app.network.ResultCallAction
import com.evnorix.markiza.FullscreenActivity

class FullscreenStateObserver(val view: View, val action: ResultCallAction) : Function2<Lifecycle.State, FullscreenActivity, Unit> {
    override fun invoke(state: Lifecycle.State, activity: FullscreenActivity) {
        // Only ordinals 2 and 0 act: 2 shows the view in the activity and 0 runs the action.
        when (state.ordinal) {
            2 -> {
                activity.setView(view)
            }

            0 -> {
                action()
            }
            else -> {
                // no-op
            }
        }
    }
}
