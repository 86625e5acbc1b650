package app.session3

import app.session3.VocabCollectionUseCase
import app.vocab.notebook2.CollectionRepository
import app.vocab.notebook2.VocabSyncRepository2
import syrevel.FilterType
import syrevel.ListQuery
import syrevel.WordGroup

/**
 * Expects handler.primary to be a VocabSyncRepository2 and handler.secondary a
 * CollectionRepository (as VocabCollectionUseCase holds them); any other type makes the casts
 * throw ClassCastException.
 */
internal class CollectionFetchAction(
    private val handler: VocabCollectionUseCase,
    private val collectionId: String
) {
    // Loads every word of the collection, whatever its group or source
    suspend fun fetchWords() = (handler.primary as VocabSyncRepository2).fetchWordsByFilter(
        ListQuery(WordGroup.ALL, setOf(FilterType.ALL), null, null, collectionId, null)
    )

    suspend fun fetchCollection() = (handler.secondary as CollectionRepository).fetchCollection(collectionId)
}
