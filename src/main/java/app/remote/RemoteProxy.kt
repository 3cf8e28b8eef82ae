package app.remote

import android.os.IBinder

/** Calls a service in another process through its binder. */
class RemoteProxy : RemoteInterface {
    var remote: IBinder? = null

    override fun asBinder(): IBinder? = remote
}
