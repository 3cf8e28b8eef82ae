/*
 * Debug settings screen whose binding checks that the inflated layout holds every required child
 * before wrapping the root scroll view and its two text views. Once its view exists, the fragment
 * commits its own removal from the parent fragment manager. While its parent view is visible, it
 * consumes back presses by posting a hide message on the message bus instead of letting them
 * through.
 */
package app.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.evnorix.markiza.R
import debugui.DebugSettingsBinding
import app.core.BindingFragment
import app.core.MessageBus
import app.network.ServiceAction

class DebugSettingsFragment : BindingFragment<DebugSettingsBinding>() {

    init {
        lazy(ServiceAction(1, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // commit() is asynchronous, so the removal happens after onViewCreated returns rather than
        // inside it.
        parentFragmentManager.beginTransaction().apply {
            remove(this@DebugSettingsFragment)
            commit()
        }
    }

    override fun onBackPressed(): Boolean {
        // A null view, or a parent that is not a View, gives null here, so the visibility check
        // fails and the press is not consumed.
        val parent = view?.parent as? View

        return if (parent?.visibility == View.VISIBLE) {
            MessageBus.post(null, "DebugSettingsFragment:MID_HIDE_DEBUG_SETTINGS")
            // True marks the press as handled; the false branch leaves it for other handlers.
            true
        } else false
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.debug_settings, container, false)
        // id reported when a required child view is missing
        var missingId = R.id.debug_content
        // Children are checked in a fixed order, and missingId moves on before each lookup, so the
        // exception names the first absent child. Only the two text views are kept in the binding;
        // the other children are checked only for presence.
        if (view.findViewById<View>(R.id.debug_content) != null) {
            missingId = R.id.debug_app_label
            if (view.findViewById<TextView>(R.id.debug_app_label) != null) {
                missingId = R.id.debug_app_value
                if (view.findViewById<TextView>(R.id.debug_app_value) != null) {
                    missingId = R.id.debug_token_label
                    if (view.findViewById<TextView>(R.id.debug_token_label) != null) {
                        missingId = R.id.debug_environment
                        if (view.findViewById<Spinner>(R.id.debug_environment) != null) {
                            missingId = R.id.debug_device_label
                            if (view.findViewById<TextView>(R.id.debug_device_label) != null) {
                                missingId = R.id.debug_device_value
                                if (view.findViewById<TextView>(R.id.debug_device_value) != null) {
                                    missingId = R.id.first_text
                                    val firstText =
                                        view.findViewById<TextView>(R.id.first_text)
                                    if (firstText != null) {
                                        missingId = R.id.second_text
                                        val secondText =
                                            view.findViewById<TextView>(R.id.second_text)
                                        if (secondText != null) {
                                            missingId = R.id.debug_apply_button
                                            if (view.findViewById<Button>(R.id.debug_apply_button)
                                                != null
                                            ) {
                                                // The cast throws ClassCastException if the layout's
                                                // root is not a ScrollView.
                                                return DebugSettingsBinding(view as ScrollView, firstText, secondText)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
