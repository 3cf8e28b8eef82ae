/*
 * Inflates activity_main once and keeps typed references to its toolbar buttons, title, logo,
 * search bar, overlay and fragment host, so callers read fields instead of looking views up. Every
 * view except the menu button is required, and a missing one stops inflation with an error naming
 * its resource. The menu button is looked up without that check and is null when the layout lacks
 * it.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.evnorix.markiza.R

/** Views of layout activity_main: the toolbar, the search bar and overlay, and the fragment hosts. */
class ActivityBinding(
    private val rootView: View,
    val backButton: View,
    val homeButton: View,
    val menuButton: View?,
    val reporterButton: View,
    val searchButton: View,
    val shareButton: View,
    val closeButton: View,
    val titleView: TextView,
    val logoView: ImageView,
    val searchLayout: View,
    val searchInput: EditText,
    val overlay: View,
    val sideMenu: View,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityBinding {
            // The layout is inflated with no parent, so the caller has to attach the returned root
            // itself.
            val view = inflater.inflate(R.layout.activity_main, null, false)
            // If findViewById finds nothing, this throws a NullPointerException whose message
            // carries the missing ID's resource name, which tells which view is absent.
            fun <T : View> required(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The sideMenu field is bound to the fragment_container view.
            return ActivityBinding(
                view,
                required(R.id.back_button),
                required(R.id.home_button),
                view.findViewById(R.id.menu_button),
                required(R.id.reporter_button),
                required(R.id.search_button),
                required(R.id.share_button),
                required(R.id.close_button),
                required(R.id.title_view),
                required(R.id.logo_view),
                required(R.id.search_layout),
                required(R.id.search_input),
                required(R.id.overlay),
                required(R.id.fragment_container),
            )
        }
    }
}
