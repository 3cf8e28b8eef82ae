package app.menu

import android.view.View

class FragmentRevealTask(private val fragment: MenuFragment, private val kind: Int) : Runnable {

    override fun run() {
        // Kinds 0-2 hide the progress view and fade in the third, second or first panel. Kinds 3-5
        // hide one of those panels and fade in progress. Any other value behaves like kind 5.
        when (kind) {
            0 -> {
                fragment.binding.run {
                    progress.visibility = View.GONE
                    // Alpha is zeroed before the panel becomes visible, so it never shows at full
                    // opacity before the 150 ms fade.
                    thirdPanel.alpha = 0.0f
                    thirdPanel.visibility = View.VISIBLE
                    thirdPanel.animate().alpha(1.0f).setDuration(150L).start()
                }
            }

            1 -> {
                fragment.binding.run {
                    progress.visibility = View.GONE
                    secondPanel.alpha = 0.0f
                    secondPanel.visibility = View.VISIBLE
                    secondPanel.animate().alpha(1.0f).setDuration(150L).start()
                }
            }

            2 -> {
                fragment.binding.run {
                    progress.visibility = View.GONE
                    firstPanel.alpha = 0.0f
                    firstPanel.visibility = View.VISIBLE
                    firstPanel.animate().alpha(1.0f).setDuration(150L).start()
                }
            }

            3 -> {
                fragment.binding.run {
                    thirdPanel.visibility = View.GONE
                    progress.alpha = 0.0f
                    progress.visibility = View.VISIBLE
                    progress.animate().alpha(1.0f).setDuration(150L).start()
                }
            }

            4 -> {
                fragment.binding.run {
                    firstPanel.visibility = View.GONE
                    progress.alpha = 0.0f
                    progress.visibility = View.VISIBLE
                    progress.animate().alpha(1.0f).setDuration(150L).start()
                }
            }

            else -> {
                fragment.binding.run {
                    secondPanel.visibility = View.GONE
                    progress.alpha = 0.0f
                    progress.visibility = View.VISIBLE
                    progress.animate().alpha(1.0f).setDuration(150L).start()
                }
            }
        }
    }
}
