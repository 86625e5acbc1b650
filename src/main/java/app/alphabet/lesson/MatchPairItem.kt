/*
 * One tile in a match-pair exercise; audioUrl may be omitted when constructing it.
 */
package app.alphabet.lesson

data class MatchPairItem(
    val id: Int,
    val text: String,
    val audioUrl: String = ""
)
