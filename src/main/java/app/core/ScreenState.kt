package app.core

import android.content.res.Configuration
import android.content.res.Resources

/**
 * The device class and orientation the layout is built for.
 */
enum class ScreenState {
	PHONE_PORTRAIT, PHONE_LANDSCAPE, TABLET_PORTRAIT, TABLET_LANDSCAPE;

	fun isTablet() = this == TABLET_PORTRAIT || this == TABLET_LANDSCAPE

	fun isLandscape() = this == PHONE_LANDSCAPE || this == TABLET_LANDSCAPE

	/** The tablet-landscape layout, where the menu is a side panel. */
	fun isWideLayout() = this == TABLET_LANDSCAPE

	companion object {
		/** The current screen state: a tablet from 600 dp smallest width. */
		@JvmStatic
		fun current(): ScreenState {
			val configuration = Resources.getSystem().configuration
			val landscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
			return if (configuration.smallestScreenWidthDp >= 600) {
				if (landscape) TABLET_LANDSCAPE else TABLET_PORTRAIT
			} else {
				if (landscape) PHONE_LANDSCAPE else PHONE_PORTRAIT
			}
		}
	}
}
