/*
 * One matching option: a numeric id, its displayed text and its audio URL.
 */
package alphabet.lesson

data class MatchOption(
    val id: Int,
    val text: String,
    val audioUrl: String,
)
