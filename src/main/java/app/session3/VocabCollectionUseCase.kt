package app.session3

import app.helpers.AppUtils
import app.sale2.MathUtils
import app.vocab.notebook2.BelmeRiaRepository2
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
    /** The notebook repository; the favourites screen saves its sort in its mode preferences. */
    @JvmField val repository: BelmeRiaRepository2,
) {
    suspend fun addFavorite(vocabularyId: String) =
        (primary as VocabSyncRepository2).setFavorite(vocabularyId, true)

    suspend fun removeFavorite(vocabularyId: String) =
        (primary as VocabSyncRepository2).setFavorite(vocabularyId, false)

    /**
     * One page of the collection's words, starting at [cursor] (null for the first page). Items the
     * word mapper cannot read are left out; the next cursor is the next page number while the
     * server reports more.
     */
    suspend fun fetchPage(collectionId: String, cursor: String?): Result<CollectionWordPage> =
        (primary as VocabSyncRepository2).fetchWordsByFilter(
            ListQuery(WordGroup.ALL, setOf(FilterType.ALL), null, cursor, collectionId, null)
        ).map { list ->
            val paging = list.paging
            CollectionWordPage(
                list.items.orEmpty().mapNotNull { MathUtils.toToggle(it) },
                if (paging?.hasMore == true) ((paging.page ?: 1) + 1).toString() else null
            )
        }

    /**
     * The collection itself with the first page of its words and the next page's cursor; an entry
     * without a server id gives null. A failed words page fails the whole load.
     */
    suspend fun fetchRemoteItem(collectionId: String): Result<BelmeRiaCollection?> =
        (secondary as CollectionRepository).fetchCollection(collectionId)
            .map { dto -> with(AppUtils) { dto?.toWcModelOrNull() } }
            .mapCatching { collection ->
                collection?.let {
                    val page = fetchPage(collectionId, null).getOrThrow()
                    it.copy(words = page.words, nextCursor = page.nextCursor)
                }
            }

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
