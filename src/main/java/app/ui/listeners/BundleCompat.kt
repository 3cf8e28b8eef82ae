/*
 * Reads the TopicItem list stored under "ARG_ITEMS" with the typed getter; it is null when absent.
 */
package app.ui.listeners

import android.os.Bundle
import app.model.TopicItem

object BundleCompat {
    fun getItems(bundle: Bundle): ArrayList<TopicItem>? = bundle.getParcelableArrayList("ARG_ITEMS", TopicItem::class.java)
}
