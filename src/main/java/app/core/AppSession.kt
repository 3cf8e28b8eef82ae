package app.core

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's shared session: the application context and its one SharedPreferences.
 */
class AppSession(val context: Context) {
	val preferences: SharedPreferences =
		context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

	val prefs: SharedPreferences
		get() = preferences

	companion object {
		@JvmStatic
		var instance: AppSession? = null
	}
}
