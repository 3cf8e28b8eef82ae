/*
 * Reports whether the device counts as Android S or later, with preview builds on API 30 judged by
 * their codename. On API 30 and above, the init block calls ExtensionVersions.get with four fixed
 * arguments once, when the object is first used. Traces for isAtLeastS: API 31 returns true, and a
 * released API 30 build ("REL") returns false. An API 30 build with codename "S" returns true, one
 * with "Q" returns false, and any API below 30 returns false.
 */
package app.sdk

import android.os.Build
import extensions.ExtensionVersions
import java.util.Locale

object SdkCompat {
    init {
        val sdk = Build.VERSION.SDK_INT
        if (sdk >= Build.VERSION_CODES.R) {
            ExtensionVersions.get(30)
        }
        if (sdk >= Build.VERSION_CODES.R) {
            ExtensionVersions.get(31)
        }
        if (sdk >= Build.VERSION_CODES.R) {
            ExtensionVersions.get(33)
        }
        if (sdk >= Build.VERSION_CODES.R) {
            ExtensionVersions.get(1000000)
        }
    }

    val isAtLeastS: Boolean
        get() {
            val sdk = Build.VERSION.SDK_INT
            // Below S, only API 30 builds are checked further; anything older returns false.
            if (sdk < Build.VERSION_CODES.S) {
                if (sdk >= Build.VERSION_CODES.R) {
                    // Pre-release builds are recognised by their codename.
                    val codename = Build.VERSION.CODENAME
                    // "REL" marks a final release, so only preview builds reach the codename
                    // comparison.
                    if ("REL" != codename) {
                        val codenameVersion: Int? =
                            if (codename.uppercase(Locale.ROOT) == "BAKLAVA") 0 else null
                        val targetVersion: Int? =
                            if ("S".uppercase(Locale.ROOT) == "BAKLAVA") 0 else null
                        if (codenameVersion != null && targetVersion != null) {
                            if (codenameVersion >= targetVersion) {
                                return true
                            }
                        } else if (codenameVersion == null && targetVersion == null) {
                            // The comparison is lexicographic on upper-cased strings, so "T"
                            // counts as at least "S" and "Q" does not.
                            if (codename.uppercase(Locale.ROOT) >= "S".uppercase(Locale.ROOT)) {
                                return true
                            }
                        } else if (codenameVersion != null) {
                            return true
                        }
                    }
                }
                return false
            }
            return true
        }
}
