package app.remote

import android.os.IInterface

/** The remote service's interface. */
interface RemoteInterface : IInterface {
    companion object {
        const val DESCRIPTOR = "app.remote.RemoteInterface"
    }
}
