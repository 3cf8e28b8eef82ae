/*
 * Robolectric tests that drive the side menu of the main activity against a local NewsServer,
 * which is started per test instance and stopped after each test. Each test gets a started
 * activity from startedApp and opens the menu with openMenu. It then clicks rows of the options
 * list or the topics list and checks visibilities, adapter counts, messages collected in posted,
 * and the last URL the web view loaded. The helpers advance the main looper with idleFor after
 * every click, so fragment transactions and animations settle before the assertions read the
 * views.
 */
package app

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.consent.ui.IconTextHolder
import app.menu.ItemsFragment
import app.menu.MenuFragment
import app.menu.NotificationFragment
import app.model.AppScreenItem
import app.model.OptionType
import app.model.UrlItem
import backend.NewsServer
import com.evnorix.markiza.MainActivity
import com.evnorix.markiza.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import app.core.MessageBus

@RunWith(RobolectricTestRunner::class)
class MenuTest {
    /**
     * JUnit 4 makes a new test instance per test method, so each test gets its own server, and
     * stop releases it afterwards.
     */
    private val server = NewsServer().start()

    @After
    fun stop() = server.stop()

    /**
     * Clicks the menu button and idles 500 ms so the menu fragment is added and its show animation
     * has run. The cast throws if the container is empty or holds another fragment.
     */
    private fun MainActivity.openMenu(): MenuFragment {
        binding.menuButton!!.performClick()
        idleFor(500)
        return supportFragmentManager.findFragmentById(R.id.fragment_container) as MenuFragment
    }

    /**
     * Looked up again on every call, because opening a topic or going back swaps the adapter's
     * contents.
     */
    private fun MainActivity.topics() =
        (supportFragmentManager.findFragmentById(R.id.fragment_items_container) as ItemsFragment).binding.recyclerView

    /**
     * Scrolls first because findViewHolderForAdapterPosition returns null for rows that are not
     * laid out, which the !! would turn into a failure. The 100 ms lets layout happen and the 500
     * ms lets the click's effects run.
     */
    private fun RecyclerView.click(position: Int) {
        scrollToPosition(position)
        idleFor(100)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idleFor(500)
    }

    /**
     * Gives -1 when no AppScreenItem has that screen, and a click on -1 then fails on the missing
     * holder.
     */
    private fun MenuFragment.option(screen: OptionType) =
        appConfig!!.options.indexOfFirst { it is AppScreenItem && it.screen == screen }

    /**
     * The menu's background is stretched to the root height, its content is fully opaque, and both
     * lists hold exactly as many rows as the config has options and menu items.
     */
    @Test
    fun menuOpensWithTheConfigAndHides() {
        val activity = startedApp(server)
        val menu = activity.openMenu()
        assertEquals(View.VISIBLE, activity.binding.overlay.visibility)
        assertEquals(menu.binding.root.height, menu.binding.background.layoutParams.height)
        assertEquals(1f, menu.binding.menuContent.alpha)
        assertEquals(menu.appConfig!!.options.size, menu.binding.optionsList.adapter!!.itemCount)
        assertEquals(menu.appConfig!!.menuItems.size, activity.topics().adapter!!.itemCount)
        // A second click on the menu button hides the menu: MID_HIDE_MENU is posted within 10 ms,
        // and only after the further 500 ms are the fragment removed and the overlay gone.
        activity.binding.menuButton!!.performClick()
        idleFor(10)
        assertTrue(posted.any { it.id == "MenuFragment::MID_HIDE_MENU" })
        idleFor(500)
        assertNull(activity.supportFragmentManager.findFragmentById(R.id.fragment_container))
        assertEquals(View.GONE, activity.binding.overlay.visibility)
    }

    @Test
    fun urlOptionLoadsItsPage() {
        val activity = startedApp(server)
        val menu = activity.openMenu()
        val index = menu.appConfig!!.options.indexOfFirst { it is UrlItem }
        menu.binding.optionsList.click(index)
        // The option click posts MESSAGE_ID_OPTION and makes the web view load that UrlItem's url.
        assertTrue(posted.any { it.id == "MenuFragment::MESSAGE_ID_OPTION" })
        assertEquals((menu.appConfig!!.options[index] as UrlItem).url, activity.lastUrl())
    }

