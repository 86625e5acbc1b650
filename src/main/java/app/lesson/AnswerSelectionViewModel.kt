package app.lesson

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.model2.AnswerItem

class AnswerSelectionViewModel : ViewModel() {
    /** The answer choices (SentenceFragment fills them as AnswerItems and shows their text). */
    val items = MutableLiveData<List<AnswerItem>>(emptyList())
    val selection = MutableLiveData<List<AnswerItem?>>(emptyList())
    val validIndices = MutableLiveData<Set<Int>>(emptySet())
    val errors = MutableLiveData<Set<Int>?>(null)
    /** Index of the slot shown in the warning colours, or null. */
    val warning = MutableLiveData<Int?>(null)
    /** The recorded answer of this question (review), or null. */
    val userAnswered = MutableLiveData<List<Any?>?>(null)

    /** Key (question id or index) of the question the lists were built for. */
    var questionKey: String? = null
    /** Slot positions that hold text in at least one answer candidate. */
    var filledIndices: Set<Int> = emptySet()

    var source: List<List<String>> = emptyList()
    var answerCount = 0

    private var validSet: Set<Int> = emptySet()
    private var lastAnswer: String? = null

    fun selectionTexts(): List<String> {
        val current = selection.value ?: emptyList()
        return current.map { it?.text ?: "" }
    }

    // True when exactly one slot is filled and a source row has the same text in that slot
    fun isSingleMatch(values: List<String>): Boolean {
        // Values must have exactly answerCount entries; any other size never matches.
        if (values.size == answerCount) {
            val index = values.indexOfFirst { !it.isBlank() }
            if (index < 0) return false
            val filled = values.count { !it.isBlank() }
            if (filled != 1) return false
            val value = values[index]
            // Only rows of the full answerCount width are compared.
            return source.any { row -> row.size == answerCount && row.getOrNull(index) == value }
        }
        return false
    }

    fun updateValidIndices(correctAnswer: List<String>?) {
        val indices = toValidIndexSet(correctAnswer)
        // validIndices receives the old valid set minus the new one, and those are the slots
        // cleared below. For example, {0,1,2} with ["1"] gives {0,2}.
        val updated = validSet - indices
        validSet = indices
        validIndices.value = updated
        val current = selection.value ?: emptyList()
        if (current.isNotEmpty()) {
            // Clear the items at the resulting indices
            val masked = current.mapIndexed { index, item -> if (updated.contains(index)) null else item }
            // Posts only when a slot actually changed.
            if (masked != current) {
                selection.value = masked
            }
        }
    }

    /**
     * A wrong pick in review-mistake mode (SentenceFragment's LessonSuspendTask kind 3): the slot shows
     * the warning colours for 500 ms with the selection cleared, then is disabled (validIndices holds
     * the disabled slots).
     */
    fun rejectSlot(index: Int): Job = viewModelScope.launch {
        selection.value = List(answerCount) { null }
        warning.value = index
        delay(500)
        validIndices.value = validIndices.value.orEmpty() + index
        if (warning.value == index) warning.value = null
    }

    companion object{
        fun stripOuterParens(text: String?): String {
            val trimmed = text.orEmpty().trim()
            // Removes one pair of outer parentheses, so "()" becomes empty.
            if (trimmed.startsWith("(") && trimmed.endsWith(")") && trimmed.length >= 2) {
                return trimmed.substring(1, trimmed.length - 1).trim()
            }
            return trimmed
        }
        private fun toValidIndexSet(correctAnswer: List<String>?): Set<Int> {
            val raw = correctAnswer.orEmpty()
            if (raw.isEmpty()) return emptySet()
            val nonBlank = raw.filter { !it.isBlank() }
            // Read as numbers only when every entry is a non-blank integer, with negatives
            // dropped. Otherwise the indices of non-blank entries are used; for example, ["a", "",
            // "b"] gives {0, 2}.
            val allNumbers = nonBlank.isNotEmpty() &&
                    raw.size == nonBlank.size &&
                    nonBlank.all { it.toIntOrNull() != null }
            return if (allNumbers) {
                val direct = nonBlank.mapNotNull { it.toIntOrNull() }
                    .filter { it >= 0 }
                    .toSet()
                direct
            } else {
                raw.indices.filter { !raw[it].isBlank() }.toSet()
            }
        }
        /**
         * Pads at the front and never truncates. For example, size 3 with ["x"] gives ["", "",
         * "x"].
         */
        fun padToSize(size: Int, values: List<String>): List<String> =
            if (values.size >= size) values else List(size - values.size) { "" } + values
    }
}
