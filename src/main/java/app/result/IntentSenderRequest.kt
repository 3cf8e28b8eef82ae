package app.result

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable request to launch an `IntentSender`, with an optional fill-in intent
 * and the flag mask and values that go with it.
 */
class IntentSenderRequest(
    /** The `IntentSender` to be launched. */
    val intentSender: IntentSender,
    /** An optional intent to fill in when launching [intentSender]. */
    val fillInIntent: Intent?,
    /** Mask of the flags to modify. */
    val flagsMask: Int,
    /** Values for the bits set in [flagsMask]. */
    val flagsValues: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Reading must restore these four in this order; a null fill-in intent is written as null.
        dest.writeParcelable(intentSender, flags)
        dest.writeParcelable(fillInIntent, flags)
        // Only bits set in the mask change: mask 0x3 with values 0x1 sets bit 0 and clears bit 1.
        dest.writeInt(flagsMask)
        dest.writeInt(flagsValues)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IntentSenderRequest> = ParcelableCreator(1)
    }
}
