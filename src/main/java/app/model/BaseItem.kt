/*
 * Selection entry that pairs a menu item with its selected flag.
 */
package app.model

import kotlinx.parcelize.Parcelize

@Parcelize
data class BaseItem(val item: MenuItem, override val isSelected: Boolean) : SelectionItem() {
    override fun toString() = "Base(item=$item, isSelected=$isSelected)"
}
