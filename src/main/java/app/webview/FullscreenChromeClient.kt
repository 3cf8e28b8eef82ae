package app.webview

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.core.MessageBus
import com.evnorix.markiza.views.MarkizaWebView

class FullscreenChromeClient(private val webView: MarkizaWebView) : WebChromeClient() {

	/**
	 * While a connection error is shown, progress leaves the loading state alone. Below 70 loading
	 * turns on and at 70 or more it turns off, so 40 shows the loading view and 85 hides it.
	 */
	override fun onProgressChanged(view: WebView, newProgress: Int) {
		if (webView.connectionError) {
			return
		}
		// When loading the app from zero, then the custom loading view must be shown:
		if (!webView.isLoading && newProgress < 70) {
			MarkizaWebView.setLoadingState(webView, true)
		}
		// Once all resources are finished loading, the original view is shown.
		if (webView.isLoading && newProgress >= 70) {
			MarkizaWebView.setLoadingState(webView, false)
		}
	}

	/**
	 * Both flags are set before the listener is called. Without a listener, the callback is never
	 * told the view was hidden.
	 */
	override fun onShowCustomView(view: View, callback: CustomViewCallback) {
		webView.fullscreenShown = true
		webView.lifecycleLocked = true
		// Starting FullscreenActivity and passing the video view to it
		val webNavigationHandler = webView.listener
		if (webNavigationHandler != null) {
			webNavigationHandler.startFullscreenActivity(view) {
				callback.onCustomViewHidden()
			}
		}
	}

	override fun getDefaultVideoPoster(): Bitmap {
		return MarkizaWebView.blankBitmap
	}

	override fun onHideCustomView() {
		// The theme reset runs 500 ms later. The hide message is posted only when a listener is
		// set, and the lock is released either way.
		webView.postDelayed(webView.resetThemeHelper, 500L)
		// Announce on the message bus that the fullscreen view was hidden
		val webNavigationHandler = webView.listener
		if (webNavigationHandler != null) {
			MessageBus.post(null, "WebViewFragment::MID_HIDE_FULLSCREEN_VIEW")
		}
		webView.lifecycleLocked = false
	}

}
