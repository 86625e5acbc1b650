package app.session3

import app.helpers.AppUtils
import app.vocab.notebook2.CollectionRepository
import app.vocab.notebook2.VocabSyncRepository2
import syrevel.BelmeRiaCollection
import syrevel.FilterType
import syrevel.ListQuery
import syrevel.WordGroup

/**
 * The collection screens' use cases. Like the other holders of this package its fields are
 * untyped: [primary] holds the words repository (VocabSyncRepository2), [secondary] the
 * collection repository (CollectionRepository) and [extra] the login check (CallbackBridge).
 */
class VocabCollectionUseCase(
    @JvmField var primary: Any?,
    @JvmField var secondary: Any?,
    @JvmField var extra: Any?,
) {
    /** Refreshes the notebook's words from the server. */
    suspend fun fetch() = (primary as VocabSyncRepository2).syncWords()

    suspend fun addFavorite(vocabularyId: String) =
        (primary as VocabSyncRepository2).setFavorite(vocabularyId, true)

    suspend fun removeFavorite(vocabularyId: String) =
        (primary as VocabSyncRepository2).setFavorite(vocabularyId, false)

    /** One page of the collection's words, starting at [cursor]. */
    suspend fun fetchPage(collectionId: String, cursor: String?) =
        (primary as VocabSyncRepository2).fetchWordsByFilter(
            ListQuery(WordGroup.ALL, setOf(FilterType.ALL), null, cursor, collectionId, null)
        )

    /** The collection itself; an entry without a server id gives null. */
    suspend fun fetchRemoteItem(collectionId: String): Result<BelmeRiaCollection?> =
        (secondary as CollectionRepository).fetchCollection(collectionId)
            .map { dto -> with(AppUtils) { dto?.toWcModelOrNull() } }

    /**
     * Saves the collection's word list without [vocabularyId]: every page of the collection's
     * words is read first and the rest are saved back.
     */
    suspend fun removeVocabularyFromCollection(collectionId: String, vocabularyId: String): Result<Unit> {
        val words = primary as VocabSyncRepository2
        val remaining = ArrayList<String>()
        var page: String? = null
        do {
            val list = words.fetchWordsByFilter(
                ListQuery(WordGroup.ALL, setOf(FilterType.ALL), null, page, collectionId, null)
            ).getOrElse { return Result.failure(it) }
            list.items.orEmpty().mapNotNullTo(remaining) { item ->
                item.vocabularyId?.toString()?.takeIf { it != vocabularyId }
            }
            val paging = list.paging
            page = if (paging?.hasMore == true) ((paging.page ?: 1) + 1).toString() else null
        } while (page != null)
        return (secondary as CollectionRepository).saveCollectionWords(collectionId, remaining)
    }
}
