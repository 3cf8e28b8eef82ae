package cct

import java.net.URL

/** The outcome of one upload: status code, redirect target and the wait the server asked for. */
data class HttpResult(val code: Int, val redirectUrl: URL?, val waitMillis: Long)
