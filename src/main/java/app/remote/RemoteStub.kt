package app.remote

import android.os.Binder
import android.os.IBinder

/** The local side of the service: a binder that answers for [RemoteInterface] in this process. */
abstract class RemoteStub : Binder(), RemoteInterface {
    init {
        attachInterface(this, RemoteInterface.DESCRIPTOR)
    }

    override fun asBinder(): IBinder = this

    companion object {
        /** The transaction code of the interface's call. */
        const val code = IBinder.FIRST_CALL_TRANSACTION
    }
}
