package app.sdk

import android.window.OnBackInvokedDispatcher
import androidx.annotation.RequiresApi
import app.backpress.BackEvent

object BackCompat {
    @JvmStatic
    @RequiresApi(33)
    fun getBackInvokedDispatcher(activity: BackEvent): OnBackInvokedDispatcher = activity.onBackInvokedDispatcher
}
