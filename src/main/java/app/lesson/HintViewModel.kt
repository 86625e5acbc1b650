/*
 * Holds answer items and hint lists, and works out which answers a question's correct answers
 * point to. computeHints needs no instance state. revealNextHint steps a private cursor through
 * allHints and posts what remains to hintLive; it does nothing unless hintsActive is true.
 */
package app.lesson

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model2.AnswerItem
import app.model2.LessonDetailQuestion
import app.util6.removeJapanesePunctuation

class HintViewModel : ViewModel() {
    val items = MutableLiveData<List<AnswerItem>>(emptyList())
    val hintSnapshot = MutableLiveData<List<Int>>(emptyList())
    /**
     * Alias of hintSnapshot: both names refer to one LiveData.
     */
    val hintView = hintSnapshot
    val hintLive = MutableLiveData<List<Int>>(emptyList())
    private var hintSource: List<Int> = emptyList()
    private var allHints: List<Int> = emptyList()
    private val maxHints = 3

    private var hintsShown = 0
    private var hintPosition = 0
    private var hintsActive = false  // Whether hints are on


    fun revealNextHint() {
        if (!hintsActive) {
            return
        }
        // Capped at allHints.size, so once every hint is passed, each call posts an empty list
        // again.
        val next = minOf(hintPosition + 1, allHints.size)
        hintPosition = next
        hintLive.value = allHints.drop(hintPosition)
    }

    companion object{

        /**
         * Trims, strips one outer pair of parentheses only when something sits between them ("()"
         * stays), then applies removeJapanesePunctuation and lowercases.
         */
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
            // Works on a mutable copy so that each match is removed and every correct answer takes
            // a different item; ids come back in correctAnswers order.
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
            // correctAnswers takes precedence, but only its first list is used; correctAnswer is
            // tried only when that list is empty.
            val multiple = question.correctAnswers?.firstOrNull().orEmpty()
            if (multiple.isNotEmpty()) {
                return matchAnswers(multiple, answers)
            }
            val single = question.correctAnswer.orEmpty()
            if (single.isNotEmpty()) {
                // positions is shorter than single exactly when some entry fails to parse, and
                // that sends the whole list to text matching.
                val positions = single.mapNotNull { it.toIntOrNull() }
                if (positions.size != single.size) {
                    return matchAnswers(single, answers)
                }
                val max = answers.size
                if (positions.isEmpty() || max == 0) return emptyList()

                // Positions may be 1-based or 0-based; keep the reading that fits more of them
                val oneBased = positions.filter { it in 1..max }
                val zeroBased = positions.filter { it in 0 until max }.map { it + 1 }

                // The 0-based reading needs strictly more fits. With three answers, [1, 2] fits
                // both as [1, 2] and as [2, 3], so [1, 2] stays.
                val mapped = if (zeroBased.size > oneBased.size) zeroBased else oneBased
                return mapped.filter { it in 1..max }
            }

            return emptyList()
        }
    }
}
