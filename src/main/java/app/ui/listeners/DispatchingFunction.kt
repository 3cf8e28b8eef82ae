/*
 * Acts as a one-argument function whose kind picks the work, and always returns Unit. Kind 0
 * finishes the fullscreen activity; BackPressCallback calls it with itself as the argument. Any
 * other kind takes a NetworkResult for a WebViewFragment. A loaded config has its home page host
 * added to the allowed hosts, is stored on the fragment, is broadcast on the bus and then opens
 * the home page. A config error shows the no-connection state.
 */
package app.ui.listeners

import androidx.activity.OnBackPressedCallback
import app.core.MessageBus
import app.core.WebViewHelper
import app.menu.WebViewFragment
import app.network.ConfigError
import app.network.ConfigLoaded
import app.network.NetworkResult
import com.evnorix.markiza.FullscreenActivity

class DispatchingFunction(@JvmField val kind: Int, @JvmField val target: Any?) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val callback = value as OnBackPressedCallback
                with(target as FullscreenActivity) { finishAfterTransition() }
                Unit
            }
            else -> {
                val result = value as NetworkResult
                with(target as WebViewFragment) {
                    when (result) {
                        is ConfigLoaded -> {
                            val config = result.config
                            // The first group of the pattern holds the host of the home page
                            val match = WebViewFragment.HOST_PATTERN.find(config.homePageUrl)
                            val host = match?.groups?.get(1)?.value
                            // When the pattern finds no host, nothing is added, but the config is
                            // still stored and the home page still loads.
                            if (host != null) WebViewHelper.allowedHosts.add(host)
                            // The config is stored before the broadcast and the load, so both run
                            // after the fragment holds it.
                            appConfig = config
                            MessageBus.post(config, "WebViewFragment::MID_APP_CONFIG_LOADED")
                            loadHomePage()
                        }
                        is ConfigError -> showNoConnection()
                    }
                }
                Unit
            }
        }
    }
}
