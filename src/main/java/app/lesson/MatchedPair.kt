/*
 * A completed match, holding both ids and both displayed texts.
 */
package app.lesson

data class MatchedPair(
    val leftId: Int,
    val rightId: Int,
    val left: String,
    val right: String
)
