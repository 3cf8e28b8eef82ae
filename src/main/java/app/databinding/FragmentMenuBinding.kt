/*
 * Inflates fragment_menu and keeps typed references to the menu's background, content, options
 * list and the containers for the items, debug, notification and theme panels. Every view is
 * required, and a missing one throws a NullPointerException naming its resource.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.evnorix.markiza.R

/** Views of layout fragment_menu, MenuFragment's panel. */
class FragmentMenuBinding(
    private val rootView: FrameLayout,
    val background: View,
    val menuContent: View,
    val optionsList: RecyclerView,
    val menuList: View,
    val debugPanel: View,
    val notificationPanel: View,
    val themePanel: View,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentMenuBinding {
            // Passing the parent with attach false gives the root layout params that fit the
            // parent without adding it yet.
            val root = inflater.inflate(R.layout.fragment_menu, parent, false) as FrameLayout
            // The root is added by hand only when asked; with a null parent nothing is added.
            if (attach) parent?.addView(root)
            fun <T : View> required(id: Int): T = root.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return FragmentMenuBinding(
                root,
                required(R.id.menu_background),
                required(R.id.menu_content),
                required(R.id.options_list),
                required(R.id.fragment_items_container),
                required(R.id.debug_fragment_container),
                required(R.id.notification_fragment_container),
                required(R.id.theme_settings_container),
            )
        }
    }
}
