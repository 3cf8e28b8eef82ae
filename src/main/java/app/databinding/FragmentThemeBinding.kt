package app.databinding

import android.widget.CheckBox
import android.widget.ScrollView
import androidx.viewbinding.ViewBinding

/** Views of layout fragment_theme: one check box per theme. */
class FragmentThemeBinding(
    private val rootView: ScrollView,
    val modeAutoCb: CheckBox,
    val modeBlackCb: CheckBox,
    val modeWhiteCb: CheckBox,
) : ViewBinding {

    override fun getRoot(): ScrollView = rootView
}
