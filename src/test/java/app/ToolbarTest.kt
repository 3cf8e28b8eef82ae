/*
 * Robolectric tests of the toolbar buttons on a started activity: back, home, share, search,
 * reporter, and the notification prompt. Each test clicks a button of the activity binding, idles
 * the looper briefly, and checks the web view shadow's loaded URL or goBack count, the intent the
 * activity started, or view states. Page loads are simulated by calling onProgressChanged with 10
 * and then 100 on the web chrome client.
 */
package app

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import backend.NewsServer
import com.evnorix.markiza.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ToolbarTest {
    private val server = NewsServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun backGoesBackUnlessTheMenuShows() {
        val activity = startedApp(server)
        // Back is made possible, so the first click goes back once. With the menu open, the same
        // button does not call goBack, and the count stays at 1.
        shadowOf(activity.webView).setCanGoBack(true)
        activity.binding.backButton.performClick()
        idleFor(10)
        assertTrue(posted.any { it.id == "MainActivity::MID_GO_BACK" })
        assertEquals(1, shadowOf(activity.webView).goBackInvocations)
        activity.binding.menuButton!!.performClick()
        idleFor(500)
        activity.binding.backButton.performClick()
        idleFor(10)
        assertEquals(1, shadowOf(activity.webView).goBackInvocations)
    }

    @Test
    fun homeLoadsTheHomePage() {
        val activity = startedApp(server)
        // Home returns from any page to the server base, the home page in this setup.
        activity.webView.loadUrl(server.baseUrl + "/a/b")
        activity.binding.homeButton.performClick()
        idleFor(10)
        assertEquals(server.baseUrl, activity.lastUrl())
    }

    @Test
    fun shareSendsThePublicLink() {
        val activity = startedApp(server)
        activity.binding.shareButton.performClick()
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT. The shared text is the public
        // site address, not the test server's.
        val chooser = shadowOf(activity).nextStartedActivity
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("text/plain", send.type)
        assertEquals("https://www.news-portal.example", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun searchLoadsTheQueryAndHidesTheOverlays() {
        val activity = startedApp(server)
        val binding = activity.binding
        binding.searchButton.performClick()
        assertTrue(binding.searchLayout.visibility == View.VISIBLE && binding.overlay.visibility == View.VISIBLE)
        binding.closeButton.performClick()
        assertEquals(View.GONE, binding.searchLayout.visibility)
        binding.searchButton.performClick()
        // The query is form encoded, so "a b" becomes "q=a+b". Enter is delivered as an ACTION_UP
        // key event through keyListener.
        binding.searchInput.setText("a b")
        activity.keyListener.onKey(binding.searchInput, KeyEvent.KEYCODE_ENTER, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
        assertEquals(server.baseUrl + "/search?q=a+b", activity.lastUrl())
        assertTrue(binding.searchLayout.visibility == View.GONE && binding.overlay.visibility == View.GONE)
    }

    @Test
    fun reporterOpensItsPageAndTheTitleFollowsTheUrl() {
        val activity = startedApp(server)
        val binding = activity.binding
        // The title starts as the home text. Once the reporter page has loaded, the title switches
        // to the reporter text, the logo hides and the reporter button is disabled.
        assertEquals(activity.getString(R.string.text_home), binding.titleView.text)
        binding.reporterButton.performClick()
        idleFor(10)
        val reporter = activity.appConfig!!.reporterUrl
        assertEquals(reporter, activity.lastUrl())
        shadowOf(activity.webView).webChromeClient.onProgressChanged(activity.webView, 10)
        shadowOf(activity.webView).webChromeClient.onProgressChanged(activity.webView, 100)
        idleFor(10)
        assertEquals(activity.getString(R.string.text_titlebar_reporter), binding.titleView.text)
        assertEquals(View.GONE, binding.logoView.visibility)
        assertFalse(binding.reporterButton.isEnabled)
    }

    @Test
    fun firstUrlLoadAsksOnceToTurnNotificationsOn() {
        val activity = startedApp(server)
        // startedApp's first load has already raised a non-cancelable prompt. Its positive button
        // opens the app notification settings, and a later load raises no new dialog.
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(dialog.isShowing)
        assertFalse(shadowOf(dialog).isCancelable)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleFor(10)
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        shadowOf(activity.webView).webChromeClient.onProgressChanged(activity.webView, 10)
        shadowOf(activity.webView).webChromeClient.onProgressChanged(activity.webView, 100)
        idleFor(10)
        assertEquals(dialog, ShadowDialog.getLatestDialog())
    }

    @Test
    fun phonesStayInPortrait() {
        val activity = startedApp(server)
        // Requested orientation follows the sensor but stays portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.requestedOrientation)
    }
}
