/*
 * Shows a topic list in one row layout. Content rows show the topic title, highlight colours and
 * sometimes a check mark, and the separator row shows a back label with an icon. Any other item
 * type throws UnknownItemException, in getItemViewType and again in onBindViewHolder. Because
 * holders are recycled, every branch resets the background, colours and visibility it might
 * inherit from another row. Each row's click goes to a kind-1 ClickListener, which posts the item
 * on the MessageBus.
 */
package app.consent.ui

import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model.BaseItem
import app.model.ContentItem
import app.model.SelectableItem
import app.model.SeparatorItem
import app.model.TopicItem
import app.error.UnknownItemException
import com.evnorix.markiza.R
import pool.ObjectPool
import viewutils.ViewUtils
import java.util.ArrayList

class TopicsAdapter(
    val items: ArrayList<TopicItem>,
    val pool: ObjectPool
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only view type 1 is produced by getItemViewType, so any other value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconTextHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = if (viewType == 1) {
            inflater.inflate(R.layout.list_item_icon_text, parent, false)
        } else {
            throw IllegalStateException("Unknown view type")
        }
        return IconTextHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as IconTextHolder
        val item = items[position]
        val isContent = item is ContentItem
        val iconView = itemHolder.iconView
        val checkView = itemHolder.checkView
        val titleView = itemHolder.titleView
        val context = itemHolder.itemView.context

        if (isContent) {
            val contentItem = item as ContentItem
            if (contentItem is BaseItem) {
                // Base items are titled through the sublevel format string and never show the
                // check.
                titleView.text = context.getString(
                    R.string.menu_topic_sublevel_format, contentItem.item.title
                )
                checkView.visibility = View.GONE
            } else if (contentItem is SelectableItem) {
                titleView.text = contentItem.item.title
                // The check mark is shown only for items that have children.
                checkView.visibility = if (contentItem.item.subsections.isEmpty()) View.GONE else View.VISIBLE
            } else {
                throw UnknownItemException()
            }
            // Content rows show no icon, so one left by a recycled back row is cleared.
            iconView.setImageDrawable(null)

            // A highlighted row gets a white background with black text and check. Other rows get
            // the theme's selectableItemBackground and grey text and check.
            if (contentItem.isHighlighted()) {
                itemHolder.itemView.setBackgroundColor(Color.WHITE)
                titleView.setTextColor(titleView.context.getColor(R.color.rp_did_black))
                ViewUtils.setTintedImage(checkView, R.drawable.ic_check_dark, R.color.rp_did_black)
            } else {
                val itemView = itemHolder.itemView
                // resolveAttribute with resolveRefs true yields the theme's drawable resource id
                // for the ripple background.
                val tv = TypedValue()
                itemView.context.theme.resolveAttribute(
                    android.R.attr.selectableItemBackground, tv, true
                )
                itemView.setBackgroundResource(tv.resourceId)
                titleView.setTextColor(titleView.context.getColor(R.color.rp_did_txt_grey))
                ViewUtils.setTintedImage(checkView, R.drawable.ic_check_dark, R.color.rp_did_txt_grey)
            }
        } else if (item is SeparatorItem) {
            // The back row shows the back icon and label in grey and never shows the check.
            titleView.setText(R.string.menu_topic_back_to)
            ViewUtils.setTintedImage(iconView, R.drawable.ic_back, R.color.rp_did_txt_grey)
            titleView.setTextColor(titleView.context.getColor(R.color.rp_did_txt_grey))
            checkView.visibility = View.GONE
            // The back row takes the unhighlighted background, as recycled holders may have been
            // highlighted.
            val tv = TypedValue()
            context.theme.resolveAttribute(android.R.attr.selectableItemBackground, tv, true)
            itemHolder.itemView.setBackgroundResource(tv.resourceId)
        } else {
            throw UnknownItemException()
        }
        // The icon's visibility follows its drawable: content rows cleared it above and hide the
        // icon, while the back row set one and shows it.
        iconView.visibility = if (iconView.drawable == null) View.GONE else View.VISIBLE
        itemHolder.itemView.setOnClickListener(ClickListener(1, this, item))
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // Content and separator items both map to the single row type 1.
        if (item is ContentItem || item is SeparatorItem) {
            return VIEW_TYPE_NORMAL
        } else {
            throw UnknownItemException()
        }
    }

    private companion object {
        const val VIEW_TYPE_NORMAL = 1
    }
}
