/*
 * Shows suggestion ids one more per step and works out which answer items a question treats as
 * correct. While isActive is set, each advance call extends visibleItems by the next id from
 * source. computeHighlights checks the first list in correctAnswers before correctAnswer. Text
 * labels are paired with item text via normalizeKey, and all-numeric answers are taken as list
 * positions.
 */
package app.lesson

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model2.AnswerItem
import app.model2.LessonDetailQuestion
import app.util6.removeJapanesePunctuation

class SuggestionListViewModel : ViewModel() {
    val items = MutableLiveData<List<AnswerItem>>(emptyList())

    val suggestions = MutableLiveData<List<Int>>(emptyList())

    val visibleItems = MutableLiveData<List<Int>>(emptyList())

    var scrollOffset: Int = 0

    var currentIndex: Int = 0
    var isActive: Boolean = false
    var allItems: List<AnswerItem> = emptyList()
    var source: List<Int> = emptyList()
    val pageSize = 3

    fun advance() {
        if (!isActive) return
        // Capped at source.size; for example, 2 ids with currentIndex 2 keep next at 2 and post
        // both again.
        val next = (currentIndex + 1).coerceAtMost(source.size)
        currentIndex = next
        val visible = source.take(next)
        visibleItems.value = visible
    }

    companion object {
        /**
         * A matched item is removed from the queue, so duplicate labels pick distinct items;
         * labels that find no item add nothing.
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

            // Only the first list of correctAnswers is used; a null or empty one falls through to
            // correctAnswer.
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
            // A single entry that fails toIntOrNull sends every entry to text matching.
            if (numeric.size != correctRaw.size) {
                return mapIndices(correctRaw, source)
            }

            // Numbers may be one-based or zero-based; use whichever reading fits more of them.
            val size = source.size
            val oneBased = numeric.filter { it in 1..size }
            val zeroBased = numeric.filter { it in 0 until size }.map { it + 1 }
            // For size 3 and answers [0, 2], one-based keeps [2] and zero-based gives [1, 3], so
            // zero-based is chosen; ties keep one-based. The result is positions, not answerIds.
            val candidates = if (zeroBased.size > oneBased.size) zeroBased else oneBased

            return candidates.filter { it in 1..size }
        }

        /**
         * Null gives empty, and " ( ab ) " is reduced to "ab" before punctuation removal and
         * lowercasing.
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
