/*
 * Runnable that switches the menu fragment's binding between its menu list and one of three
 * panels, chosen by the kind given at construction. The view being left is hidden at once, and the
 * view being shown fades in over 150 ms. The binding is read when run() executes, not at
 * construction, so the views must still exist at that point.
 */
package app.menu

import android.view.View

class FragmentRevealTask(private val fragment: MenuFragment, private val kind: Int) : Runnable {

    override fun run() {
        // Kinds 0-2 hide the menu list and fade in the theme, notification or debug panel. Kinds 3-5
        // hide one of those panels and fade in the menu list. Any other value behaves like kind 5.
        when (kind) {
            0 -> {
                fragment.binding.run {
                    menuList.visibility = View.GONE
                    // Alpha is set to zero before the panel becomes visible, so it does not show
                    // at full opacity for a frame before the fade starts.
                    themePanel.alpha = 0.0f
                    themePanel.visibility = View.VISIBLE
                    themePanel.animate().alpha(1.0f).setDuration(150L).start()
                }
            }

            1 -> {
                fragment.binding.run {
                    menuList.visibility = View.GONE
                    notificationPanel.alpha = 0.0f
                    notificationPanel.visibility = View.VISIBLE
                    notificationPanel.animate().alpha(1.0f).setDuration(150L).start()
                }
            }

            2 -> {
                fragment.binding.run {
                    menuList.visibility = View.GONE
                    debugPanel.alpha = 0.0f
                    debugPanel.visibility = View.VISIBLE
                    debugPanel.animate().alpha(1.0f).setDuration(150L).start()
                }
            }

            3 -> {
                fragment.binding.run {
                    // The outgoing view gets no fade, and GONE also stops it from taking up layout
                    // space.
                    themePanel.visibility = View.GONE
                    menuList.alpha = 0.0f
                    menuList.visibility = View.VISIBLE
                    menuList.animate().alpha(1.0f).setDuration(150L).start()
                }
            }

            4 -> {
                fragment.binding.run {
                    debugPanel.visibility = View.GONE
                    menuList.alpha = 0.0f
                    menuList.visibility = View.VISIBLE
                    menuList.animate().alpha(1.0f).setDuration(150L).start()
                }
            }

            else -> {
                fragment.binding.run {
                    notificationPanel.visibility = View.GONE
                    menuList.alpha = 0.0f
                    menuList.visibility = View.VISIBLE
                    menuList.animate().alpha(1.0f).setDuration(150L).start()
                }
            }
        }
    }
}
