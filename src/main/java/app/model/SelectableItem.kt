/*
 * Selection entry that pairs a menu item with its selected flag.
 */
package app.model

import kotlinx.parcelize.Parcelize

@Parcelize
data class SelectableItem(val item: MenuItem, override val isSelected: Boolean) : SelectionItem() {
    override fun toString() = "Item(item=$item, isSelected=$isSelected)"
}
