/*
 * Parcelable option that names an app screen by its title and OptionType; equality uses both
 * fields.
 */
package app.model

import kotlinx.parcelize.Parcelize

@Parcelize
data class AppScreenItem(override val title: String, val screen: OptionType) : OptionItem {
    override fun equals(other: Any?) = this === other || (other is AppScreenItem
            && title == other.title
            && screen == other.screen)

    override fun toString() = "AppScreen(title=$title, screen=$screen)"
}
