package app.session3

import app.vocab.notebook2.VocabSyncRepository2
import belmeria.BelmeRiaManageMode
import syrevel.BelmeRiaStatus
import syrevel.FilterType
import syrevel.ListQuery
import syrevel.NotebookVariant
import syrevel.VocabGroupCount
import syrevel.VocabLookup
import syrevel.WordGroup

/**
 * A thin wrapper: each call forwards straight to the repository with nothing cached.
 */
class VocabFetchUseCase(val repository: VocabSyncRepository2) {
    // fetchAllItems moved to app/session3/VocabFetchUseCaseUncalled.kt (nothing calls it).

    /** The notebook's words listed in [mode] (the deleted words), the page after [cursor]. */
    suspend operator fun invoke(mode: BelmeRiaManageMode, cursor: String?) = when (mode) {
        BelmeRiaManageMode.DELETED -> repository.fetchDeletedWords(cursor)
    }

    suspend fun fetchByCollectionId(id: String) = repository.loadWordsForUser(id)

    /**
     * The notebook status screen's counts: the home summary (learning, mastered and total words,
     * today's progress, the next due day) with the per-group counts of the word list. A failed home
     * load throws; a failed word list leaves the groups empty. Every [variant] of the status screen
     * reads the same counts; [force] asks nothing extra, as these calls keep no cache of their own.
     */
    suspend fun fetch(variant: NotebookVariant, force: Boolean): BelmeRiaStatus {
        val home = repository.loadHomeData().getOrThrow()
        val groups = repository.fetchWordsByFilter(ListQuery(WordGroup.ALL, setOf(FilterType.ALL), null, null))
            .getOrNull()?.groups.orEmpty()
            .mapNotNull { dto ->
                VocabLookup.findScheduleByName(dto.key)?.let { VocabGroupCount(it, dto.count ?: 0, dto.countDisplay) }
            }
        val today = home.today
        // The due session is what is left of today's reviews.
        val due = today?.remaining ?: 0
        return BelmeRiaStatus(
            learningCount = home.learning,
            masteredCount = home.mastered,
            totalWords = home.totalWords,
            groups = groups,
            dueSessionReady = due > 0,
            dueSessionSize = due,
            nextDueDate = home.nextDueDay,
            today = today,
            isFromCache = home.isFromCache,
        )
    }
}
