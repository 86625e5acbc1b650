package app.lesson

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class InputViewModel : ViewModel() {
    /**
     * The initial state is built positionally from the State constructor, so any change to State's
     * parameter order must be mirrored here.
     */
    val stateFlow = MutableStateFlow(LessonKind15UiState(0, -1, emptySet(), null, AnswerToken("", null, null), false))
    val state: StateFlow<LessonKind15UiState> = stateFlow.asStateFlow()

    val selectedFlow = MutableStateFlow<String?>(null)

    var targetText: String? = null
    var currentText: String? = null

    var groupText: String = ""

    // Places the group text at the given slot and "()" in every other slot, then compares with the target.
    fun matchesAt(index: Int): Boolean {
        // An index at or past slotCount never places the group, so the built text holds only "()"
        // pairs.
        if (index < 0) return false
        val slots = stateFlow.value.slotCount
        if (slots <= 0) return false
        val group = groupText
        if (group.isBlank()) return false
        val sb = StringBuilder()
        for (i in 0 until slots) {
            // For example, three slots, index 1 and group "x" give "()x()".
            if (i == index) sb.append(group) else sb.append("()")
        }
        val text = sb.toString()
        return text.isNotBlank() && text == targetText
    }

    /**
     * A wrong pick in review-mistake mode: the slot shows the word as wrong for 500 ms with the
     * selection cleared, then stays disabled (tried).
     */
    fun rejectSlot(index: Int): Job = viewModelScope.launch {
        stateFlow.value = stateFlow.value.copy(selectedSlotIndex = -1, tempIncorrectIndex = index, checkButtonEnabled = false)
        delay(500)
        val current = stateFlow.value
        stateFlow.value = current.copy(
            disabledSlotIndexes = current.disabledSlotIndexes + index,
            tempIncorrectIndex = if (current.tempIncorrectIndex == index) null else current.tempIncorrectIndex,
        )
    }

    companion object {
        // Trims the input and strips one pair of surrounding parentheses.
        fun normalize(input: String): String {
            var trimmed = input.trim()
            // Requiring a length over 2 leaves "()" unchanged. Only one outer pair is removed, so
            // "((a))" becomes "(a)".
            if (trimmed.startsWith("(") && trimmed.endsWith(")") && trimmed.length > 2) {
                trimmed = trimmed.substring(1, trimmed.length - 1).trim()
            }
            return trimmed
        }
    }
}
