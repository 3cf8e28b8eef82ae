package app.result

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

/**
 * An immutable object that contains the result code and data
 * of an activity result.
 */
class ActivityResult(data: Intent?, resultCode: Int) : Parcelable {
    /** The integer result code. */
    val statusCode: Int
    /** The intent carrying the result data, if any. */
    val data: Intent?

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Order is status code, a 1/0 presence marker, then the intent; reading must follow it
        // exactly.
        dest.writeInt(statusCode)
        if (data != null) {
            dest.writeInt(1)
            data.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
    }

    override fun toString(): String {
        return "ActivityResult{" +
                "resultCode=" + (when (statusCode) {
                    -1 -> "RESULT_OK"
                    0 -> "RESULT_CANCELED"
                    else -> statusCode.toString()
                }) +
                ", data=" + data +
                '}'
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivityResult> = ParcelableCreator(0)
    }

    init {
        statusCode = resultCode
        this.data = data
    }
}
