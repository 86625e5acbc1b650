/*
 * Repository for the vocabulary notebook that loads the notebook home, filtered word lists and
 * deleted-word pages, and saves words and favorite status. Each remote call is wrapped in
 * AppUtils.safeCallSuspend with the error mapper held in dispatcher, which turns the call into a
 * Result. The home load, and listings that have a cache key, fall back to copies read from
 * remoteSource when the live call fails. syncAllWords and syncFavoriteWords refresh entries under
 * keys built by the same companion helpers that fetchWordsByFilter uses for its fallback, so the
 * key formats must stay in step.
 */
package app.vocab.notebook2

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.CollectionWordsApi
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookErrorMapper
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookHomeApi
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.VocabCacheDataSource
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.SessionOptionsApi
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaChangeHub
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.fetchDeletedWords
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.fetchWords
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.saveWord
import counting.sumWeightsByGroup
import app.helpers.AppUtils
import app.helpers.unwrap
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mapper.toNotebookHome
import app.provider.ApiValueSupplier
import app.provider.DelayJob
import app.provider.ReviewFlagSupplier
import app.provider.StringSupplier
import app.provider.UserIdentitySupplier
import app.util4.CommonUtils
import app.belmeria.ValueParser
import app.belmeria.BelmeRiaGroupCountDto
import app.belmeria.BelmeRiaHomeDto
import app.belmeria.BelmeRiaWordItemDto
import app.belmeria.BelmeRiaWordListDto
import syrevel.FilterType
import syrevel.ListQuery
import syrevel.NotebookHome
import syrevel.SortOption
import syrevel.VocabGroupCount
import syrevel.BelmeRiaWord
import syrevel.DeletedWordPage
import belmeria.toDeletedWordPage
import syrevel.WordGroup
import syrevel.WordNotInNotebookError
import syrevel.WordRemovedChange
import app.words.DefaultSortOption

/**
 * The value passed as the language argument in every method here comes from userIdProvider, and
 * the session id comes from sessionIdProvider.
 */
