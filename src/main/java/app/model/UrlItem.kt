/*
 * Parcelable option pairing a title with a URL; equality compares both fields.
 */
package app.model

import kotlinx.parcelize.Parcelize

@Parcelize
data class UrlItem(override val title: String, val url: String) : OptionItem {
    override fun equals(other: Any?) = this === other || (other is UrlItem
            && title == other.title
            && url == other.url)

    override fun toString() = "Url(title=$title, url=$url)"
}
