/*
 * Supplies values on demand by kind for MainActivity. Kind 0 inflates the activity's view binding.
 * Any other kind returns the shared AppSession, creating it from the application context on first
 * use.
 */
package app.ui.listeners

import app.core.AppSession
import app.databinding.ActivityBinding
import com.evnorix.markiza.MainActivity

class ViewBindingProvider(
    @JvmField val kind: Int,
    @JvmField val activity: MainActivity,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> with(activity) { ActivityBinding.inflate(layoutInflater) }
            else -> with(activity) {
                if (AppSession.instance == null) {
                    // The session holds the application context rather than the activity, so it
                    // can outlive this activity.
                    AppSession.instance = AppSession(applicationContext)
                }
                AppSession.instance!!
            }
        }
    }
}