class VocabSyncRepository2(
    internal val localSource: NotebookHomeApi,
    internal val wordsSource: SessionOptionsApi,
    private val collectionSource: CollectionWordsApi,
    internal val remoteSource: VocabCacheDataSource,
    internal val dispatcher: NotebookErrorMapper,
    internal val userIdProvider: StringSupplier,
    internal val languageProvider: ApiValueSupplier,
    // Typed as the lambda it stands for (the R8-merged supplier class returns Any?).
    internal val sessionIdProvider: () -> String,
    internal val cacheSource: BelmeRiaChangeHub,
    // Typed as the lambdas they stand for (R8 had merged them into the app's multi-kind classes):
    // the shouldRetry and check functions AppUtils.retryWithDelayDefault takes.
    private val transactionRunner: suspend () -> Boolean,
    private val transactionScope: () -> Boolean,
) {
    private val cache = ConcurrentHashMap<String, BelmeRiaWordListDto>()

    /** The notebook's change events, as the change hub emits them. */
    fun observeChanges() = cacheSource.changeFlow

    suspend fun loadHomeData(): Result<NotebookHome> {
        // Read once, so the live call and the cache fallback use the same value.
        val language = userIdProvider.invoke()
        val result = AppUtils.safeCallSuspend(dispatcher) {
            // A live reply is not from the cache (the cached copy below is).
            (localSource.fetchHome(language, TimeZone.getDefault().id).unwrap(dispatcher) as BelmeRiaHomeDto).toNotebookHome(false)
        }
        // The cache is read only after the live call has failed.
        if (result.isSuccess) return result
        // Fall back to the cached guest home, or an empty one when nothing is cached
        val cached = runCatching {
            // Reads the cached home stored under the fixed "guest" session; a missing entry or a
            // thrown error both become null and lead to the empty home.
            remoteSource.get("home", "guest", language, BelmeRiaHomeDto::class.java)
        }.getOrNull()
        // Always succeeds: a read error on the guest cache is ignored, and the empty fallback is
        // built with false (the home has no updatedAt).
        return Result.success(
            cached?.toNotebookHome(true)
                ?: BelmeRiaHomeDto().toNotebookHome(false)
        )
    }

    /**
     * Gives the safeCallSuspend Result as it is, with no cache fallback, unlike loadHomeData.
     */
    suspend fun loadWordsForUser(userId: String): Result<BelmeRiaWordListDto> {
        val language = userIdProvider.invoke()
        return AppUtils.safeCallSuspend(dispatcher) {
            collectionSource.fetchWords(userId, language)
        }
    }

    // syncWords moved to VocabSyncRepository2Uncalled.kt (only uncreated classes and uncalled methods call it).

    // syncCollection moved to VocabSyncRepository2Uncalled.kt (nothing calls it).

    // syncFavorites moved to VocabSyncRepository2Uncalled.kt (only uncreated classes and uncalled methods call it).

    suspend fun fetchWordsByFilter(query: ListQuery): Result<BelmeRiaWordListDto> {
        val sessionId = sessionIdProvider.invoke()
        val language = userIdProvider.invoke()
        val cursor = query.cursor
        val sort = query.sort
        val keypickForCollectionId = query.pickForCollectionId
        val collectionId = query.collectionId
        val types = query.sources
        val keyword = query.keyword
        // Only unfiltered listings have a cache entry to fall back on
        val key = when {
            // The order of the branches matters: a query with a cursor, keyword or pick id gets no
            // key even when collectionId is set. For example, an ALL-sources query with only a
            // group gives "words:" plus the group key, a first-page query for collection "c1"
            // gives "collection_words:c1", and a FAVORITE query with no sort uses the default
            // sort's favorites key.
            cursor == null && keyword == null && types == setOf(FilterType.ALL) && collectionId == null && keypickForCollectionId == null && sort == null -> wordsKey(query.group)
            cursor != null || keyword != null || keypickForCollectionId != null -> null
            collectionId != null -> collectionWordsKey(collectionId)
            types == setOf(FilterType.FAVORITE) -> favoritesKey(sort ?: DefaultSortOption.DEFAULT)
            else -> null
        }
        // Built once as a lambda so the same call can run directly or be handed to the retry
        // helper.
        val fetch = suspend {
            AppUtils.safeCallSuspend(dispatcher) {
                wordsSource.fetchWords(sessionId, language, query)
            }
        }
        // Only paged requests (cursor set) go through retryWithDelayDefault with the two supplied
        // functions. First pages are fetched once. Since a cursor always yields a null key,
        // retried pages never fall back to the cache.
        val x = if (cursor != null) AppUtils.retryWithDelayDefault(
            transactionRunner,
            transactionScope,
            fetch
        ) else fetch.invoke()
        return key?.let {
            // The cached list replaces the failure only under the conditions in recoverFromError.
            // Without a key, the fetch result is returned unchanged.
            x.recoverFromError { remoteSource.get(it, sessionId, language, BelmeRiaWordListDto::class.java) }
        } ?: x
    }

    /** The deleted-words screen's page after [cursor] (null for the first). */
    suspend fun fetchDeletedWords(cursor: String?): Result<DeletedWordPage> {
        val language = userIdProvider.invoke()
        // The DTO is converted to a DeletedWordPage only on success; a failure passes through as
        // it is.
        return AppUtils.safeCallSuspend(dispatcher) { wordsSource.fetchDeletedWords(language, cursor) }.map { it.toDeletedWordPage() }
    }

    suspend fun syncAllWords(
        sessionId: String,
        language: String,
        onSynced: (String, BelmeRiaWordListDto) -> BelmeRiaWordListDto,
    ) {
        // One key per WordGroup entry, in entry order; the keys match what fetchWordsByFilter
        // builds for unfiltered listings.
        val keys = WordGroup.entries.map { wordsKey(it) }
        for (key in keys) {
            // Entries are refreshed one after another. The callback is given the key, so a single
            // callback can tell the lists apart.
            remoteSource.cacheLatest(key, sessionId, language, BelmeRiaWordListDto::class.java) { list ->
                onSynced(key, list)
            }
        }
    }

    suspend fun syncFavoriteWords(
        sessionId: String,
        language: String,
        onSynced: (String, BelmeRiaWordListDto) -> BelmeRiaWordListDto,
    ) {
        // One favorites entry per SortOption value, matching the key fetchWordsByFilter builds for
        // a FAVORITE-only query with that sort.
        for (sort in SortOption.entries) {
            val key = favoritesKey(sort)
            remoteSource.cacheLatest(key, sessionId, language, BelmeRiaWordListDto::class.java) { list ->
                onSynced(key, list)
            }
        }
    }

    /**
     * Runs on the IO dispatcher; failures come back inside the Result rather than being thrown.
     */
    suspend fun saveWord(word: BelmeRiaWord) = withContext(Dispatchers.IO) {
        AppUtils.safeCallSuspend(dispatcher) { wordsSource.saveWord(word) }
    }

    // deleteWord moved to VocabSyncRepository2Uncalled.kt (nothing calls it).

    suspend fun setFavorite(wordId: String, favorite: Boolean) = withContext(Dispatchers.IO) {
        // The repository itself is passed to FavoriteStatusCoroutine, and any failure from run()
        // is turned into the Result by safeCallSuspend.
        AppUtils.safeCallSuspend(dispatcher) { FavoriteStatusCoroutine(this@VocabSyncRepository2, wordId, favorite).run() }
    }

    // Replaces a failed result with the fallback's value when the error qualifies and the fallback yields one
    private suspend fun <T> Result<T>.recoverFromError(fallback: suspend () -> T?): Result<T> {
        val error = exceptionOrNull()
        // A success, or a failure that CommonUtils.isCancellationError does not accept, is
        // returned untouched.
        if (error == null || !CommonUtils.isCancellationError(error)) return this
        // If the fallback throws or returns null, the original failure is kept rather than the
        // fallback's error.
        val recovered = runCatching { fallback() }.getOrNull() ?: return this
        return Result.success(recovered)
    }

    // withRetry (syncCollection's helper) moved to VocabSyncRepository2Uncalled.kt.

    companion object {
        /**
         * Key formats are plain prefix plus value, for example "words:" followed by the group key;
         * callers rely on these exact strings to find cached entries.
         */
        private fun wordsKey(group: WordGroup) = "words:".plus(group.key)
        private fun collectionWordsKey(collectionId: String) = "collection_words:$collectionId"
        private fun favoritesKey(sort: SortOption) = "favorites:".plus(sort.key)

        private fun BelmeRiaWordListDto.filterWords(
            predicate: (BelmeRiaWordItemDto) -> BelmeRiaWordItemDto?,
        ): BelmeRiaWordListDto {
            // A null item list is treated as empty, so the result always has a non-null list.
            val originalItems = this.items ?: emptyList()
            val filteredItems = originalItems.mapNotNull(predicate)
            val removed = originalItems.size - filteredItems.size
            // The predicate drops an item by returning null, and the total is lowered by the
            // number dropped, never below zero. For example, total 10 with 2 of 5 items dropped
            // gives 8. A null total stays null.
            val adjustedTotal = this.total?.toInt()?.let { max(0, it - removed) }
            return copy(total = adjustedTotal, items = filteredItems)
        }

        private fun BelmeRiaWordListDto.updateCollectionCount(
            key: String,
            counts: List<VocabGroupCount>,
            filtered: ArrayList<BelmeRiaWordItemDto>,
            removed: Int,
        ): BelmeRiaWordListDto = if (counts.isEmpty()) {
            copy(total = this.total?.toInt()?.plus(removed)?.let { max(0, it) }, items = filtered)
        } else {
            // first throws NoSuchElementException when the key matches no wordsKey, such as a
            // favorites or collection key, so this branch expects a words key.
            val group = WordGroup.entries.first { wordsKey(it) == key }
            copy(
                total = sumWeightsByGroup(counts, group),
                groups = counts.map { BelmeRiaGroupCountDto(it.group.key, it.count, it.countDisplay) },
                items = filtered,
            )
        }

        /**
         * A null vocabularyId never matches, because null is compared against the non-null id.
         */
        private fun BelmeRiaWordItemDto.hasId(id: String) = (this.vocabularyId?.toString() == id)

        /**
         * Turns an id string into a Long, throwing the shared WordNotInNotebookError instance when
         * ValueParser cannot parse it.
         */
        internal fun String.parseId(): Long = ValueParser.parseLong(this) ?: throw WordNotInNotebookError.INSTANCE
    }
}
