/*
 * Records pages as string keys in pageKeys and parses those keys back into disabledIds, clearing
 * any selection that lands on a disabled page. toggleSelection ignores disabled pages and leaves
 * at most one page selected. retry empties the selection and errorPage but keeps the recorded
 * keys.
 */
package app.lesson

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model2.AnswerItem

class MultiSelectViewModel : ViewModel() {
    val pageList = MutableLiveData<List<AnswerItem>>(emptyList())
    val selected = MutableLiveData(mutableSetOf<Int>())
    val disabledIds = MutableLiveData<Set<Int>>(emptySet())
    val pageKeys = MutableLiveData<List<Any?>?>(null)
    val errorPage = MutableLiveData<Int?>(null)

    var cachedSet: Set<Int> = emptySet<Int>()
    var query: String? = null
    var pageCount: Int = 0

    /**
     * Pages of zero or less and pages already recorded are ignored. For example, adding 3 to keys
     * ["1"] gives ["1", "3"] and disables pages 1 and 3.
     */
    fun addPageKey(page: Int) {
        if (page <= 0) return
        val current = pageKeys.value.orEmpty().toMutableList()
        val key = page.toString()
        if (current.contains(key)) return
        current.add(key)
        pageKeys.value = current
        updateDisabled(current)
    }

    fun toggleSelection(page: Int) {
        if (page in disabledIds.value.orEmpty()) return
        val current = selected.value.orEmpty().toMutableSet()
        if (page in current) {
            current.remove(page)
        } else {
            // Clearing first makes a new pick replace the previous one instead of adding to it.
            current.clear()
            current.add(page)
        }
        selected.value = current
    }

    /**
     * Null keys and keys that are not positive Ints are dropped, so ["2", null, "x", "0"] disables
     * only page 2.
     */
    fun updateDisabled(keys: List<*>?) {
        val disabled = keys.orEmpty().mapNotNull { it?.toString()?.toIntOrNull() }
            .filter { it > 0 }
            .toSet()
        disabledIds.value = disabled
        val currentSelection = selected.value.orEmpty()
        if (currentSelection.any { it in disabled }) {
            selected.value = mutableSetOf()
        }
    }

    /** Clears the selection and the wrong page so the question can be answered again. */
    fun retry() {
        selected.value = mutableSetOf()
        errorPage.value = null
    }
}
