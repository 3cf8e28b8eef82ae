/*
 * Holds the title view of an options menu row, found once per holder.
 */
package app.consent.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evnorix.markiza.R

class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val titleView: TextView = itemView.requireViewById<TextView>(R.id.option_title)
}
