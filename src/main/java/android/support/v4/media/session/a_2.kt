package android.support.v4.media.session

import android.content.res.Configuration
import android.content.res.Resources
import android.view.View
import app.core.ScreenState

/**
 * Holder of the program's own view and screen helpers.
 */
object a_2 {
	/** The current screen state: a tablet from 600 dp smallest width. */
	@JvmStatic
	fun l(): ScreenState {
		val configuration = Resources.getSystem().configuration
		val landscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
		return if (configuration.smallestScreenWidthDp >= 600) {
			if (landscape) ScreenState.TABLET_LANDSCAPE else ScreenState.TABLET_PORTRAIT
		} else {
			if (landscape) ScreenState.PHONE_LANDSCAPE else ScreenState.PHONE_PORTRAIT
		}
	}

	/** The child view with this id, or null. */
	@JvmStatic
	fun i(view: View, id: Int): View? = view.findViewById(id)
}
