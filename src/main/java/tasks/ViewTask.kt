package tasks

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import app.animation.AnimationListener
import app.core.Theme
import app.menu.BackgroundHeightListener
import app.menu.LogoLayoutListener
import app.menu.LogoScaleListener
import app.menu.SplashFragment
import com.evnorix.markiza.MainActivity
import com.evnorix.markiza.views.MarkizaWebView

/**
 * Work posted on a view. Kind 3 clears the search field, kind 4 plays the splash animation and
 * kind 6 applies the stored theme to the web page.
 */
class ViewTask(@JvmField val kind: Int, @JvmField val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            3 -> (target as MainActivity).binding.searchInput.text?.clear()
            4 -> {
                val fragment = target as SplashFragment
                if (fragment.context == null) return
                val binding = fragment.binding
                val toolbarLogo = (fragment.requireActivity() as MainActivity).binding.logoView
                val position = IntArray(2).also { toolbarLogo.getLocationInWindow(it) }
                val size = binding.root.width / 3
                binding.logo.visibility = View.VISIBLE
                // The logo grows in the middle of the screen, then moves to the toolbar's logo while
                // the background shrinks to the toolbar.
                val grow = ValueAnimator.ofFloat(0f, 1f).setDuration(600)
                grow.addUpdateListener(LogoScaleListener(fragment, 0f, size, 0, size))
                val move = ValueAnimator.ofFloat(0f, 1f).setDuration(600)
                move.addUpdateListener(
                    LogoLayoutListener(
                        fragment, size, toolbarLogo.width.toFloat(), size, toolbarLogo.height.toFloat(),
                        (binding.root.width - size) / 2, position[0].toFloat(),
                        (binding.root.height - size) / 2, position[1].toFloat()
                    )
                )
                move.addUpdateListener(BackgroundHeightListener(fragment, binding.root.height, (position[1] + toolbarLogo.height).toFloat()))
                AnimatorSet().apply {
                    playSequentially(grow, move)
                    addListener(AnimationListener(3, fragment))
                    start()
                }
            }
            else -> {
                val webView = target as MarkizaWebView
                MarkizaWebView.applyTheme(webView, Theme.values()[webView.appSession.preferences.getInt("theme", 2)])
            }
        }
    }
}
