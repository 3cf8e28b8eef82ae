package app.core

/**
 * The device class and orientation the layout is built for.
 */
enum class ScreenState {
	PHONE_PORTRAIT, PHONE_LANDSCAPE, TABLET_PORTRAIT, TABLET_LANDSCAPE;

	fun isTablet() = this == TABLET_PORTRAIT || this == TABLET_LANDSCAPE

	fun isLandscape() = this == PHONE_LANDSCAPE || this == TABLET_LANDSCAPE

	/** The tablet-landscape layout, where the menu is a side panel. */
	fun isWideLayout() = this == TABLET_LANDSCAPE

	fun b() = isTablet()

	val isOnline: Boolean
		get() = isTablet()

	val isReady: Boolean
		get() = isLandscape()
}
