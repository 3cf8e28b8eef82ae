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
        // Runs at construction, before any view exists.
        lazy(ServiceAction(1, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        parentFragmentManager.beginTransaction().apply {
            remove(this@DebugSettingsFragment)
            commit()
        }
    }

    override fun onBackPressed(): Boolean {
        val parent = view?.parent as? View

        // The back press is consumed only while the parent view is visible. Returning false lets
        // default back handling run.
        return if (parent?.visibility == View.VISIBLE) {
            // Posts the hide message with a null payload.
            MessageBus.post(null, "DebugSettingsFragment:MID_HIDE_DEBUG_SETTINGS")
            true
        } else false
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.debug_settings, container, false)
        // id reported when a required child view is missing
        var missingId = 2131230966
        // All ten ids must resolve, even though only the root and two TextViews go into the
        // binding.
        if (android.support.v4.media.session.a_2.i(view, 2131230966) != null) {
            missingId = 2131230992
            if (android.support.v4.media.session.a_2.i(view, 2131230992) as TextView? != null) {
                missingId = 2131230993
                if (android.support.v4.media.session.a_2.i(view, 2131230993) as TextView? != null) {
                    missingId = 2131230994
                    if (android.support.v4.media.session.a_2.i(view, 2131230994) as TextView? != null) {
                        missingId = 2131230995
                        if (android.support.v4.media.session.a_2.i(view, 2131230995) as Spinner? != null) {
                            missingId = 2131230996
                            if (android.support.v4.media.session.a_2.i(view, 2131230996) as TextView? != null) {
                                missingId = 2131230997
                                if (android.support.v4.media.session.a_2.i(view, 2131230997) as TextView? != null) {
                                    missingId = 2131231260
                                    val firstText =
                                        android.support.v4.media.session.a_2.i(view, 2131231260) as TextView?
                                    if (firstText != null) {
                                        missingId = 2131231261
                                        val secondText =
                                            android.support.v4.media.session.a_2.i(view, 2131231261) as TextView?
                                        if (secondText != null) {
                                            missingId = 2131231284
                                            if (android.support.v4.media.session.a_2.i(view, 2131231284) as Button?
                                                != null
                                            ) {
                                                // The root must be a ScrollView; any other type
                                                // throws ClassCastException.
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
        // Every failed lookup ends here with an exception instead of a null binding.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
