package debugui

import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** The views of layout debug_settings that DebugSettingsFragment keeps. */
class DebugSettingsBinding(
    private val rootView: ScrollView,
    val firstText: TextView,
    val secondText: TextView,
) : ViewBinding {

    override fun getRoot(): ScrollView = rootView
}