    @Test
    fun topicsOpenTheirSubsectionsAndLoadLeaves() {
        val activity = startedApp(server)
        val menu = activity.openMenu()
        val items = menu.appConfig!!.menuItems
        // Picks a topic whose first subsection is a leaf, so one click opens exactly one level and
        // clicking row 1 loads a page instead of opening deeper.
        val parent = items.indexOfFirst { it.subsections.isNotEmpty() && it.subsections[0].subsections.isEmpty() }
        activity.topics().click(parent)
        // The opened level has one row more than the subsections. Clicking that leading row 0
        // later brings back the full top-level list.
        assertEquals(1 + items[parent].subsections.size, activity.topics().adapter!!.itemCount)
        val adapter = activity.topics().adapter!!
        // Binding the same holder to row 0 and then to row 1 checks that nothing row 0 set carries
        // over. Row 1's icon must end up GONE.
        val reused = adapter.createViewHolder(activity.topics(), 1) as IconTextHolder
        adapter.bindViewHolder(reused, 0)
        adapter.bindViewHolder(reused, 1)
        assertEquals(View.GONE, reused.iconView.visibility)
        activity.topics().click(1)
        assertTrue(posted.any { it.id == "MenuFragment::MID_OPEN_MENU_ITEM" })
        assertEquals(items[parent].subsections[0].url, activity.lastUrl())
        activity.topics().click(0)
        assertEquals(items.size, activity.topics().adapter!!.itemCount)
    }

    @Test
    fun panelsOpenOneAtATimeAndCloseOnASecondClickOrBack() {
        val activity = startedApp(server)
        val menu = activity.openMenu()
        // The "menu_prefs" file keeps the title of the open option under "highlighted_option" and
        // drops it once no panel is open.
        val prefs = activity.getSharedPreferences("menu_prefs", 0)
        menu.binding.optionsList.click(menu.option(OptionType.NOTIFICATION))
        assertEquals(View.VISIBLE, menu.binding.notificationPanel.visibility)
        assertEquals(View.GONE, menu.binding.menuList.visibility)
        assertTrue(menu.childFragmentManager.findFragmentById(R.id.notification_fragment_container) is NotificationFragment)
        assertEquals(menu.appConfig!!.options[menu.option(OptionType.NOTIFICATION)].title, prefs.getString("highlighted_option", null))
        // Panels open one at a time: choosing THEME hides the notification panel, and a second
        // click on THEME closes it and shows the menu list again.
        menu.binding.optionsList.click(menu.option(OptionType.THEME))
        assertEquals(View.VISIBLE, menu.binding.themePanel.visibility)
        assertEquals(View.GONE, menu.binding.notificationPanel.visibility)
        menu.binding.optionsList.click(menu.option(OptionType.THEME))
        assertEquals(View.GONE, menu.binding.themePanel.visibility)
        assertEquals(View.VISIBLE, menu.binding.menuList.visibility)
        assertNull(prefs.getString("highlighted_option", null))
        // Back closes an open panel and restores the menu list instead of closing the whole menu.
        menu.binding.optionsList.click(menu.option(OptionType.NOTIFICATION))
        activity.onBackPressedDispatcher.onBackPressed()
        idleFor(500)
        assertEquals(View.GONE, menu.binding.notificationPanel.visibility)
        assertEquals(View.VISIBLE, menu.binding.menuList.visibility)
    }

    @Test
    fun recreationRestoresTheThemePanel() {
        // Uses launchApp rather than startedApp because recreate needs the ActivityController.
        val controller = launchApp(server)
        waitFor { controller.get().webFragment.appConfig != null }
        idleFor(2000)
        val menu = controller.get().openMenu()
        menu.binding.optionsList.click(menu.option(OptionType.THEME))
        // After recreate the old fragment belongs to the destroyed activity, so the restored
        // MenuFragment is looked up on the new one.
        controller.recreate()
        idleFor(500)
        val restored = controller.get().supportFragmentManager.findFragmentById(R.id.fragment_container) as MenuFragment
        assertEquals(View.VISIBLE, restored.binding.themePanel.visibility)
    }

    @Test
    fun aConfigLoadedWhileOpenRebuildsTheLists() {
        val activity = startedApp(server)
        val menu = activity.openMenu()
        // Same config with only the first menu item, posted under the id the web fragment uses for
        // a loaded config.
        val config = menu.appConfig!!.copy(menuItems = arrayListOf(menu.appConfig!!.menuItems[0]))
        MessageBus.post(config, "WebViewFragment::MID_APP_CONFIG_LOADED")
        idleFor(500)
        assertEquals(1, activity.topics().adapter!!.itemCount)
        assertEquals(config.options.size, menu.binding.optionsList.adapter!!.itemCount)
    }

    /**
     * The qualifiers give a 600 dp wide landscape screen, where the menu fragment is present
     * without any click.
     */
    @Test
    @Config(qualifiers = "sw600dp-land")
    fun onTabletsInLandscapeTheSidePanelShowsAndBackHidesIt() {
        val activity = startedApp(server)
        idleFor(500)
        val menu = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as MenuFragment
        // The parent of the menu root is shifted left by at least one pixel, the state this test
        // takes as the side panel showing.
        assertTrue((menu.binding.root.parent as View).translationX <= -1f)
        activity.onBackPressedDispatcher.onBackPressed()
        idleFor(500)
        // Back on the tablet sets menuHidden and removes the menu fragment.
        assertTrue(menu.menuHidden)
        assertNull(activity.supportFragmentManager.findFragmentById(R.id.fragment_container))
    }
}
