/*
 * Shows suggestion ids one more per step and finds the answer items a question marks as correct.
 * advance extends visibleItems by the next id from source on each call, but only while isActive is
 * set. computeHighlights uses the first list in correctAnswers, else correctAnswer. It matches
 * labels to item text through normalizeKey, or reads all-numeric answers as positions.
 */
package app.lesson

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model2.AnswerItem
import app.model2.LessonDetailQuestion
import app.util6.removeJapanesePunctuation

class SuggestionViewModel : ViewModel() {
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
         * Each hit is taken out of the queue, so one item serves at most one label; unmatched
         * labels are skipped, and the result can be shorter than items.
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

            // Only the first list of correctAnswers counts; if it is null or empty, the code falls
            // through to correctAnswer.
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
            // If any entry is non-numeric, the whole list is matched as text.
            if (numeric.size != correctRaw.size) {
                return mapIndices(correctRaw, source)
            }

            // Numbers may be one-based or zero-based; use whichever reading fits more of them.
            val size = source.size
            val oneBased = numeric.filter { it in 1..size }
            val zeroBased = numeric.filter { it in 0 until size }.map { it + 1 }
            // For size 3 and answers [0, 2], one-based keeps [2] and zero-based gives [1, 3] and
            // wins; a tie keeps one-based. These are positions, whereas text matching yields
            // answerIds.
            val candidates = if (zeroBased.size > oneBased.size) zeroBased else oneBased

            return candidates.filter { it in 1..size }
        }

        /**
         * Null gives empty, and " ( ab ) " becomes "ab" before removeJapanesePunctuation and
         * lowercase are applied.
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
