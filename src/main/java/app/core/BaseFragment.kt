package app.core

import androidx.fragment.app.Fragment

/**
 * Fragments leave the back press to the next handler unless they override this.
 */
abstract class BaseFragment : Fragment(), BackPressHandler {
	override fun onBackPressed(): Boolean = false
}
