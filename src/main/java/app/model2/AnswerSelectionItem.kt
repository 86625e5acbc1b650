/*
 * Pairs a nullable list of correct indexes with a nullable minimum answer count.
 */
package app.model2

data class AnswerSelectionItem(
    val indexCorrect: List<Int>?,
    val correctAnswerSizeMin: Int?
)
