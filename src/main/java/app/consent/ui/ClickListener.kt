/*
 * A single click listener serves several kinds of list row: the integer kind picks the handler,
 * and owner and item are cast to the types that handler expects. Kind 0 handles the options menu.
 * Its app-screen entries toggle the notification, theme or debug panel, and its URL entries are
 * posted on the main thread. Kind 1 posts the chosen topic to the MessageBus, and every other kind
 * passes owner, item and the clicked view to a function on one of the imported types. Panel
 * changes fade a view over 150 ms and then run a FragmentRevealTask with a mode number.
 */
package app.consent.ui

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import app.core.Message
import com.evnorix.markiza.R
import app.core.MessageBus
import app.core.ThreadUtils
import app.core.ScreenState
import app.error.UnknownItemException
import app.menu.DebugSettingsFragment
import app.menu.FragmentRevealTask
import app.menu.NotificationFragment
import app.model.AppScreenItem
import app.model.OptionItem
import app.model.OptionType
import app.model.TopicItem
import app.model.UrlItem
import app.network.ServiceAction
import io.didomi.sdk.A2_2
import io.didomi.sdk.A4
import io.didomi.sdk.A8
import io.didomi.sdk.B5
import io.didomi.sdk.C7
import io.didomi.sdk.D4
import io.didomi.sdk.D8
import io.didomi.sdk.F4
import io.didomi.sdk.H8
import io.didomi.sdk.M6
import io.didomi.sdk.O8
import io.didomi.sdk.R7
import io.didomi.sdk.S6
import io.didomi.sdk.W3
import io.didomi.sdk.k6
import io.didomi.sdk.r6
import io.didomi.sdk.r7
import io.didomi.sdk.s7
import io.didomi.sdk.v6
import io.didomi.sdk.v7
import io.didomi.sdk.w7
import io.didomi.sdk.x6
import io.didomi.sdk.z4

/**
 * Nothing is checked when the listener is built. A kind paired with the wrong owner or item type
 * fails with a ClassCastException only when the row is clicked.
 */
