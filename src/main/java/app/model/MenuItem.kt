/*
 * Parcelable menu entry with title, color and URL; subsections nest further entries.
 */
package app.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MenuItem(
        val title: String,
        val color: Int,
        val url: String,
        val subsections: List<MenuItem>
) : Parcelable
