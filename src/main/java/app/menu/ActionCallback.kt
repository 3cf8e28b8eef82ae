/*
 * Runs one of two follow-ups on a WebViewFragment: type 0 clears its pending-reload flag; any
 * other type fetches the missing config in the background or reloads the page.
 */
package app.menu

import app.core.ThreadUtils
import app.network.ConfigFetchAction

class ActionCallback(@JvmField val fragment: WebViewFragment, @JvmField val type: Int) :
    () -> Unit {
    override fun invoke() {
        when (type) {
            0 -> fragment.reloadPending = false
            else -> {
                if (fragment.appConfig == null) {
                    ThreadUtils.runInBackground(
                        ConfigFetchAction(
                            fragment.requireContext(),
                            fragment.configResultListener,
                            0
                        )
                    )
                } else fragment.binding.webView.reload()
            }
        }
    }
}
