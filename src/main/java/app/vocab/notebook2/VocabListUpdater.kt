package app.vocab.notebook2

import app.belmeria.BelmeRiaWordItemDto
import app.belmeria.BelmeRiaWordListDto
import app.belmeria.restoredWith
import syrevel.RestoreResult
import syrevel.WordGroup

object VocabListUpdater {
    /**
     * Drops any existing copy of the word from a list and, for the "all" list and the word's own
     * group list, inserts it at its recorded position.
     */
    fun addWordLocally(
        repository: VocabListRepository,
        word: BelmeRiaWordItemDto,
        insertions: Map<String, Pair<Int, BelmeRiaWordItemDto>>,
        restoreResult: RestoreResult,
        wordKey: String
    ): (String, BelmeRiaWordListDto) -> BelmeRiaWordListDto = { key, list ->
        val remainingItems = (list.items ?: emptyList())
            .filterNot { repository.matchesKey(it, wordKey) }
            .toMutableList()
        val insertedCount = if (key == repository.wordsKey(WordGroup.ALL) ||
            key == word.groupId?.let { "words:$it" }
        ) 1 else 0
        if (insertedCount != 0) {
            // Without a recorded position, the word goes to the front of the list.
            val index = insertions[key]?.first ?: 0
            // A stale index is clamped. For example, index 7 on a list left with 3 items inserts
            // at position 3, the end.
            remainingItems.add(index.coerceIn(0, remainingItems.size), word)
        }
        repository.updateCollectionCount(list, key, restoreResult.groups, remainingItems, insertedCount)
    }

    /** Puts a removed word back at its previous position unless the list already contains it. */
    fun restoreWordLocally(
        insertions: Map<String, Pair<Int, BelmeRiaWordItemDto>>,
        repository: VocabListRepository,
        wordKey: String,
        restoreResult: RestoreResult
    ): (String, BelmeRiaWordListDto) -> BelmeRiaWordListDto = { key, list ->
        val insertion = insertions[key]
        if (insertion == null) {
            // Lists without a recorded position are returned unchanged.
            list
        } else {
            val (index, word) = insertion
            val currentItems = list.items ?: emptyList()
            // This check means a repeated restore never adds the word twice or bumps the total
            // again.
            if (currentItems.any { repository.matchesKey(it, wordKey) }) {
                list
            } else {
                val updatedItems = currentItems.toMutableList()
                // The index is clamped to the current size, so a list that shrank since removal
                // still accepts the word.
                updatedItems.add(index.coerceIn(0, updatedItems.size), word.restoredWith(restoreResult))
                // A null total stays null; otherwise it grows by one to match the inserted word.
                val updatedTotal = list.total?.plus(1)
                list.copy(total = updatedTotal, items = updatedItems)
            }
        }
    }
}
