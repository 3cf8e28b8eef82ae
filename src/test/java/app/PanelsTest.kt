/*
 * Robolectric tests of the panels opened from the menu options: theme, notification and debug.
 * openPanel clicks the menu button, finds the option row whose AppScreenItem has the wanted screen
 * and clicks it. It returns the MenuFragment, whose child fragment manager holds each panel's
 * fragment. Tests then check the checkboxes and the stored theme, the JavaScript evaluated on page
 * start, push registration through Pushwoosh with a failing request, and how a panel answers back
 * presses.
 */
package app

import app.menu.MenuFragment
import app.menu.NotificationFragment
import app.menu.ThemeFragment
import app.model.AppScreenItem
import app.model.OptionType
import backend.NewsServer
import com.evnorix.markiza.MainActivity
import com.evnorix.markiza.R
import com.pushwoosh.Pushwoosh
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PanelsTest {
    private val server = NewsServer().start()

    @After
    fun stop() = server.stop()

    /**
     * Unlike MenuTest's click this does not scroll. It relies on the option row already being laid
     * out, and a null holder fails the !!.
     */
    private fun MainActivity.openPanel(screen: OptionType): MenuFragment {
        binding.menuButton!!.performClick()
        idleFor(500)
        val menu = supportFragmentManager.findFragmentById(R.id.fragment_container) as MenuFragment
        val index = menu.appConfig!!.options.indexOfFirst { it is AppScreenItem && it.screen == screen }
        menu.binding.optionsList.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        idleFor(500)
        return menu
    }

    @Test
    fun themeKeepsOneBoxCheckedAndTheNextPageUsesIt() {
        val activity = startedApp(server)
        val menu = activity.openPanel(OptionType.THEME)
        val theme = menu.childFragmentManager.findFragmentById(R.id.theme_settings_container) as ThemeFragment
        // White starts checked. The first click on black unchecks white, and a second click on
        // black leaves black checked instead of clearing it, so one box is always on.
        assertTrue(theme.binding.modeWhiteCb.isChecked)
        theme.binding.modeBlackCb.performClick()
        assertFalse(theme.binding.modeWhiteCb.isChecked)
        theme.binding.modeBlackCb.performClick()
        assertTrue(theme.binding.modeBlackCb.isChecked)
        // Choosing black stores theme 0. The 2 is only the default used if the key were absent.
        assertEquals(0, activity.webView.appSession.preferences.getInt("theme", 2))
        // Simulating a page start makes the client evaluate a script naming the dark theme class.
        shadowOf(activity.webView).webViewClient.onPageStarted(activity.webView, server.baseUrl, null)
        assertTrue(shadowOf(activity.webView).lastEvaluatedJavascript.contains("-dark-theme"))
    }

    @Test
    fun notificationSwitchRegistersAndGoesBackOnFailure() {
        val activity = startedApp(server)
        val menu = activity.openPanel(OptionType.NOTIFICATION)
        val panel = menu.childFragmentManager.findFragmentById(R.id.notification_fragment_container) as NotificationFragment
        assertTrue(panel.binding.tvWelcomeMsg.text.contains("4.1.10 - google"))
        assertFalse(panel.binding.switchNotification.isChecked)
        // The first click registers for pushes, and the wait lasts until a token exists.
        // failNextRequest then makes the second click's request fail, so the switch returns to
        // checked, the token stays and a toast shows.
        panel.binding.switchNotification.performClick()
        waitFor { Pushwoosh.getInstance().pushToken != null }
        Pushwoosh.getInstance().failNextRequest()
        panel.binding.switchNotification.performClick()
        waitFor { panel.binding.switchNotification.isChecked }
        assertNotNull(Pushwoosh.getInstance().pushToken)
        assertEquals(activity.getString(2131755389), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun debugPanelFragmentRemovesItself() {
        val activity = startedApp(server)
        val menu = activity.openPanel(OptionType.DEBUG)
        // The debug panel becomes visible while its fragment container stays empty.
        assertEquals(android.view.View.VISIBLE, menu.binding.debugPanel.visibility)
        assertNull(menu.childFragmentManager.findFragmentById(R.id.debug_fragment_container))
    }

    @Test
    fun panelBackPostsItsHideOnlyWhileShown() {
        val activity = startedApp(server)
        val menu = activity.openPanel(OptionType.THEME)
        val theme = menu.childFragmentManager.findFragmentById(R.id.theme_settings_container) as ThemeFragment
        // While the panel shows, back is consumed and returns true. After 500 ms it is hidden and
        // back returns false, leaving the press to others.
        assertTrue(theme.onBackPressed())
        idleFor(500)
        assertFalse(theme.onBackPressed())
    }
}
