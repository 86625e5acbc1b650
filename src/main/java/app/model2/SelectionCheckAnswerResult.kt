/*
 * Reports correctness, the matched permutation id if any, and the user's answers.
 */
package app.model2

import java.util.ArrayList

data class SelectionCheckAnswerResult(
    val isCorrect: Boolean,
    val matchedPermutationId: Int?,
    val userAnswered: ArrayList<String>
)
