/*
 * Routes message-bus events for the menu screen. A chosen topic is either opened through a
 * MID_OPEN_MENU_ITEM message or expanded into its subsections. A separator entry restores the
 * top-level list. Hide messages for panels are turned into a click on the matching option, and a
 * loaded configuration is applied to the menu before the items list is rebuilt. Each list change
 * replaces the fragment in fragment_items_container through the parent fragment manager, so only
 * one items list is shown at a time.
 */
package app.menu

import app.core.BusListener
import app.core.Message
import app.core.ThreadUtils
import app.core.ScreenState
import app.consent.ui.ClickListener
import app.model.AppConfig
import app.model.AppScreenItem
import app.model.OptionType
import app.model.BaseItem
import app.model.SelectableItem
import app.model.SeparatorItem
import app.model.TopicItem
import app.network.ServiceAction
import androidx.core.os.bundleOf
import com.evnorix.markiza.R

/**
 * MenuFragment creates two separate instances of this handler: one is passed to the adapter and
 * one observes the bus.
 */
class MenuEventHandler(val fragment: MenuFragment) : BusListener {
    override fun onMessage(mid: Message) {
        when (mid.id) {
            "TopicsFragment::MID_TOPIC_ITEM_SELECTED" -> {
                // The cast assumes this message always carries a TopicItem; any other payload
                // throws ClassCastException.
                val item = mid.data as TopicItem
                when (item) {
                    is BaseItem -> {
                        // The inner item goes on the main thread to ServiceAction kind 4 inside a
                        // MID_OPEN_MENU_ITEM message. The menu only closes itself on tablets.
                        ThreadUtils.runOnMainThread(ServiceAction(4, Message(item.item, "MenuFragment::MID_OPEN_MENU_ITEM")))
                        if (ScreenState.current().isTablet()) {
                            fragment.hideMenu()
                        }
                    }
                    is SelectableItem -> {
                        val data = item.item
                        when {
                            // A topic with 3 subsections becomes a list of 4 entries: the
                            // separator first, then the 3 subsections in their original order.
                            data.subsections.isNotEmpty() -> {
                                val fm = fragment.parentFragmentManager
                                val tx = fm.beginTransaction()
                                // The enter animation is slide_in_left and the exit is
                                // slide_out_right; the zeros leave the pop animations unset.
                                tx.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, 0, 0)
                                // The separator entry leads back to the top-level list, followed by the subsections
                                val separatedItems = ArrayList<TopicItem>()
                                separatedItems.add(SeparatorItem())
                                val items = data.subsections.map { sub -> SelectableItem(sub, false) }
                                separatedItems.addAll(items)
                                tx.replace(R.id.fragment_items_container, ItemsFragment().apply {
                                    arguments = bundleOf(Pair("ARG_ITEMS", ArrayList(separatedItems)))
                                }, null)
                                tx.commit()
                            }
                            else -> {
                                // A leaf topic with no subsections is opened the same way as a
                                // BaseItem.
                                ThreadUtils.runOnMainThread(ServiceAction(4, Message(data, "MenuFragment::MID_OPEN_MENU_ITEM")))
                                if (ScreenState.current().isTablet()) {
                                    fragment.hideMenu()
                                }
                            }
                        }
                    }
                    is SeparatorItem -> {
                        // The top level is rebuilt from appConfig.menuItems; while no config is
                        // loaded, the list comes out empty.
                        val fm = fragment.parentFragmentManager
                        val tx = fm.beginTransaction()
                        tx.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, 0, 0)
                        tx.replace(R.id.fragment_items_container, ItemsFragment().apply {
                            arguments = bundleOf(Pair("ARG_ITEMS", ArrayList(MenuFragment.buildItems(fragment.appConfig?.menuItems ?: emptyList()))))
                        }, null)
                        tx.commit()
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            "NotificationFragment:MID_HIDE_NOTIFICATIONS",
            "NotificationFragment:MID_HIDE_THEME",
            "DebugSettingsFragment:MID_HIDE_DEBUG_SETTINGS" -> {
                // Back in an open panel closes it the way a second click on its entry does.
                val screen = when (mid.id) {
                    "NotificationFragment:MID_HIDE_NOTIFICATIONS" -> OptionType.NOTIFICATION
                    "NotificationFragment:MID_HIDE_THEME" -> OptionType.THEME
                    else -> OptionType.DEBUG
                }
                // If applyConfig has not run yet there is no adapter, so the hide message is
                // dropped.
                val adapter = fragment.adapter ?: return
                // Only the first AppScreenItem for that screen receives the click; if none
                // matches, nothing happens.
                adapter.items.firstOrNull { it is AppScreenItem && it.screen == screen }
                    ?.let { ClickListener(0, adapter, it).onClick(fragment.binding.root) }
            }
            "MainActivity::MID_HIDE_MENU_REQUEST" -> {
                fragment.hideMenu()
            }
            "WebViewFragment::MID_APP_CONFIG_LOADED" -> {
                // The config is stored before it is applied, so the rebuild below reads the new
                // menuItems and not an empty fallback.
                val config = mid.data as AppConfig
                fragment.appConfig = config
                fragment.applyConfig(config)
                val fm = fragment.parentFragmentManager
                val tx = fm.beginTransaction()
                // No custom animations are set here, so the new list appears without sliding.
                tx.replace(R.id.fragment_items_container, ItemsFragment().apply {
                    arguments = bundleOf(Pair("ARG_ITEMS", ArrayList(MenuFragment.buildItems(fragment.appConfig?.menuItems ?: emptyList()))))
                }, null)
                tx.commit()
            }
        }
    }
}
