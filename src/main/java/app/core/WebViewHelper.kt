/*
 * Shared host allowlist used to route main-frame loads, plus the wrapper stylesheet read from
 * assets once and cached for later calls.
 */
package app.core

import android.content.Context
import android.webkit.WebResourceRequest

object WebViewHelper {

	val allowedHosts = hashSetOf("content-host.example")

	private var wrapperCss: String? = null

	fun isExternalRequest(request: WebResourceRequest): Boolean {
		// Main-frame GET requests to hosts outside the allowed set are handled externally
		val disallowed =
			request.isForMainFrame && request.method == "GET" && request.url.host !in allowedHosts
		return disallowed
	}

	fun loadWrapperCss(context: Context): String {
		// The second null check inside the lock keeps concurrent first callers from reading the
		// asset twice.
		if (wrapperCss == null) {
			synchronized(this) {
				if (wrapperCss == null) {
					wrapperCss = context.assets.open("wrapper.css").bufferedReader().use { it.readText() }
				}
			}
		}
		return wrapperCss!!
	}
}
