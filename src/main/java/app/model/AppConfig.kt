/*
 * Parcelable app configuration holding the home page, reporter, personal data and search URLs, the
 * options and the menu items; WebViewFragment saves it in its state.
 */
package app.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AppConfig(
        val homePageUrl: String,
        val reporterUrl: String,
        val personalDataUrl: String,
        val searchUrlFormat: String,
        val options: ArrayList<OptionItem>,
        val menuItems: ArrayList<MenuItem>
) : Parcelable {
    /**
     * All six properties are compared by value, so the two lists match only with equal elements in
     * the same order.
     */
    override fun equals(other: Any?) = this === other || (other is AppConfig
            && homePageUrl == other.homePageUrl
            && reporterUrl == other.reporterUrl
            && personalDataUrl == other.personalDataUrl
            && searchUrlFormat == other.searchUrlFormat
            && options == other.options
            && menuItems == other.menuItems)
}
