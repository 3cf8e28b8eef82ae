/*
 * Holds the notification screen's scrolling root, its welcome text view and its notification
 * switch.
 */
package app.databinding

import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.switchmaterial.SwitchMaterial

/** Views of layout fragment_notification. */
class FragmentNotificationBinding(
    private val rootView: ScrollView,
    val tvWelcomeMsg: TextView,
    val switchNotification: SwitchMaterial,
) : ViewBinding {

    override fun getRoot(): ScrollView = rootView
}
