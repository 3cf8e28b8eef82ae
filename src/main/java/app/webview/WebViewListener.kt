package app.webview

import android.net.Uri
import android.view.View
import android.webkit.WebChromeClient

/**
 * What the web view hands to its fragment: external links and fullscreen video.
 */
interface WebViewListener {
	fun openInCustomTab(uri: Uri)

	fun startFullscreenActivity(view: View, callback: WebChromeClient.CustomViewCallback)
}
