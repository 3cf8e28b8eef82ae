/*
 * Lets the user pick one of three theme modes with check boxes that share themeListener. The saved
 * choice is read from the AppSession preferences reached through the lazy prefs, and a back press
 * posts a hide message when the container is visible.
 */
package app.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ScrollView
import app.core.AppSession
import app.core.BindingFragment
import app.core.MessageBus
import app.core.Theme
import app.databinding.FragmentThemeBinding
import app.listeners.CheckedChangeHandler
import app.network.ServiceAction
import com.evnorix.markiza.R

class ThemeFragment : BindingFragment<FragmentThemeBinding>() {

    /**
     * Resolved on first use in onViewCreated, where its value is cast to AppSession.
     */
    @JvmField
    val prefs: Lazy<*> = lazy(ServiceAction(3, this))

    @JvmField
    val themeListener: CheckedChangeHandler = CheckedChangeHandler(2, this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Listeners are attached before the saved mode is checked, so themeListener also receives
        // that initial check.
        binding.modeWhiteCb.setOnCheckedChangeListener(themeListener)
        binding.modeBlackCb.setOnCheckedChangeListener(themeListener)
        binding.modeAutoCb.setOnCheckedChangeListener(themeListener)
        // The int saved under theme, defaulting to 2, indexes Theme.values(). An entry's ordinal
        // equals its index, so the when sees the stored number itself. With nothing saved, the
        // white box is checked, and a number outside Theme's range throws
        // ArrayIndexOutOfBoundsException.
        with(Theme.values()[(prefs.value as AppSession).preferences.getInt("theme", 2)].ordinal) {
            when (this) {
                0 -> binding.modeBlackCb.isChecked = true
                1 -> binding.modeAutoCb.isChecked = true
                2 -> binding.modeWhiteCb.isChecked = true
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    /**
     * Consumes back only while the parent view is visible, and then posts the theme hide message.
     */
    override fun onBackPressed(): Boolean {
        val parent = view?.parent as? View ?: return false
        if (parent.visibility != View.VISIBLE) {
            return false
        }
        MessageBus.post(null, "NotificationFragment:MID_HIDE_THEME")
        return true
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentThemeBinding {
        val view = inflater.inflate(R.layout.fragment_theme, container, false)
        // Each check box is required, and the first one missing throws NullPointerException naming
        // its resource ID. The root must be a ScrollView.
        val modeAutoCb =
            view.findViewById<CheckBox>(R.id.cb_mode_auto)
                ?: throw NullPointerException("Missing required view with ID: ${view.getResources().getResourceName(R.id.cb_mode_auto)}")
        val modeBlackCb =
            view.findViewById<CheckBox>(R.id.cb_mode_black)
                ?: throw NullPointerException("Missing required view with ID: ${view.getResources().getResourceName(R.id.cb_mode_black)}")
        val root = view as ScrollView
        val modeWhiteCb =
            view.findViewById<CheckBox>(R.id.cb_mode_white)
        if (modeWhiteCb != null) {
            return FragmentThemeBinding(
                root,
                modeAutoCb,
                modeBlackCb,
                modeWhiteCb
            )
        }
        throw NullPointerException(
            "Missing required view with ID: ${
                view.getResources().getResourceName(
                    R.id.cb_mode_white
                )
            }"
        )
    }
}
