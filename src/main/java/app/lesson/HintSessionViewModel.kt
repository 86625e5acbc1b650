/*
 * Works out hint lists from a question's correct answers and its answer items, and steps through a
 * prepared hint list. computeHints uses no instance state. revealNextHint moves a private cursor
 * over allHints and publishes the rest to revealedHints, but only while hintsActive is true.
 */
package app.lesson

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model2.AnswerItem
import app.model2.LessonDetailQuestion
import app.util6.removeJapanesePunctuation

class HintSessionViewModel : ViewModel() {
    val hintLive = MutableLiveData<List<Int>>(emptyList())
    val hintSnapshot = MutableLiveData<List<Int>>(emptyList())
    /**
     * hintView is the same LiveData object as hintSnapshot, not a copy.
     */
    val hintView = hintSnapshot
    val revealedHints = MutableLiveData<List<Int>>(emptyList())
    private var hintSource: List<Int> = emptyList()
    private var allHints: List<Int> = emptyList()
    private val maxHints = 3

    private var hintsShown = 0

    private var hintPosition = 0

    private var hintsActive = false      // Whether hints are on


    fun revealNextHint() {
        if (!hintsActive)
            return

        // The cursor stops at allHints.size. With hints [2, 4, 1], calls publish [4, 1], then [1],
        // then an empty list, and an empty list again after that.
        hintPosition = minOf((hintPosition + 1), allHints.size)
        revealedHints.value = allHints.drop(hintPosition)
    }

    companion object {

    private fun normalize(text: String?): String {
        return text
            .orEmpty()
            .trim()
            .run {
                if (startsWith("(") && endsWith(")") && length > 2) {
                    substring(1, length - 1).trim()
                } else {
                    this
                }
            }
            .removeJapanesePunctuation()
            .lowercase()
    }
    private fun matchAnswers(
        correctAnswers: List<String>,
        answers: List<AnswerItem>
    ): List<Int> {
        if (correctAnswers.isEmpty() || answers.isEmpty()) return emptyList()
        // Each correct text claims at most one item, which is removed from this copy, so duplicate
        // correct texts map to different items; misses are skipped.
        val remaining = answers.toMutableList()
        val result = mutableListOf<Int>()
        for (correct in correctAnswers) {
            val target = normalize(correct)
            val index = remaining.indexOfFirst { answer ->
                normalize(answer.text) == target
            }
            if (index >= 0) {
                val match = remaining.removeAt(index)
                result.add(match.answerId)
            }
        }
        return result
    }
    fun computeHints(question: LessonDetailQuestion, answers: List<AnswerItem>): List<Int> {
        if (answers.isEmpty()) return emptyList()
        // Only the first list of correctAnswers is read.
        val multiple = question.correctAnswers?.firstOrNull().orEmpty()
        if (multiple.isNotEmpty()) {
            return matchAnswers(multiple, answers)
        }
        val single = question.correctAnswer.orEmpty()
        if (single.isNotEmpty()) {
            // One non-integer entry sends the whole list to text matching; an all-integer list
            // yields 1-based positions instead of answerIds.
            val positions = single.mapNotNull { it.toIntOrNull() }
            if (positions.size != single.size) {
                return matchAnswers(single, answers)
            }
            val max = answers.size
            if (positions.isEmpty() || max == 0) return emptyList()

            // Positions may be 1-based or 0-based; keep the reading that fits more of them
            val oneBased = positions.filter { it in 1..max }
            val zeroBased = positions.filter { it in 0 until max }.map { it + 1 }

            // Ties keep the 1-based reading. With four answers, [0, 2] gives oneBased [2] and
            // zeroBased [1, 3], so [1, 3] is returned.
            val mapped = if (zeroBased.size > oneBased.size) zeroBased else oneBased
            return mapped.filter { it in 1..max }
        }

        return emptyList()
    }
}

}
