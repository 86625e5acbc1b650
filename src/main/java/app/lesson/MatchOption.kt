/*
 * One selectable entry in a matching column, with display and audio text.
 */
package app.lesson

data class MatchOption(
    val id: Int,
    val text: String,
    val audioText: String
)
