/*
 * Binds the options menu list to rows, giving debug entries their own layout through a separate
 * view type. The title colour marks selectedItem. Each row's click goes to a kind-0 ClickListener
 * that carries this adapter and the bound item. Setting selectedItem is a plain assignment, so
 * rows show the new selection only after they are bound again.
 */
package app.consent.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evnorix.markiza.R
import app.menu.MenuEventHandler
import app.model.AppScreenItem
import app.model.OptionItem
import app.model.OptionType
import java.util.ArrayList

class MenuAdapter(
    val items: ArrayList<OptionItem>,
    val listener: MenuEventHandler
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var selectedItem: OptionItem? = null

    /**
     * View type 1 inflates the debug row layout, and any other value the normal row. Both layouts
     * must contain option_title for TextViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextViewHolder {
        val layoutId = when (viewType) {
            VIEW_TYPE_DEBUG -> R.layout.debug_menu_item
            else -> R.layout.normal_menu_item
        }
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return TextViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as TextViewHolder
        val item = items[position]

        val isDebugItem = item is AppScreenItem && item.screen == OptionType.DEBUG
        val title = item.title
        val titleView = itemHolder.titleView
        titleView.text = title

        // The selected entry gets its own text colour; debug entries never do.
        val colorRes = if (isDebugItem || item != selectedItem) {
            R.color.menu_text_normal
        } else {
            R.color.menu_text_selected
        }
        titleView.setTextColor(itemHolder.itemView.context.getColor(colorRes))

        // A fresh listener is set on every bind, so a recycled row always reports the item it now
        // shows.
        itemHolder.itemView.setOnClickListener(ClickListener(0, this, item))
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // This uses the same debug test as onBindViewHolder, so the layout and the colour rule
        // agree.
        return if (item is AppScreenItem && item.screen == OptionType.DEBUG) {
            VIEW_TYPE_DEBUG
        } else {
            VIEW_TYPE_NORMAL
        }
    }

    private companion object {
        const val VIEW_TYPE_NORMAL = 0
        const val VIEW_TYPE_DEBUG = 1
    }
}
