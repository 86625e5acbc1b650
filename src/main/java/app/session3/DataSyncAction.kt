/*
 * Runs three repository calls for a VocabCollectionUseCase: word and favourite sync through its
 * primary repository, the first collection page through its secondary.
 */
package app.session3

import app.session3.VocabCollectionUseCase
import app.vocab.notebook2.CollectionRepository
import app.vocab.notebook2.VocabSyncRepository2

internal class DataSyncAction(private val handler: VocabCollectionUseCase) {
    suspend fun syncWords() = (handler.primary as VocabSyncRepository2).syncWords()

    suspend fun loadFirstPage() = (handler.secondary as CollectionRepository).fetchCollectionPage(1)

    suspend fun syncFavorites() = (handler.primary as VocabSyncRepository2).syncFavorites()
}
