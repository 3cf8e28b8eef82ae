package app.ui.listeners

import android.os.Bundle
import androidx.annotation.RequiresApi
import app.model.OptionItem

object BundleReader {
    /** The option saved under "active_option", read with the typed getter. */
    @JvmStatic
    @RequiresApi(33)
    fun getActiveOption(bundle: Bundle): OptionItem? = bundle.getParcelable("active_option", OptionItem::class.java)
}
