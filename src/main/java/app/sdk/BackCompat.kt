/*
 * Returns the activity's OnBackInvokedDispatcher, which exists only from API 33.
 */
package app.sdk

import android.app.Activity
import android.window.OnBackInvokedDispatcher
import androidx.annotation.RequiresApi

object BackCompat {
    @JvmStatic
    @RequiresApi(33)
    fun getBackInvokedDispatcher(activity: Activity): OnBackInvokedDispatcher = activity.onBackInvokedDispatcher
}
