/*
 * The notification switch starts a ConfigFetchAction on a background thread, with mode 1 and
 * callback mode 0 when turned on, and mode 2 and callback mode 1 when turned off. The theme boxes
 * act as a radio group: unchecking the only checked box checks it again, and checking a box clears
 * the others before the choice is saved.
 */
package app.listeners

import android.widget.CompoundButton
import app.core.AppSession
import app.core.ThreadUtils
import app.menu.MenuCallback
import app.menu.NotificationFragment
import app.menu.ThemeFragment
import app.network.ConfigFetchAction

/**
 * Kind 1 switches push notifications on or off; kind 2 keeps one theme box checked and stores its
 * index under "theme".
 */
class CheckedChangeHandler(@JvmField val kind: Int, @JvmField val target: Any) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (kind) {
            1 -> {
                val fragment = target as NotificationFragment
                ThreadUtils.runInBackground(
                    if (isChecked) ConfigFetchAction(fragment, MenuCallback(fragment, 0), 1)
                    else ConfigFetchAction(fragment, MenuCallback(fragment, 1), 2)
                )
            }
            else -> {
                val binding = (target as ThemeFragment).binding
                // This list order sets the stored index: black 0, auto 1, white 2. That matches
                // Theme's ordinals DARK, AUTO, LIGHT.
                val boxes = listOf(binding.modeBlackCb, binding.modeAutoCb, binding.modeWhiteCb)
                if (!isChecked) {
                    if (boxes.none { it.isChecked }) button.isChecked = true
                    return
                }
                boxes.filter { it !== button }.forEach { it.isChecked = false }
                (target.prefs.value as AppSession).preferences.edit().putInt("theme", boxes.indexOf(button)).apply()
            }
        }
    }
}
