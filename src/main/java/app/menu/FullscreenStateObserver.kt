package app.menu

import android.view.View
import androidx.lifecycle.p_2
import app.network.ResultCallAction
import com.evnorix.markiza.FullscreenActivity

class FullscreenStateObserver(val view: View, val action: ResultCallAction) : Function2<p_2, FullscreenActivity, Unit> {
    override fun invoke(state: p_2, activity: FullscreenActivity) {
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
