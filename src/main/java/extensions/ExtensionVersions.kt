package extensions

import android.os.ext.SdkExtensions
import androidx.annotation.RequiresApi

object ExtensionVersions {
    /** The version of SDK extension [extension] on this device. */
    @JvmStatic
    @RequiresApi(30)
    fun get(extension: Int): Int = SdkExtensions.getExtensionVersion(extension)
}
