/*
 * Keyword work for the given view model: fetchAlphabet passes the raw keyword to the alphabet data
 * source, and search stores the keyword after a delay and then reloads.
 */
package belmeria

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

class KeywordSearchCoroutine(
    private val owner: BelmeRiaViewModel2,
    private val keyword: String,
) {
    suspend fun fetchAlphabet() {
        owner.alphabetDataSource.process(keyword)
    }

    suspend fun search() {
        delay(400L)
        // Trimmed input is used and blank becomes null, so "  cat " becomes "cat". An unchanged
        // keyword skips both the save and the reload.
        val nextKeyword = keyword.trim().ifEmpty { null }
        if (nextKeyword == owner._uiState.value.keyword) return
        owner.savedStateHandle["vocab_notebook_words_keyword"] = nextKeyword
        owner._uiState.update { it.copy(keyword = nextKeyword) }
        owner.reload()
    }
}
