package app.model

/**
 * A topics row for a menu item that can be highlighted.
 */
abstract class SelectionItem : TopicItem(), ContentItem {
    abstract val isSelected: Boolean

    override fun isHighlighted() = isSelected
}
