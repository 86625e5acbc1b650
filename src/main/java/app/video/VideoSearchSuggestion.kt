/*
 * Pairs a suggestion string with a start and an end position.
 */
package app.video

data class VideoSearchSuggestion(
    val text: String,
    val matchStart: Int,
    val matchEnd: Int,
)
