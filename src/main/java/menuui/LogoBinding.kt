package menuui

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBinding

/** Views of layout logo, the splash screen. */
class LogoBinding(private val rootView: FrameLayout, val background: View, val logo: ImageView) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView
}
