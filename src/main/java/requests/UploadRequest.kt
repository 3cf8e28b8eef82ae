package requests

import java.net.URL

/** What to POST where, with the API key sent when not null. */
class UploadRequest(@JvmField val url: URL, @JvmField val apiKey: String?, @JvmField val body: Any)
