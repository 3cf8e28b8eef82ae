/*
 * Holds a topic row's icon, title and check views, found once when the holder is created so that
 * later binds can reuse them.
 */
package app.consent.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evnorix.markiza.R

class IconTextHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * requireViewById throws if the inflated layout lacks one of these ids, so a wrong layout
     * fails when the holder is created.
     */
    val iconView: ImageView = itemView.requireViewById<ImageView>(R.id.option_icon)
    val titleView: TextView = itemView.requireViewById<TextView>(R.id.option_title)
    val checkView: ImageView = itemView.requireViewById<ImageView>(R.id.option_check)
}
