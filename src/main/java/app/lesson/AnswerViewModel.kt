/*
 * Holds the answer list, the selected index (-1 for none), a recorded answer and lookup state,
 * plus a helper that cleans answer text.
 */
package app.lesson

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model2.AnswerItem

class AnswerViewModel : ViewModel() {
    val answers = MutableLiveData<List<AnswerItem>>()
    val selectedAnswer = MutableLiveData(-1)
    val answerValue = MutableLiveData<List<Any?>?>(null)

    var candidates: List<AnswerItem> = emptyList()
    var placeholder: String = ""
    var answerIndex: Int? = null
    var lastQuery: String? = null

    companion object{
        fun cleanAnswer(text: String): String {
            val trimmed = text.trim()
            // One outer pair of parentheses is stripped, and a leftover "()" becomes empty, so
            // "(())" gives "".
            return if (trimmed.startsWith("(") && trimmed.endsWith(")") && trimmed.length >= 2) {
                trimmed.substring(1, trimmed.length - 1).trim()
            } else {
                trimmed
            }.let { normalized ->
                if (normalized == "()") "" else normalized
            }
        }
    }
}
