package app.core

import android.content.Context
import android.content.SharedPreferences
import androidx.core.app.NotificationManagerCompat

/**
 * The app's shared session: the application context and its one SharedPreferences.
 */
class AppSession(val context: Context) {
	val preferences: SharedPreferences =
		context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

	companion object {
		@JvmStatic
		var instance: AppSession? = null

		/** Whether notifications are enabled for the app; the check made before a push (un)registration. */
		@JvmStatic
		fun areNotificationsEnabled(): Boolean {
			val context = instance?.context ?: return false
			return NotificationManagerCompat.from(context).areNotificationsEnabled()
		}
	}
}
