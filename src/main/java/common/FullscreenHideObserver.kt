package common

import app.core.BusListener
import app.core.Message
import com.evnorix.markiza.FullscreenActivity

/**
 * FullscreenActivity's bus observer (kind 7): the page's hide closes the activity.
 */
class FullscreenHideObserver(@JvmField val kind: Int, @JvmField val target: Any) : BusListener {
    override fun onMessage(message: Message) {
        if (message.id == "WebViewFragment::MID_HIDE_FULLSCREEN_VIEW") {
            (target as FullscreenActivity).finishAfterTransition()
        }
    }
}
