/*
 * Web view client that fetches main-frame GET pages from allowed hosts itself, injecting the
 * wrapper stylesheet into HTML, and sends other main-frame GET navigations to the listener.
 * Main-frame load errors switch the view to its connection-error state, and each page start
 * reapplies the stored theme.
 */
package app.webview

import android.content.Context
import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.core.Theme
import app.core.WebViewHelper
import com.evnorix.markiza.views.MarkizaWebView
import java.net.HttpURLConnection
import java.net.URL

class AppWebViewClient(
	private val webView: MarkizaWebView,
	private val context: Context,
) : WebViewClient() {

	override fun onReceivedError(
		view: WebView,
		request: WebResourceRequest,
		error: WebResourceError
	) {
		// Subresource failures are ignored; only the page itself triggers the error view.
		if (request.isForMainFrame) {
			MarkizaWebView.showConnectionError(webView)
			MarkizaWebView.setLoadingState(webView, false)
		}
	}

	override fun shouldInterceptRequest(
		view: WebView,
		request: WebResourceRequest
	): WebResourceResponse? {
		val isHTML = request.isForMainFrame && request.method == "GET" &&
				request.url.host in WebViewHelper.allowedHosts
		return if (isHTML) {
			try {
				val url = request.url.toString()
				val connection = (URL(url).openConnection() as HttpURLConnection)

				connection.apply {
					requestMethod = request.method
					for ((key, value) in request.requestHeaders) {
						addRequestProperty(key, value)
					}
				}

				// Takes the first value of the Content-Type header, matched case-insensitively,
				// without parameters: text/html; charset=utf-8 yields text/html.
				val contentType = connection.headerFields.asIterable().firstOrNull {
					"content-type" == it.key?.lowercase()
				}?.value?.firstOrNull()?.split(';')?.get(0)

				// 404 HTML pages are rewritten too; other statuses and types pass through
				// unchanged.
				val isHTML = (connection.responseCode in 200..299 ||
						connection.responseCode == 404) &&
						contentType == "text/html"

				if (isHTML) {
					// Inject style css into header if type is HTML
					val htmlContent = runCatching { connection.inputStream }.getOrDefault(connection.errorStream)
						.bufferedReader().use { it.readText() }
					// Only the first </head> is used; without one the page is served as fetched.
					val headCloc = htmlContent.indexOf("</head>")
					val pageHtml = if (headCloc == -1) htmlContent else {
						// Wrapper style
						val style = WebViewHelper.loadWrapperCss(context)
						val fin = htmlContent.substring(0, headCloc) +
								"<style>" + style + "</style>" +
								htmlContent.substring(headCloc)
						fin
					}
					// Return intercepted response
					WebResourceResponse(contentType, "UTF-8", pageHtml.byteInputStream())
				} else {
					// Passes status, reason and headers through, keeping only each header's first
					// value; the body falls back to the error stream when the input stream throws.
					WebResourceResponse(
						contentType,
						"UTF-8",
						connection.responseCode,
						connection.responseMessage,
						connection.headerFields.mapValues {
							it.value.firstOrNull()
						},
						runCatching { connection.inputStream }.getOrNull() ?: connection.errorStream
					)
				}
			} catch (e: Exception) {
				// Any failure, including no network, leaves the load to the web view, which then
				// reports it through onReceivedError.
				null
			}
		} else {
			super.shouldInterceptRequest(view, request)
		}
	}

	override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
		// The stored theme index defaults to 2 and picks an entry of Theme by ordinal.
		MarkizaWebView.applyTheme(webView, Theme.values()[webView.appSession.preferences.getInt("theme", 2)])
	}

	override fun shouldOverrideUrlLoading(
		view: WebView,
		request: WebResourceRequest
	): Boolean {
		val disallowed = WebViewHelper.isExternalRequest(request)
		// Hand disallowed requests to the listener
		if (disallowed) {
			// With no listener nothing is opened, yet the load is still blocked because true is
			// returned.
			webView.listener?.openInCustomTab(request.url)
		}
		return disallowed
	}
}
