package cct

import com.google.firebase.encoders.DataEncoder

/** The upload back end: its read timeout in milliseconds and the encoder of request bodies. */
class CctBackend(@JvmField val readTimeout: Int, @JvmField val encoder: DataEncoder)
