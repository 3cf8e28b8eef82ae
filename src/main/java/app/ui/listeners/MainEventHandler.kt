/*
 * Reacts to bus messages by their id and writes the activity's appConfig and currentUrl fields. It
 * also hides the overlays whenever the soft keyboard closes. Most ids only refresh the toolbar.
 * Others turn the overlay off, enable the toolbar buttons again, store the config or URL, or open
 * a deep link after the intro animation. The first loaded URL also runs a one-time check for
 * notifications. That check records a flag in the session preferences and shows a dialog only when
 * there is no push token.
 */
package app.ui.listeners

import androidx.core.content.edit
import androidx.core.view.isVisible
import app.core.BusListener
import app.core.Message
import app.core.ScreenState
import app.model.AppConfig
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.pushwoosh.Pushwoosh
import com.evnorix.markiza.MainActivity
import com.evnorix.markiza.R
import viewutils.KeyboardListener

/**
 * Handles bus messages and soft keyboard changes for MainActivity. Message ids not listed here are
 * ignored.
 */
class MainEventHandler(@JvmField val activity: MainActivity) : BusListener,
    KeyboardListener {
    override fun onKeyboardVisibilityChanged(isShown: Boolean) {
        // Only a hidden keyboard acts here; a shown one does nothing in this callback.
        if (!isShown) {
            activity.hideOverlays()
        }
    }

    override fun onMessage(message: Message) {
        when (message.id) {
            "NotificationFragment:MID_HIDE_THEME",
            "NotificationFragment:MID_HIDE_NOTIFICATIONS",
            "WebViewFragment::MID_NO_CONNECTION",
            "MenuFragment::MESSAGE_ID_OPTION",
            "WebViewFragment::MID_SHARE_CHANGED" -> {
                activity.updateToolbar()
            }
            "WebViewFragment::MID_APP_CONFIG_LOADED" -> with(activity) { appConfig = message.data as AppConfig }
            "MenuFragment::MID_OPEN_MENU_ITEM" -> with(activity) { updateToolbar() }
            "MenuFragment::MID_HIDE_MENU" -> {
                with(activity) {
                    binding.overlay.isVisible = false
                    updateToolbar()
                }
            }
            "WebViewFragment::MID_CONNECTION_RESTORED" -> {
                // A restored connection enables the search, menu and home buttons again. The menu
                // button can be missing, so its update is skipped.
                activity.binding.apply {
                    searchButton.isEnabled = true
                    menuButton?.isEnabled = true
                    homeButton.isEnabled = true
                }
                val state = ScreenState.current()
                // The config fragment is shown only when the state reports a tablet in landscape.
                if (state.isTablet() && state.isLandscape()) activity.showAppConfigFragment()
            }
            "WebViewFragment::MID_URL_LOADED" -> with(activity) {
                // A non-String payload becomes null through the safe cast rather than throwing.
                currentUrl = message.data as? String
                updateToolbar()

                // The lazy value must be the AppSession built by ViewBindingProvider; any other
                // value fails this cast.
                val prefs = (fragmentLazy.value as app.core.AppSession).preferences
                // The flag is written before the token check, so the prompt is considered only
                // once, even when a token exists and no dialog appears.
                if(!prefs.getBoolean("wasNotificationDialogDisplayed", false)) {
                    prefs.edit {
                        putBoolean("wasNotificationDialogDisplayed", true)
                    }
                    val pushToken = Pushwoosh.getInstance().pushToken
                    if (pushToken == null) {
                        // The dialog cannot be cancelled, so it closes only through the settings
                        // button or the cancel button.
                        MaterialAlertDialogBuilder(this, R.style.DialogTheme)
                            .setTitle(R.string.notification_dialog_title)
                            .setMessage(R.string.notification_dialog_message)
                            .setPositiveButton(R.string.settings, DialogListener(0))
                            .setNegativeButton(R.string.cancel, DialogListener(1))
                            .setCancelable(false)
                            .create().show()
                    }
                }
            }
            "MainActivity::MID_INTRO_ANIMATION_ENDED" -> {
                // Deep links wait for the intro animation and run only when the launching intent
                // carries data.
                if (activity.intent?.data != null) {
                    activity.handleDeepLink(activity.intent)
                }
            }
        }
    }
}
