package app.lesson

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model2.AnswerItem

class PageSelectionViewModel : ViewModel() {
    /** The answer chips of the question. */
    val pageList = MutableLiveData<List<AnswerItem>>(emptyList())
    /** The answer id shown in the blank; -1 when the blank is empty. */
    val activePageNumber = MutableLiveData(-1)
    val selectedPages = MutableLiveData<Set<Int>>(emptySet())
    /** The recorded answers (answer ids as text). */
    val pageKeys = MutableLiveData<List<Any?>?>(null)
    val pendingPageNumber = MutableLiveData<Int?>(null)
    /** The correct answer id; -1 when unknown. */
    var previousPage = -1
    /** The question the answers were built for. */
    var questionKey: String? = null
    var step: Int = 0

    fun selectPage(page: Int) {
        // Only positive page numbers are stored, as strings, and a page already present is not
        // added twice.
        if (page <= 0) return
        val current = pageKeys.value.orEmpty().toMutableList()
        val key = page.toString()
        if (current.contains(key)) return
        current.add(key)
        pageKeys.value = current
        updateSelection(current)
    }

    fun updateSelection(keys: List<*>?) {
        val selection = keys.orEmpty().mapNotNull { it?.toString()?.toIntOrNull() }
            .filter { it > 0 }
            .toSet()
        selectedPages.value = selection
        // An active page that becomes selected is reset to -1. Keys that are not positive numbers
        // are ignored.
        if ((activePageNumber.value ?: -1) in selection) {
            activePageNumber.value = -1
        }
    }

    /** Empties the blank. */
    fun clearActivePlaceholder() {
        activePageNumber.value = -1
    }

    /** Drops the recorded answers and the choice in the blank. */
    fun resetSelection() {
        pageKeys.value = null
        selectedPages.value = emptySet()
        activePageNumber.value = -1
    }
}
