/*
 * Shared view helpers for setting a tinted image, hiding the soft keyboard, and saving a fragment
 * into a Bundle under the resource name of its id.
 */
package viewutils

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import pool.ObjectPool

object ViewUtils {

    val pool = ObjectPool(2)
    val scratch = IntArray(2)

    val EMPTY_LISTENER = object : KeyboardListener {
        override fun onKeyboardVisibilityChanged(isShown: Boolean) {}
    }

    @JvmName("setTintedImageOn")
    fun setTintedImage(view: ImageView, img: Int, tint: Int) = view.setTintedImage(img, tint)

    fun hideSoftKeyboard(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun ImageView.setTintedImage(img: Int, tint: Int) {
        // An img of 0 clears the image, and a tint of 0 clears any colour filter and sets the
        // plain resource. Only when both are non-zero is tint resolved as a colour resource and
        // applied as a filter.
        val drawable =
            if (img == 0) {
                setImageResource(0)
                return
            } else if (tint == 0) {
                clearColorFilter()
                setImageResource(img)
                return
            } else resources.getDrawable(img, null)!!

        setColorFilter(resources.getColor(tint, null))
        setImageDrawable(drawable)
    }

    fun saveFragmentState(bundle: Bundle, fragmentId: Int, fm: FragmentManager) {
        // Nothing is saved when no fragment has this id or when the fragment has no context to
        // resolve the name from.
        val fragment =
            fm.findFragmentById(fragmentId) ?: return

        // the fragment is stored under the resource name of its id
        val fragmentName =
            fragment.context?.resources?.getResourceName(fragmentId) ?: return

        if (fragment.isAdded) fm.putFragment(bundle, fragmentName, fragment)
    }
}
