package com.google.android.gms.internal.measurement

import androidx.core.app.NotificationManagerCompat
import app.core.AppSession

/**
 * Holder of the check made before a push registration or unregistration.
 */
object E1_2 {
	/** Whether notifications are enabled for the app. */
	@JvmStatic
	fun C(): Boolean {
		val context = AppSession.instance?.context ?: return false
		return NotificationManagerCompat.from(context).areNotificationsEnabled()
	}
}
