/*
 * Parcelable topic entry that holds no data of its own.
 */
package app.model

import kotlinx.parcelize.Parcelize

@Parcelize
class SeparatorItem : TopicItem()
