package app.model

/**
 * A topics row that shows a menu item.
 */
interface ContentItem {
    fun isHighlighted(): Boolean
}
