/*
 * A WebView subclass that installs its own page client, chrome client and scroll listener, turns
 * on JavaScript and DOM storage, and mirrors page state into the fragment behind its listener.
 * Loading and connection-error flags change only through private setters that act on transitions,
 * and the companion functions are how other classes drive them. Navigation calls clear the error
 * flag first so the next load can update the loading UI again. The listener is cast to
 * WebNavigationHandler wherever it is used, so any other listener type fails at those casts.
 */
package com.evnorix.markiza.views

import tasks.ViewTask
import app.core.AppSession
import app.core.MessageBus
import app.core.Theme
import app.core.WebViewHelper
import app.menu.WebNavigationHandler
import app.model.UriWebResourceRequest
import app.webview.AppWebViewClient
import app.webview.FullscreenChromeClient
import app.webview.ScrollChangeListener
import app.webview.WebViewListener
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView

@SuppressLint("SetJavaScriptEnabled")
class MarkizaWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {
    /**
     * Reuses the shared session, creating one from the application context and storing it as the
     * shared instance when none exists yet.
     */
    val appSession: AppSession = AppSession.instance
        ?: AppSession(context.applicationContext).also { AppSession.instance = it }
    var reloadPending = false
    var scrollDepth = 0
    var retryCount = 0
    private var loading = false
    val isLoading: Boolean
        get() = loading
    var connectionError = false
        private set
    var fullscreenShown = false
    var lifecycleLocked = false
    var listener: WebViewListener? = null

    val helper = ViewTask(6, this)
    /**
     * Returns the same task object as helper rather than a separate one.
     */
    val resetThemeHelper: ViewTask
        get() = helper

    init {
        val webViewClient = AppWebViewClient(this, context)
        val chromeClient = FullscreenChromeClient(this)
        val scrollListener = ScrollChangeListener(this)

        setWebViewClient(webViewClient)
        setWebChromeClient(chromeClient)
        setOnScrollChangeListener(scrollListener)

        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
        settings.apply {
            domStorageEnabled = true
            javaScriptEnabled = true
        }
    }

    /**
     * Acts only when the flag actually changes: setting it shows the no-connection view, while
     * clearing it leaves the UI alone, since the page-finished branch of setLoading hides that
     * view.
     */
    private fun setConnectionError(hasError: Boolean) {
        if (hasError != connectionError) {
            connectionError = hasError
            when (hasError) {
                true -> listener?.let { (it as WebNavigationHandler).fragment.showNoConnection() }
                false -> {}
            }
        }
    }

    /**
     * The flag is always recorded on a change, but the UI is updated only when there is no
     * connection error, so a failed load keeps the error view visible.
     */
    private fun setLoading(isLoading: Boolean) {
        if (isLoading != loading) {
            loading = isLoading

            when {
                !connectionError -> when (isLoading) {
                    true -> listener?.let {
                        (it as WebNavigationHandler).fragment.binding.loadingLayout.visibility = View.VISIBLE
                    }
                    false -> listener?.let {
                        // Page finished loading: announce it, hide the loader and error view, show the page
                        val fragment = (it as WebNavigationHandler).fragment
                        fragment.binding.loadingLayout.visibility = View.GONE
                        MessageBus.post(fragment.binding.webView.url, "WebViewFragment::MID_URL_LOADED")
                        MessageBus.post(null, "WebViewFragment::MID_CONNECTION_RESTORED")
                        // Fragment arguments cannot be replaced once its state is saved, so they
                        // are cleared only before that point.
                        if (!fragment.isStateSaved) {
                            fragment.arguments = null
                        }
                        fragment.binding.noConnectionLayout.visibility = View.GONE
                        fragment.binding.webView.visibility = View.VISIBLE
                        fragment.binding.loadingLayout.visibility = View.GONE
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * AUTO follows the system night-mode bits, and an undefined night mode falls back to the light
     * suffix; the page must define Themes.ApplyTheme for the stored value to take effect.
     */
    private fun setTheme(theme: Theme) {
        val darkMode = when (theme) {
            Theme.DARK -> "-dark-theme"
            Theme.LIGHT -> "-light-theme"
            Theme.AUTO -> {
                when (context.resources.configuration.uiMode and UI_MODE_NIGHT_MASK) {
                    UI_MODE_NIGHT_YES -> "-dark-theme"
                    UI_MODE_NIGHT_NO -> "-light-theme"
                    else -> "-light-theme"
                }
            }
        }

        evaluateJavascript(
            "window.localStorage.setItem(\"_theme\", \"$darkMode\"); Themes.ApplyTheme();",
            null
        )
    }

    /**
     * A null URL means nothing has loaded, so there is no history worth going back to.
     */
    override fun canGoBack(): Boolean {
        return when (url) {
            null -> false
            else -> super.canGoBack()
        }
    }

    override fun getUrl(): String? {
        return super.getUrl()?.let { url ->
            when {
                url.last() == '/' -> url.substring(0, url.length - 1)
                else -> url
            }
        }
    }

    override fun goBack() {
        setConnectionError(false)
        super.goBack()
    }

    override fun loadUrl(url: String) {
        val request = UriWebResourceRequest(url)

        when {
            // External requests are never loaded in this view; they go to a custom tab through the
            // listener, and with no listener the call does nothing.
            WebViewHelper.isExternalRequest(request) -> {
                listener?.let { (it as WebNavigationHandler).openInCustomTab(request.url) }
            }
            else -> {
                setConnectionError(false)
                super.loadUrl(url)
            }
        }
    }

    override fun onPause() {
        // While lifecycleLocked is set, the WebView keeps running across the host's pause and
        // resume.
        if (!lifecycleLocked) {
            super.onPause()
        }
    }

    override fun onResume() {
        if (!lifecycleLocked) {
            super.onResume()
        }
    }

    override fun reload() {
        setConnectionError(false)
        super.reload()
    }

    /**
     * These functions give outside callers access to the private state setters.
     */
    companion object {
        /** A 1x1 transparent bitmap. */
        @JvmField
        val blankBitmap: Bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

        @JvmStatic
        fun showConnectionError(view: MarkizaWebView) {
            view.setConnectionError(true)
        }

        @JvmStatic
        fun setLoadingState(view: MarkizaWebView, loading: Boolean) {
            view.setLoading(loading)
        }

        @JvmStatic
        fun applyTheme(view: MarkizaWebView, theme: Theme) {
            view.setTheme(theme)
        }
    }
}
