/*
 * Reveals answer ids one step at a time and finds which answer items a question marks as correct.
 * advance adds the next id from source to visibleItems on each call while isRunning is set.
 * computeHighlights tries the first list in correctAnswers, then correctAnswer. It matches text
 * labels through normalizeKey, or reads all-numeric answers as positions.
 */
package app.lesson

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model2.AnswerItem
import app.model2.LessonDetailQuestion
import app.util6.removeJapanesePunctuation

class RangeViewModel : ViewModel() {
    val items = MutableLiveData<List<AnswerItem>>(emptyList())

    val matches = MutableLiveData<List<Int>>(emptyList())

    val visibleItems = MutableLiveData<List<Int>>(emptyList())

    /**
     * This is the same LiveData object as matches, not a copy.
     */
    val matchesView = matches
    var anchor: Int = 0

    var currentIndex: Int = 0
    var isRunning: Boolean = false
    var allItems: List<AnswerItem> = emptyList()
    var source: List<Int> = emptyList()
    val pageSize = 3

    fun advance() {
        if (!isRunning) return
        // With 4 ids and currentIndex 4, next stays 4 and the full list is posted again.
        val next = (currentIndex + 1).coerceAtMost(source.size)
        currentIndex = next
        val rangeStart = next
        val visible = source.take(rangeStart)
        visibleItems.value = visible
    }

    companion object {
        /**
         * A matched item leaves the queue, so each item can match at most one label; labels with
         * no match are skipped.
         */
        fun mapIndices(items: List<String>, answers: List<AnswerItem>): List<Int> {
            if (items.isEmpty() || answers.isEmpty()) return emptyList()
            val queue = answers.toMutableList()
            val result = ArrayList<Int>()
            for (label in items) {
                val key = normalizeKey(label)
                val index = queue.indexOfFirst { normalizeKey(it.text) == key }
                if (index >= 0) {
                    result.add(queue[index].answerId)
                    queue.removeAt(index)
                }
            }
            return result
        }

        fun computeHighlights(
            question: LessonDetailQuestion,
            source: List<AnswerItem>,
        ): List<Int> {
            if (source.isEmpty()) return emptyList()

            val correctAnswers = question.correctAnswers
                ?.firstOrNull()
                .orEmpty()
            if (correctAnswers.isNotEmpty()) {
                return mapIndices(correctAnswers, source)
            }

            val correctRaw = question.correctAnswer
                .orEmpty()
            if (correctRaw.isEmpty()) return emptyList()

            val numeric = correctRaw.mapNotNull { it.toIntOrNull() }
            // A single non-numeric entry sends the whole list to text matching.
            if (numeric.size != correctRaw.size) {
                return mapIndices(correctRaw, source)
            }

            // Numbers may be one-based or zero-based; use whichever reading fits more of them.
            val size = source.size
            val oneBased = numeric.filter { it in 1..size }
            val zeroBased = numeric.filter { it in 0 until size }.map { it + 1 }
            // With size 3 and answers [0, 2], one-based keeps [2] while zero-based gives [1, 3]
            // and wins; a tie goes to one-based. This path returns positions, while text matching
            // returns answerIds.
            val candidates = if (zeroBased.size > oneBased.size) zeroBased else oneBased

            return candidates.filter { it in 1..size }
        }

        /**
         * Null becomes empty, and " ( ab ) " becomes "ab" before removeJapanesePunctuation and
         * lowercase run.
         */
        fun normalizeKey(value: String?): String {
            var trimmed = value
                ?.trim()
                .orEmpty()
            if (trimmed.startsWith("(") && trimmed.endsWith(")") && trimmed.length > 2) {
                trimmed = trimmed.substring(1, trimmed.length - 1).trim()
            }
            return trimmed.removeJapanesePunctuation().lowercase()
        }
    }
}
