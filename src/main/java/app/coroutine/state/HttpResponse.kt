package app.coroutine.state

import java.io.Closeable
import java.io.InputStream

/**
 * A lightweight HTTP response container. Callers are responsible for closing
 * it when finished with the body.
 */
class HttpResponse(
    val statusCode: Int,
    val contentLength: Long,
    val mimeType: String?,
    val encoding: String?,
    val url: String?,
    val body: InputStream
) : Closeable {
    /**
     * Closing the response closes only the body stream, so read the body before calling this.
     */
    override fun close() {
        body.close()
    }
}
