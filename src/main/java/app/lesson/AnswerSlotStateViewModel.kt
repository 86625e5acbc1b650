/*
 * Keeps observable token lists for an answer slot screen and turns a question's correct answers
 * into answer ids. advanceSlot reveals one more of allTokens per call, but only while active is
 * set, and publishes that prefix on visibleLiveData. resolveIndices prefers the first entry of
 * correctAnswers; otherwise it reads correctAnswer as numbers, or as texts matched through
 * matchAnswers and normalize.
 */
package app.lesson

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model2.AnswerItem
import app.model2.LessonDetailQuestion
import app.util6.removeJapanesePunctuation
import java.util.Locale
import kotlin.math.min

class AnswerSlotStateViewModel : ViewModel() {
    val slotsLiveData = MutableLiveData<List<AnswerToken>>(emptyList())
    val tokensLiveData = MutableLiveData<List<AnswerToken>>(emptyList())
    val visibleLiveData = MutableLiveData<List<AnswerToken>>(emptyList())

    var visibleTokens: List<AnswerToken> = emptyList()
    var allTokens: List<AnswerToken> = emptyList()

    var position = 0
    var active = false
    var attempts = 0
    val maxSlots = 3

    fun advanceSlot() {
        if (!active) return
        // The position is capped at allTokens.size, so with 3 tokens at position 3, further calls
        // keep showing all 3.
        position = min(position + 1, allTokens.size)
        val visibleTokens = allTokens.take(position)
        visibleLiveData.value = visibleTokens
    }

    companion object {

        fun resolveIndices(q: LessonDetailQuestion, items: List<AnswerItem>): List<Int> {
            if (items.isEmpty()) return emptyList()

            val firstCorrect = q.correctAnswers?.firstOrNull() ?: emptyList()
            if (firstCorrect.isNotEmpty()) return matchAnswers(firstCorrect, items)

            val rawCorrect = q.correctAnswer ?: emptyList()

            if (rawCorrect.isEmpty()) return emptyList()

            val asInts = rawCorrect.mapNotNull { it.toIntOrNull() }
            // The numeric path runs only when every entry parses as an integer; a single
            // non-numeric entry sends the whole list to text matching.
            if (asInts.size == rawCorrect.size) {
                // Numbers may be given 0- or 1-based; the reading that keeps more of them wins, as 1-based ids
                val highestIndex = items.size
                val oneBased = asInts.filter { it in 1..highestIndex }
                val zeroBased = asInts
                    .filter { it in 0 until highestIndex }
                    .map { it + 1 }

                // Ties keep the 1-based reading. With 4 items and [0, 2], the 1-based reading
                // keeps [2] and the 0-based one gives [1, 3], so [1, 3] wins.
                val chosen = if (zeroBased.size > oneBased.size) zeroBased else oneBased
                // This path returns 1-based positions, while matchAnswers returns answerId values.
                return chosen.filter { it in 1..highestIndex }
            }

            return matchAnswers(rawCorrect, items)
        }

        fun matchAnswers(correctAnswers: List<String>, items: List<AnswerItem>): List<Int> {
            if (correctAnswers.isEmpty() || items.isEmpty()) return emptyList()
            val remaining = items.toMutableList()
            val ids = ArrayList<Int>()

            correctAnswers.forEach { raw ->
                val target = normalize(raw)
                // Each matched item is removed, so no item is used twice and a repeated answer
                // needs a repeated item. Answers that match nothing are dropped.
                val idx = remaining.indexOfFirst { normalize(it.text) == target }
                if (idx >= 0) {
                    ids.add(remaining[idx].answerId)
                    remaining.removeAt(idx)
                }
            }
            return ids
        }

        private fun normalize(raw: String?): String {
            var value = raw.orEmpty().trim()
            // Strips one pair of enclosing parentheses, so "(Neko) " becomes "neko" after
            // lowercasing. "()" is left as it is.
            if (value.startsWith("(") && value.endsWith(")") && value.length > 2) {
                value = value.substring(1, value.length - 1).trim()
            }
            return removeJapanesePunctuation(value).lowercase(Locale.ROOT)
        }
    }
}
