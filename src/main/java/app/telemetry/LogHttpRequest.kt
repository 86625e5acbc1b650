/*
 * A log upload request with a raw byte body.
 */
package app.telemetry

public data class LogHttpRequest(
    val url: String,
    val headers: Map<String, String>,
    val contentType: String,
    val body: ByteArray,
) {

    /**
     * A data class compares arrays by reference, so body is compared by content here, and hashCode
     * uses contentHashCode so that equal requests hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LogHttpRequest) return false
        return url == other.url && headers == other.headers && contentType == other.contentType &&
            body.contentEquals(other.body)
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + headers.hashCode()
        result = 31 * result + contentType.hashCode()
        result = 31 * result + body.contentHashCode()
        return result
    }
}
