/*
 * Hosts the push-notification switch and a version line. The switch starts checked when Pushwoosh
 * holds a push token, and user toggles go to switchListener. setSwitchChecked changes the switch
 * from code without triggering that listener. observer listens on MessageBus for the view's
 * lifetime, and a back press posts a hide message when the container is visible.
 */
package app.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import app.bridge.ContentBridge
import app.core.BindingFragment
import app.core.MessageBus
import app.databinding.FragmentNotificationBinding
import app.listeners.CheckedChangeHandler
import com.evnorix.markiza.R
import com.google.android.material.switchmaterial.SwitchMaterial
import com.pushwoosh.Pushwoosh

class NotificationFragment : BindingFragment<FragmentNotificationBinding>() {

    @JvmField
    val switchListener: CheckedChangeHandler = CheckedChangeHandler(1, this)

    @JvmField
    val observer = ContentBridge(11, this)

    @JvmField
    val pushwoosh: Pushwoosh = Pushwoosh.getInstance()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        MessageBus.observe(viewLifecycleOwner, observer)
        // The initial state is set before the listener is attached, so it never reaches
        // switchListener.
        binding.switchNotification.isChecked = pushwoosh.getPushToken() != null
        binding.switchNotification.setOnCheckedChangeListener(switchListener)
        binding.tvWelcomeMsg.text = getString(R.string.version_format, "4.1.10 - google")
    }

    /**
     * Consumes the back press only while the parent view is visible. A missing view or a hidden
     * parent returns false and leaves back handling to others.
     */
    override fun onBackPressed(): Boolean {
        val parent = view?.parent as? View ?: return false
        if (parent.visibility != View.VISIBLE) {
            return false
        }
        MessageBus.post(null, "NotificationFragment:MID_HIDE_NOTIFICATIONS")
        return true
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentNotificationBinding {
        val view = inflater.inflate(R.layout.fragment_notification, container, false)
        val tvWelcomeMsg = view.findViewById<TextView>(R.id.tv_welcome_msg)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tv_welcome_msg)}")
        val switchNotification = view.findViewById<SwitchMaterial>(R.id.switch_notification)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.switch_notification)}")
        // The root must be a ScrollView, and either missing child makes inflation fail with a
        // message naming its resource.
        return FragmentNotificationBinding(view as ScrollView, tvWelcomeMsg, switchNotification)
    }

    fun setSwitchChecked(isChecked: Boolean) {
        // Does nothing, not even the toast, when the fragment has no context.
        val context = context ?: return
        binding.switchNotification.apply {
            // Detaching the listener around setChecked keeps this change made in code from
            // reaching switchListener.
            setOnCheckedChangeListener(null)
            setChecked(isChecked)
            setOnCheckedChangeListener(switchListener)
        }
        Toast.makeText(context, R.string.notification_settings_toast, Toast.LENGTH_LONG).show()
    }
}
