/*
 * Reads the saved AppConfig from a state bundle, or null when the key is absent.
 */
package handlers

import android.os.Bundle
import app.model.AppConfig

object StateReader {
    fun readAppConfig(bundle: Bundle): AppConfig? = bundle.getParcelable("STATE_APP_CONFIG", AppConfig::class.java)
}
