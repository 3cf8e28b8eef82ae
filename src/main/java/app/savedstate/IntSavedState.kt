/*
 * Saves a view's state together with one int. The parent state is written first and then the
 * value. The CREATOR is the shared ParcelCreator with kind 8.
 */
package app.savedstate

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import app.parcel.ParcelCreator

/** A view's saved state with an int value. */
class IntSavedState : View.BaseSavedState {
    var value = 0

    constructor(superState: Parcelable?) : super(superState)

    constructor(parcel: Parcel) : super(parcel)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeInt(value)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(8) as Parcelable.Creator<IntSavedState>
    }
}
