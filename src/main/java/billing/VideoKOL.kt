/*
 * Holds a video's url, author, thumbnail and avatar as strings.
 */
package billing

data class VideoKOL(
    val url: String,
    val author: String,
    val thumbnail: String,
    val avatar: String
)
