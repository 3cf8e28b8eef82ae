package app.model

import android.os.Parcelable

/**
 * An entry of the menu's options list.
 */
interface OptionItem : Parcelable {
    val title: String
}
