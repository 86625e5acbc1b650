/*
 * Pairs a URL with an expiry timestamp; toDisplayString prints them as two key=value lines.
 */
package app.ads3

data class CacheMetadata(val originalUrl: String, val expiryTimestampMillis: Long) {
    fun toDisplayString(): String {
        return "url=$originalUrl\nexpiry=$expiryTimestampMillis"
    }
}
