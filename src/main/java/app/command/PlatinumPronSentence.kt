/*
 * Holds one sentence's text with three integers: order, sentenceKey and score.
 */
package app.command

data class PlatinumPronSentence(
    val order: Int,
    val sentenceKey: Int,
    val text: String,
    val score: Int
)