class ClickListener(val kind: Int, val owner: Any, val item: Any) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // Kind 0 comes from MenuAdapter.onBindViewHolder, which passes the adapter itself
                // and the bound OptionItem.
                val adapter = owner as MenuAdapter
                val menuItem = item as OptionItem
                val fragment = adapter.listener.fragment
                if (menuItem is AppScreenItem) {
                    when (menuItem.screen) {
                        OptionType.NOTIFICATION -> {
                            // Tapping the notification entry toggles its panel: a hidden panel is
                            // opened, and a visible one is faded out.
                            if (fragment.binding.notificationPanel.visibility != View.VISIBLE) {
                                // Opening the notification panel from the theme or debug panel
                                // first drops that panel's selection and highlight.
                                if (fragment.binding.themePanel.visibility == View.VISIBLE) {
                                    fragment.selectedOption = null
                                    fragment.clearHighlight()
                                }
                                if (fragment.binding.debugPanel.visibility == View.VISIBLE) {
                                    fragment.selectedOption = null
                                    fragment.clearHighlight()
                                }
                                // The entry to select is looked up again in the fragment's current
                                // option list, so selectedOption holds that list's instance.
                                val notificationItem = (fragment.menuItems.value as List<OptionItem>).firstOrNull {
                                    it is AppScreenItem && it.screen == OptionType.NOTIFICATION
                                }
                                // The other two panels are hidden at once without animation; only
                                // the menu list fades.
                                fragment.binding.themePanel.visibility = View.GONE
                                fragment.binding.debugPanel.visibility = View.GONE
                                fragment.selectedOption = notificationItem
                                // The saved title is null when the options contain no notification
                                // entry.
                                fragment.requireContext().getSharedPreferences("menu_prefs", Context.MODE_PRIVATE).edit()
                                    .putString("highlighted_option", notificationItem?.title).apply()
                                // updateHighlight runs after selectedOption is reassigned, so the
                                // notification entry is the one drawn as selected.
                                fragment.updateHighlight()
                                // Reveal mode 1 runs only when the 150 ms fade of the menu list
                                // ends, not at the tap.
                                fragment.binding.menuList.animate().alpha(0.0f).setDuration(150L)
                                    .withEndAction(FragmentRevealTask(fragment, 1)).start()
                                // The notification fragment is added only when its container is
                                // empty, so reopening the panel reuses the instance already there.
                                if (fragment.childFragmentManager.findFragmentById(R.id.notification_fragment_container) == null) {
                                    val childFragmentManager = fragment.childFragmentManager
                                    val transaction = childFragmentManager.beginTransaction()
                                    transaction.replace(R.id.notification_fragment_container, NotificationFragment(), null)
                                    transaction.commit()
                                }
                            } else {
                                // On close the selection is cleared before the panel fades, and
                                // reveal mode 5 runs at the end of the fade.
                                fragment.selectedOption = null
                                fragment.clearHighlight()
                                fragment.updateHighlight()
                                fragment.binding.notificationPanel.animate().alpha(0.0f).setDuration(150L)
                                    .withEndAction(FragmentRevealTask(fragment, 5)).start()
                            }
                        }
                        OptionType.THEME -> {
                            // The theme entry toggles its panel: a visible panel is faded out and
                            // handed to reveal mode 3.
                            if (fragment.binding.themePanel.visibility == View.VISIBLE) {
                                fragment.selectedOption = null
                                fragment.clearHighlight()
                                fragment.updateHighlight()
                                fragment.binding.themePanel.animate().alpha(0.0f).setDuration(150L)
                                    .withEndAction(FragmentRevealTask(fragment, 3)).start()
                            } else {
                                // Before the theme settings open, a visible notification or debug
                                // panel has its selection and highlight dropped.
                                if (fragment.binding.notificationPanel.visibility == View.VISIBLE) {
                                    fragment.selectedOption = null
                                    fragment.clearHighlight()
                                }
                                if (fragment.binding.debugPanel.visibility == View.VISIBLE) {
                                    fragment.selectedOption = null
                                    fragment.clearHighlight()
                                }
                                fragment.showThemeSettings()
                            }
                        }
                        // The debug entry toggles like the notification entry, with reveal mode 4
                        // on close and mode 2 on open.
                        OptionType.DEBUG -> {
                            if (fragment.binding.debugPanel.visibility == View.VISIBLE) {
                                fragment.selectedOption = null
                                fragment.clearHighlight()
                                fragment.updateHighlight()
                                fragment.binding.debugPanel.animate().alpha(0.0f).setDuration(150L)
                                    .withEndAction(FragmentRevealTask(fragment, 4)).start()
                            } else {
                                if (fragment.binding.themePanel.visibility == View.VISIBLE) {
                                    fragment.selectedOption = null
                                    fragment.clearHighlight()
                                }
                                if (fragment.binding.notificationPanel.visibility == View.VISIBLE) {
                                    fragment.selectedOption = null
                                    fragment.clearHighlight()
                                }
                                // Unlike the notification path, opening debug never makes the
                                // debug entry the selectedOption; the highlight is only cleared
                                // and redrawn.
                                fragment.binding.themePanel.visibility = View.GONE
                                fragment.binding.notificationPanel.visibility = View.GONE
                                fragment.clearHighlight()
                                fragment.updateHighlight()
                                fragment.binding.menuList.animate().alpha(0.0f).setDuration(150L)
                                    .withEndAction(FragmentRevealTask(fragment, 2)).start()
                                // As with notifications, the debug settings fragment is created
                                // only when its container has none.
                                if (fragment.childFragmentManager.findFragmentById(R.id.debug_fragment_container) == null) {
                                    val childFragmentManager = fragment.childFragmentManager
                                    val transaction = childFragmentManager.beginTransaction()
                                    transaction.replace(R.id.debug_fragment_container, DebugSettingsFragment(), null)
                                    transaction.commit()
                                }
                            }
                        }
                    }
                } else {
                    // Any entry that is neither an app screen nor a URL ends in
                    // UnknownItemException.
                    if (menuItem !is UrlItem) {
                        throw UnknownItemException()
                    }
                    // On tablets the menu is hidden before the URL entry is handled.
                    if (ScreenState.current().isTablet()) {
                        fragment.hideMenu()
                    }
                    fragment.selectedOption = null
                    fragment.updateHighlight()
                    // The URL entry is wrapped with its message id string and handed to
                    // ServiceAction kind 4 on the main thread.
                    val message = Message(menuItem, "MenuFragment::MESSAGE_ID_OPTION")
                    ThreadUtils.runOnMainThread(ServiceAction(4, message))
                }
            }
            1 -> {
                val adapter = owner as TopicsAdapter
                val menuItem = item as TopicItem
                // Kind 1 comes from TopicsAdapter rows. The selected topic is posted under the
                // TopicsFragment id string.
                MessageBus.post(menuItem, "TopicsFragment::MID_TOPIC_ITEM_SELECTED")
            }
            // Kinds 2 to 12 each cast owner and item to fixed types and pass them on with the
            // clicked view.
            2 -> A8.w(owner as A8, item as AppCompatButton, v)
            3 -> B5.c(owner as B5, item as W3, v)
            4 -> D4.c(owner as z4, item as D4, v)
            5 -> F4.d(owner as F4, item as A4, v)
            6 -> O8.c(owner as H8.a_2, item as D8.c_2, v)
            7 -> R7.w(owner as A2_2, item as R7, v)
            8 -> S6.b(owner as M6.a_2, item as k6.f_2, v)
            9 -> {
                val vendorItem = item as r6
                r6.t(owner as A2_2, vendorItem, v)
            }
            10 -> s7.b(owner as C7.a_2, item as r7.a_2, v)
            11 -> v7.c(owner as r7.a_2, item as C7.d_2, v)
            12 -> w7.c(owner as r7.a_2, item as C7.e_2, v)
            else -> x6.i(owner as x6, item as v6.b_2, v)
        }
    }
}
