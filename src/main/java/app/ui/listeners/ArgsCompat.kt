/*
 * Reads the AppConfig stored under "ARG_APP_CONFIG" with the typed getter; it is null when absent.
 */
package app.ui.listeners

import android.os.Bundle
import app.model.AppConfig

object ArgsCompat {
    fun getParcelableArg(bundle: Bundle): AppConfig? = bundle.getParcelable("ARG_APP_CONFIG", AppConfig::class.java)
}
