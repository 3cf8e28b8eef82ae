/*
 * Robolectric tests of the web fragment: config fetch failures and retry, request interception,
 * progress and error handling, theme scripts, external links, pull to refresh, back and resume
 * reload, fullscreen video, and recreation. Most tests reach the WebViewClient and WebChromeClient
 * through the web view's shadow and call their callbacks directly to simulate page events. They
 * then check layouts, messages in posted, evaluated JavaScript and started activities.
 */
package app

import android.view.View
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import app.core.WebViewHelper
import app.model.UriWebResourceRequest
import backend.NewsServer
import com.evnorix.markiza.FullscreenActivity
import io.didomi.sdk.Didomi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebPageTest {
    private val server = NewsServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun badConfigShowsNoConnectionAndRetryFetchesAgain() {
        // The bad config leads to the no-connection layout, an invisible web view and
        // MID_NO_CONNECTION. After badConfig is reset, retry first shows the loading layout and
        // then fetches again and loads the home page.
        server.badConfig = true
        val activity = launchApp(server).get()
        val binding = activity.webFragment.binding
        waitFor { binding.noConnectionLayout.visibility == View.VISIBLE }
        assertEquals(View.INVISIBLE, binding.webView.visibility)
        assertTrue(posted.any { it.id == "WebViewFragment::MID_NO_CONNECTION" })
        server.badConfig = false
        binding.retryButton.performClick()
        assertEquals(View.VISIBLE, binding.loadingLayout.visibility)
        idleFor(1000)
        waitFor { activity.webFragment.appConfig != null }
        assertEquals(activity.webFragment.appConfig!!.homePageUrl, activity.lastUrl())
    }

    @Test
    fun anErrorStatusForTheConfigShowsNoConnection() {
        // launchApp writes environmentUrl before building, so overwriting it before setup sends
        // the first fetch to the /gone path.
        val controller = launchApp(server, setup = false)
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(app.packageName + "_preferences", 0).edit()
            .putString("environmentUrl", server.baseUrl + "/gone").commit()
        val binding = controller.setup().get().webFragment.binding
        waitFor { binding.noConnectionLayout.visibility == View.VISIBLE }
    }

    @Test
    fun htmlOfAllowedHostsGetsTheWrapperStyle() {
        val activity = startedApp(server)
        val client = shadowOf(activity.webView).webViewClient
        fun fetch(path: String) = client.shouldInterceptRequest(activity.webView, UriWebResourceRequest(server.baseUrl + path))
        val css = WebViewHelper.loadWrapperCss(activity)
        // Both the root and a missing page come back as HTML with the wrapper CSS inserted just
        // before </head>.
        for (page in listOf(fetch("/"), fetch("/missing"))) {
            val html = page!!.data.bufferedReader().readText()
            assertTrue(html.contains("<style>$css</style></head>"))
        }
        // JSON passes through unchanged with status 200. A null result for the other port and the
        // other host leaves those loads to the web view itself.
        val json = fetch("/api/v1/mobile-app/news")!!
        assertEquals(200, json.statusCode)
        assertEquals("application/json", json.mimeType)
        assertNull(client.shouldInterceptRequest(activity.webView, UriWebResourceRequest("http://127.0.0.1:1/")))
        assertNull(client.shouldInterceptRequest(activity.webView, UriWebResourceRequest("https://other.example/")))
    }

    @Test
    fun progressAndErrorsDriveTheViews() {
        val activity = startedApp(server)
        val fragment = activity.webFragment
        val chrome = shadowOf(fragment.binding.webView).webChromeClient
        val client = shadowOf(fragment.binding.webView).webViewClient
        assertNull(fragment.arguments)
        assertTrue(posted.any { it.id == "WebViewFragment::MID_URL_LOADED" && it.data == fragment.binding.webView.url })
        chrome.onProgressChanged(fragment.binding.webView, 40)
        assertEquals(View.VISIBLE, fragment.binding.loadingLayout.visibility)
        // Error code -2 is WebViewClient.ERROR_HOST_LOOKUP.
        val error = object : android.webkit.WebResourceError() {
            override fun getErrorCode() = -2
            override fun getDescription() = "down"
        }
        // Two errors in a row post MID_NO_CONNECTION only once. Finishing progress then shows the
        // no-connection layout, and reload clears connectionError.
        posted.clear()
        client.onReceivedError(fragment.binding.webView, UriWebResourceRequest(server.baseUrl), error)
        client.onReceivedError(fragment.binding.webView, UriWebResourceRequest(server.baseUrl), error)
        idleFor(10)
        assertEquals(1, posted.count { it.id == "WebViewFragment::MID_NO_CONNECTION" })
        chrome.onProgressChanged(fragment.binding.webView, 100)
        assertEquals(View.VISIBLE, fragment.binding.noConnectionLayout.visibility)
        fragment.binding.webView.reload()
        assertFalse(fragment.binding.webView.connectionError)
    }

    @Test
    fun pageStartAppliesTheStoredTheme() {
        val activity = startedApp(server)
        val webView = activity.webView
        webView.appSession.preferences.edit().putInt("theme", 0).commit()
        shadowOf(webView).webViewClient.onPageStarted(webView, server.baseUrl, null)
        // Stored theme 0 makes page start evaluate the dark theme class followed by
        // Themes.ApplyTheme().
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("\"-dark-theme\"); Themes.ApplyTheme();"))
    }

    @Test
    fun externalLinksOpenOutsideTheWebView() {
        val activity = startedApp(server)
        val home = activity.lastUrl()
        // An external host is not loaded in the web view, so lastUrl keeps the home page. The URL
        // instead goes to a started activity, and shouldOverrideUrlLoading returns true for such
        // hosts.
        activity.webView.loadUrl("https://other.example/page")
        assertEquals(home, activity.lastUrl())
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("https://other.example/page", opened.data.toString())
        assertTrue(shadowOf(activity.webView).webViewClient.shouldOverrideUrlLoading(activity.webView, UriWebResourceRequest("https://other.example/b")))
    }

    @Test
    fun pullToRefreshRunsTheConsentScript() {
        val activity = startedApp(server)
        // Pull to refresh evaluates the consent library's web view script.
        activity.webFragment.refreshListener.onRefresh()
        assertEquals(Didomi.getInstance().getJavaScriptForWebView(), shadowOf(activity.webView).lastEvaluatedJavascript)
    }

    @Test
    fun backGoesBackInTheWebViewThenLeaves() {
        val controller = launchApp(server)
        val activity = controller.get()
        waitFor { activity.webFragment.appConfig != null }
        idleFor(2000)
        shadowOf(activity.webView).setCanGoBack(true)
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, shadowOf(activity.webView).goBackInvocations)
        shadowOf(activity.webView).setCanGoBack(false)
        controller.pause()
        // The last pause is placed 600,001 ms in the past, so the following resume reloads the
        // page once.
        activity.webFragment.lastPauseTime = System.currentTimeMillis() - 600_001
        controller.resume()
        assertEquals(1, shadowOf(activity.webView).reloadInvocations)
        // With no web history left, back finishes the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun fullscreenVideoShowsAndHides() {
        val activity = startedApp(server)
        val webView = activity.webView
        val video = FrameLayout(activity)
        var hidden = false
        // Showing a custom view starts FullscreenActivity holding that view and locks the web
        // view's lifecycle. Hiding it finishes the fullscreen activity, and destroying that
        // activity calls the callback and unlocks.
        shadowOf(webView).webChromeClient.onShowCustomView(video, WebChromeClient.CustomViewCallback { hidden = true })
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(FullscreenActivity::class.java.name, intent.component!!.className)
        val fullscreen = Robolectric.buildActivity(FullscreenActivity::class.java, intent).setup()
        assertEquals(video, fullscreen.get().contentView)
        assertTrue(webView.lifecycleLocked)
        shadowOf(webView).webChromeClient.onHideCustomView()
        idleFor(10)
        assertTrue(fullscreen.get().isFinishing)
        fullscreen.pause().stop().destroy()
        assertTrue(hidden)
        assertFalse(webView.lifecycleLocked)
        // Changing the stored theme while the page shows leads within 500 ms to the dark theme
        // script.
        webView.appSession.preferences.edit().putInt("theme", 0).commit()
        idleFor(500)
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("-dark-theme"))
    }

    @Test
    fun recreationKeepsTheConfigWithoutAnotherFetch() {
        val controller = launchApp(server)
        waitFor { controller.get().webFragment.appConfig != null }
        val config = controller.get().webFragment.appConfig
        // A history entry is pushed so the recreated activity has a page to restore. The config
        // compares equal on the new fragment and activity.
        shadowOf(controller.get().webView).pushEntryToHistory(server.baseUrl + "/a/b")
        controller.recreate()
        assertEquals(config, controller.get().webFragment.appConfig)
        assertEquals(config, controller.get().appConfig)
        assertEquals(server.baseUrl + "/a/b", controller.get().lastUrl())
    }
}
