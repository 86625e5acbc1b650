package app.lesson

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class PageSelectionViewModel : ViewModel() {
    val pageList = MutableLiveData<List<String>>(emptyList())
    val activePage = MutableLiveData(-1)
    val selectedPages = MutableLiveData<Set<Int>>(emptySet())
    val pageKeys = MutableLiveData<List<String>?>(null)
    val pendingPage = MutableLiveData<Int?>(null)
    var previousPage = -1
    var query: String? = null
    var lastPage: Int = 0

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

    fun updateSelection(keys: List<String>?) {
        val selection = keys.orEmpty().mapNotNull { it.toIntOrNull() }
            .filter { it > 0 }
            .toSet()
        selectedPages.value = selection
        // An active page that becomes selected is reset to -1. Keys that are not positive numbers
        // are ignored.
        if ((activePage.value ?: -1) in selection) {
            activePage.value = -1
        }
    }
}
