/*
 * Describes one media rendition; width, height and bitrate may be absent.
 */
package app.ads3

data class MediaFile(
    val mimeType: String,
    val width: Int?,
    val height: Int?,
    val bitrate: Int?,
    val url: String
)
