package app.callback

import android.net.http.UrlResponseInfo
import java.io.IOException
import java.nio.ByteBuffer

/**
 * Moved from [MultiActionTask] (app.callback): run (kinds 16 and 17, with the kind-17 (callback, responseInfo, location) constructor): a Cronet redirect/URL callback (library role). Nothing in the tree creates it for this; an
 * earlier round had dropped it without a note. The lines stand as they stood in the first commit, with the fields they
 * read as constructor parameters.
 */
class UrlRedirectRunnable(
    @JvmField val target: Any?,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val kind: Int,
) {

    /**
     * Location goes in first and responseInfo in second, matching the cast order in the else
     * branch of run() (kind 17).
     */
    constructor(callback: Rp.q_2, responseInfo: UrlResponseInfo, location: String) : this(callback, location, responseInfo, 17)

    @Throws(IOException::class)
    fun run(): Any? {
        when (kind) {
            16 -> {
                val callback = target as Rp.q_2
                val responseInfo = first as UrlResponseInfo
                val buffer = second as ByteBuffer
                // Both branches convert responseInfo with Rp.t.b before handing it on together
                // with callback.b.
                val info = Rp.t.b(responseInfo)
                callback.a.onReadCompleted(callback.b, info, buffer)
            }
            else -> {
                val callback = target as Rp.q_2
                val responseInfo = second as UrlResponseInfo
                val urlRequest = first as String
                val info = Rp.t.b(responseInfo)
                callback.a.onRedirectReceived(callback.b, info, urlRequest)
            }
        }
        // The result is always null; only the side effect on the callback matters.
        return null
    }
}
