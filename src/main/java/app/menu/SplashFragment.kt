/*
 * Splash screen fragment whose binding requires a background view and a logo image inside a
 * FrameLayout root. Once the view exists, it hides the logo and posts ViewTask(4, this) to the
 * view, so that work runs later on the UI thread instead of inside onViewCreated.
 */
package app.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.evnorix.markiza.R
import tasks.ViewTask
import menuui.LogoBinding
import app.core.BindingFragment

class SplashFragment : BindingFragment<LogoBinding>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The logo starts as GONE, so it takes no layout space and is not drawn.
        binding.logo.visibility = View.GONE
        view.post(ViewTask(4, this))
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = layoutInflater.inflate(R.layout.logo, container, false)
        // id reported when a required child view is missing
        var missingId = R.id.background
        // missingId moves on before each lookup, so the exception names the first absent child.
        val background = view.findViewById<View>(R.id.background)
        if (background != null) {
            missingId = R.id.logo
            val logo = view.findViewById<ImageView>(R.id.logo)
            if (logo != null) {
                return LogoBinding(view as FrameLayout, background, logo)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
