/*
 * Writes the held service into a parcel as its strong binder, so another process can call it; a
 * null service writes a null binder. The CREATOR is ParcelCreator with kind 26.
 */
package app.remote

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator

/** Carries a service across processes as its binder. */
class RemoteHolder : Parcelable {
    var service: RemoteInterface? = null

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStrongBinder(service?.asBinder())
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(26) as Parcelable.Creator<RemoteHolder>
    }
}
