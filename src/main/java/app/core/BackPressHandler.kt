package app.core

/**
 * A fragment that may consume a back press; true means consumed.
 */
interface BackPressHandler {
	fun onBackPressed(): Boolean
}
