/*
 * Kind 0 reads the result code, then a flag int where zero means there is no intent, and then the
 * intent itself. Any other kind reads an IntentSender, a nullable Intent and two ints, in that
 * order.
 */
package app.result

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable

/** The CREATOR of [ActivityResult] (kind 0) and [IntentSenderRequest] (kind 1), reading what their writers wrote. */
class ParcelableCreator<T>(private val kind: Int) : Parcelable.Creator<T> {
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T = when (kind) {
        0 -> {
            val resultCode = parcel.readInt()
            // For example, a parcel holding -1 and then 0 gives a result with no intent and result
            // code -1.
            ActivityResult(if (parcel.readInt() == 0) null else Intent.CREATOR.createFromParcel(parcel), resultCode)
        }
        else -> IntentSenderRequest(
            parcel.readParcelable<IntentSender>(IntentSender::class.java.classLoader)!!,
            parcel.readParcelable<Intent>(Intent::class.java.classLoader),
            parcel.readInt(),
            parcel.readInt(),
        )
    } as T

    /**
     * The array's element type follows the kind, so the cast to Array<T?> matches the class being
     * created.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> =
        (if (kind == 0) arrayOfNulls<ActivityResult>(size) else arrayOfNulls<IntentSenderRequest>(size)) as Array<T?>
}
