package app.webview

import android.view.View
import com.evnorix.markiza.views.MarkizaWebView

/**
 * Keeps the deepest vertical scroll position the page reached.
 */
class ScrollChangeListener(private val webView: MarkizaWebView) : View.OnScrollChangeListener {
	override fun onScrollChange(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
		webView.scrollDepth = maxOf(webView.scrollDepth, scrollY)
	}
}
