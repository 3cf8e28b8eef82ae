package app.debug

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.evnorix.markiza.R

/** Views of layout fragment_menu, MenuFragment's panel. */
class DebugBinding(
    private val rootView: FrameLayout,
    val background: View,
    val scrollView: View,
    val optionsList: RecyclerView,
    val itemsContainer: View,
    val debugContainer: View,
    val settingsContainer: View,
    val themeSettingsContainer: View,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    val menuContent get() = scrollView
    val overlay get() = scrollView
    val menuList get() = itemsContainer
    val progress get() = itemsContainer
    val debugPanel get() = debugContainer
    val firstPanel get() = debugContainer
    val notificationPanel get() = settingsContainer
    val secondPanel get() = settingsContainer
    val topicsPanel get() = themeSettingsContainer
    val thirdPanel get() = themeSettingsContainer

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): DebugBinding {
            val root = inflater.inflate(R.layout.fragment_menu, parent, false) as FrameLayout
            if (attach) parent?.addView(root)
            fun <T : View> required(id: Int): T = root.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return DebugBinding(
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
