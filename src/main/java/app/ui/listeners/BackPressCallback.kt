package app.ui.listeners

import androidx.activity.OnBackPressedCallback
import app.core.BackPressHandler
import com.evnorix.markiza.MainActivity

class BackPressCallback(@JvmField val kind: Int, @JvmField val target: Any?) :
    OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        when (kind) {
            0 -> {
                val activity = target as MainActivity
                // Fragments are asked newest-first, a fragment's own children before it. The first
                // BackPressHandler returning true consumes the press; if none does, the activity
                // finishes.
                val iterator = activity.supportFragmentManager.fragments
                    .flatMap { listOf(it) + it.childFragmentManager.fragments }.reversed()
                var handled = false

                // A loop, so that the search ends at the first true
                for (element in iterator) {
                    if (element is BackPressHandler && element.onBackPressed()) {
                        handled = true
                        break
                    }
                }

                if (!handled) {
                    activity.finishAfterTransition()
                }
            }

            else -> (target as DispatchingFunction).invoke(this)
        }
    }
}
