package app.session3

import app.vocab.notebook2.CollectionRepository
import syrevel.RemoveWordsResult
import domain.CollectionRepositoryContract

/**
 * loadSession and saveAnswers of app.session3.WordListService (collection summary load and the
 * cleaned word-list update through app.vocab.notebook2.CollectionRepository), moved here because
 * nothing calls them: loadSession has no caller, and saveAnswers's only caller, belmeria/MultiStepLambda.kt,
 * is left out; CollectionRepository has no loadCollectionSummary / updateCollectionWords. The lines
 * are as they stood there.
 */
class CollectionWordsSession(
    private val repository: CollectionRepositoryContract
) {
    suspend fun loadSession(id: String) =
        (repository as CollectionRepository).loadCollectionSummary(id)

    /**
     * A call with nothing left after cleaning succeeds without reaching the repository.
     */
    suspend fun saveAnswers(id: String, words: List<String>): Result<RemoveWordsResult> {
        // For example, [" cat", "cat ", ""] becomes ["cat"].
        val cleaned = words.map(String::trim).filter { it.isNotEmpty() }.distinct()
        // Nothing left to send after cleaning.
        if (cleaned.isEmpty()) return Result.success(RemoveWordsResult(0, null, mutableListOf()))
        return (repository as CollectionRepository).updateCollectionWords(
            id,
            cleaned
        )
    }
}
