/*
 * Saves a view's state together with an optional int. writeToParcel writes the parent state first
 * and then the value with writeValue, so a null value is written as null. The CREATOR is the
 * shared ParcelCreator with kind 0.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import android.view.View

/** A view's saved state with an optional int value. */
class ValueSavedState : View.BaseSavedState {
    var value: Int? = null

    constructor(superState: Parcelable?) : super(superState)

    constructor(parcel: Parcel) : super(parcel)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeValue(value)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(0) as Parcelable.Creator<ValueSavedState>
    }
}
