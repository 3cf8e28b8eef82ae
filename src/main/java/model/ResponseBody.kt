package model

import org.json.JSONObject
import java.io.Reader

/** An upload response: how long to wait before the next request. */
class ResponseBody(@JvmField val waitMillis: Long) {
    companion object {
        /** Reads {"nextRequestWaitMillis": n}. */
        @JvmStatic
        fun parse(reader: Reader): ResponseBody =
            ResponseBody(JSONObject(reader.readText()).getLong("nextRequestWaitMillis"))
    }
}
