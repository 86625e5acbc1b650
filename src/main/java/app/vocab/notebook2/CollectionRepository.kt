package app.vocab.notebook2

import app.helpers.AppUtils
import app.provider.ApiValueSupplier
import app.provider.DelayJob
import app.provider.ReviewFlagSupplier
import app.provider.StringSupplier
import app.provider.UserIdentitySupplier
import app.util4.CommonUtils
import app.belmeria.ValueParser
import app.belmeria.BelmeRiaCollectionCoversDto
import app.belmeria.BelmeRiaCollectionDto
import app.belmeria.BelmeRiaCollectionListDto
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.CollectionWordsApi
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.addWord
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.createCollection
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.deleteCollection
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.fetchCollection
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.fetchCollectionWords
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.fetchCollections
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.saveWords
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.updateCollection
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookErrorMapper
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.VocabCacheDataSource
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaChangeHub
import domain.CollectionRepositoryContract
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import syrevel.CollectionNotFound
import syrevel.CoverKey
import syrevel.Strings

/**
 * Combines the remote collection API with a local cache: the first page of collections is stored
 * under the key "collections:p1" per user and token, and covers chosen at creation are kept
 * locally under "collection_covers". Writes go to the server first and then patch that cached page
 * so it matches.
 */
class CollectionRepository(
    internal val collectionDataSource: CollectionWordsApi,
    private val localDataSource: VocabCacheDataSource,
    internal val errorMapper: NotebookErrorMapper,
    internal val tokenProvider: ApiValueSupplier,
    // Typed as the lambdas they stand for (R8 had merged them into the app's multi-kind supplier
    // classes, whose invoke returns Any?).
    internal val localeProvider: () -> String,
    internal val userIdProvider: () -> String,
    internal val cacheDataSource: BelmeRiaChangeHub,
    strings: Strings,
    private val settingsProvider: DelayJob,
    private val configProvider: ReviewFlagSupplier,
) : CollectionRepositoryContract {
    private val pendingRequests = ConcurrentHashMap<String, Any>()

    /** The collections of the first page last fetched from the server, kept in memory. */
    @Volatile
    private var firstPageCollections: List<syrevel.Collection2> = emptyList()

    /** The collections known without a request (the last first page fetched); empty before any fetch. */
    fun cachedCollections(): List<syrevel.Collection2> = firstPageCollections

    /**
     * Only the server is updated, and the cached first page is left as it is; a collectionId that
     * does not parse makes requireCollectionId throw, and runCatching turns that into a failed
     * Result.
     */
    override suspend fun updateCollection(
        collectionId: String,
        name: String,
        wordIds: List<String>,
    ): Result<BelmeRiaCollectionDto> = withContext(Dispatchers.IO) {
        runCatching {
            val token = tokenProvider()
            collectionDataSource.updateCollection(requireCollectionId(collectionId), name, wordIds, token)
        }
    }

    /**
     * The cover is stored only on the device, keyed by the id the server returns, and is applied
     * later by applyCovers when a page is read.
     */
    override suspend fun createCollection(
        name: String,
        cover: CoverKey,
        description: String,
    ): Result<BelmeRiaCollectionDto> = withContext(Dispatchers.IO) {
        runCatching {
            val userId = userIdProvider()
            val token = tokenProvider()
            val created = collectionDataSource.createCollection(name, description, token)
            // If the response carries no collectionId, no cover is saved, but the collection is
            // still merged into the cache.
            created.collectionId?.let { id -> saveCover(userId, id.toString(), cover) }
            // The merge happens only when a first page is already cached; with nothing cached the
            // transform returns null instead of building a new list.
            updateCachedCollections(userId, token) { cached ->
                cached?.let { mergeCollection(it, created) }
            }
            created
        }
    }

    /**
     * The cached entry is removed by comparing strings with matchesId; the paging total in the
     * cache is not changed here.
     */
    override suspend fun deleteCollection(collectionId: String): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            val userId = userIdProvider()
            val token = tokenProvider()
            collectionDataSource.deleteCollection(requireCollectionId(collectionId), token)
            updateCachedCollections(userId, token) { cached ->
                cached?.copy(collections = cached.collections?.filterNot { matchesId(it, collectionId) })
            }
        }
    }

    /**
     * Unlike the write methods, this does not switch to Dispatchers.IO, and errors are mapped
     * through safeCallSuspend with errorMapper instead of runCatching.
     */
    override suspend fun fetchCollection(collectionId: String): Result<BelmeRiaCollectionDto?> {
        val userId = userIdProvider()
        val token = tokenProvider()
        val result = AppUtils.safeCallSuspend(errorMapper) {
            val fetched = collectionDataSource.fetchCollection(requireCollectionId(collectionId), token)
            // The fetched collection replaces the cached copy only if the cached first page
            // already holds that id; otherwise the cache is returned unchanged, so other pages
            // never get added to it.
            updateCachedCollections(userId, token) { cached ->
                cached?.takeIf { list -> list.collections.orEmpty().any { it.collectionId == fetched.collectionId } }
                    ?.let { mergeCollection(it, fetched) } ?: cached
            }
            fetched
        }
        // On a failure that retryOnError accepts, the copy of the collection from the cached first
        // page is returned; if it is not there, the original failure is kept.
        return retryOnError(result) {
            findCachedCollection(userId, token, collectionId)
        }
    }

    override suspend fun fetchCollectionPage(page: Int): Result<BelmeRiaCollectionListDto> {
        val userId = userIdProvider()
        val token = tokenProvider()
        // Pages below 1 are treated as page 1, so 0 or -3 both fetch page 1 and also write to the
        // cache.
        val normalizedPage = page.coerceAtLeast(1)
        // Only page 1 is cached and can fall back to the cache; later pages return the remote
        // result or its failure as it is.
        val allowRemoteFallback = normalizedPage == 1
        val result = AppUtils.safeCallSuspend(errorMapper) {
            val remote = collectionDataSource.fetchCollections(normalizedPage, token)
            val withCovers = applyCovers(remote, getCollectionCovers(userId))
            if (allowRemoteFallback) {
                // The cached copy already has the local covers applied, and the fallback applies
                // them again on read to pick up covers saved since then.
                localDataSource.put("collections:p1", userId, token, withCovers)
                // Collections that toWcModelOrNull cannot convert are dropped, so this list can be
                // shorter than the page.
                firstPageCollections = with(AppUtils) { withCovers.collections.orEmpty().mapNotNull { it.toWcModelOrNull() } }
            }
            withCovers
        }
        if (!allowRemoteFallback) {
            return result
        }
        return retryOnError(result) {
            localDataSource.get(
                "collections:p1",
                userId,
                token,
                BelmeRiaCollectionListDto::class.java
            )?.let { cached -> applyCovers(cached, getCollectionCovers(userId)) }
        }
    }

    /**
     * Covers are stored with an empty token, so they survive token changes; any read error becomes
     * an empty map instead of a failure.
     */
    suspend fun getCollectionCovers(userId: String): Map<String, String> {
        val covers = runCatching {
            localDataSource.get(
                "collection_covers",
                userId,
                "",
                BelmeRiaCollectionCoversDto::class.java
            )?.covers
        }.getOrNull()
        return covers ?: emptyMap()
    }

    /**
     * Returns [result] unless it failed with an error accepted by [CommonUtils.isCancellationError];
     * in that case the non-null value of [fallback] is returned instead, if there is one.
     */
    private suspend fun <T> retryOnError(
        result: Result<T>,
        retry: suspend () -> T?
    ): Result<T> {
        val error = result.exceptionOrNull()
        // Successes, and failures that CommonUtils.isCancellationError does not accept, pass
        // through unchanged.
        if (error == null || !CommonUtils.isCancellationError(error)) {
            return result
        }
        // If the fallback throws or finds nothing, the caller gets the original failure, not the
        // fallback's error.
        val fallback = runCatching { retry() }.getOrNull() ?: return result
        return Result.success(fallback)
    }

    override suspend fun saveCollectionWords(
        collectionId: String,
        wordIds: List<String>
    ): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            val userId = userIdProvider()
            val token = tokenProvider()
            // saveWords may return a null word count, in which case only the cached word list is
            // dropped.
            val wordCount = collectionDataSource.saveWords(requireCollectionId(collectionId), wordIds, token)
            invalidateCollectionWords(userId, token, collectionId, wordCount)
        }
    }

    override suspend fun addWordToCollection(
        collectionId: String,
        wordId: String
    ): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            val userId = userIdProvider()
            val token = tokenProvider()
            val wordCount = collectionDataSource.addWord(requireCollectionId(collectionId), wordId, token)
            invalidateCollectionWords(userId, token, collectionId, wordCount)
        }
    }

    override suspend fun fetchCollectionWords(collectionId: String): Result<BelmeRiaCollectionDto> =
        withContext(Dispatchers.IO) {
            runCatching {
                collectionDataSource.fetchCollectionWords(requireCollectionId(collectionId), tokenProvider())
            }
        }

    /**
     * The transform receives null when nothing is cached for this user and token; all cache
     * patches in this class go through here.
     */
    suspend fun updateCachedCollections(
        userId: String,
        token: String,
        transform: (BelmeRiaCollectionListDto?) -> BelmeRiaCollectionListDto?
    ) {
        localDataSource.update(
            "collections:p1",
            userId,
            token,
            BelmeRiaCollectionListDto::class.java,
            transform
        )
    }

    private suspend fun findCachedCollection(
        userId: String,
        token: String,
        collectionId: String
    ): BelmeRiaCollectionDto? {
        val cached = localDataSource.get(
            "collections:p1",
            userId,
            token,
            BelmeRiaCollectionListDto::class.java
        )
        // The first entry whose id string equals collectionId is returned, or null when nothing is
        // cached or nothing matches.
        return cached?.collections?.firstOrNull { collection -> matchesId(collection, collectionId) }
    }

    /** Replaces [collection] in the list (or adds it) and bumps the total when it was not there yet. */
    private fun mergeCollection(
        listDto: BelmeRiaCollectionListDto,
        collection: BelmeRiaCollectionDto
    ): BelmeRiaCollectionListDto {
        // Every entry with the same collectionId is removed, so duplicates collapse into the
        // single merged entry.
        val others = listDto.collections.orEmpty().filter { it.collectionId != collection.collectionId }
        // If no entry was removed, the collection is new: with 3 cached entries and none matching,
        // others.size is 3, which equals 3, so isNew is true.
        val isNew = others.size == listDto.collections.orEmpty().size
        // The newest updatedAt comes first, so a freshly created or edited collection moves to the
        // top.
        val sorted = (others + collection).sortedByDescending { it.updatedAt }
        val paging = listDto.paging?.let { current ->
            if (isNew) current.copy(total = (current.total ?: others.size) + 1) else current
        }
        return BelmeRiaCollectionListDto(sorted, paging)
    }

    private suspend fun invalidateCollectionWords(
        userId: String,
        token: String,
        collectionId: String,
        wordCount: Int?
    ) {
        // The word count in the cache is patched only when the server sent one.
        if (wordCount != null) {
            updateCachedCollections(userId, token) { cached ->
                cached?.copy(collections = cached.collections?.map { collection ->
                    if (matchesId(collection, collectionId)) collection.copy(wordCount = wordCount) else collection
                })
            }
        }
        // The cached words are always deleted so the next read loads them again; the key uses
        // collectionId exactly as passed in.
        localDataSource.delete("collection_words:$collectionId", userId)
    }

    private suspend fun saveCover(userId: String, collectionId: String, cover: CoverKey) {
        // Adding to the map replaces any earlier cover for the same id, so the latest choice wins.
        val covers = getCollectionCovers(userId) + (collectionId to cover.value)
        localDataSource.put("collection_covers", userId, "", BelmeRiaCollectionCoversDto(covers))
    }

    /**
     * This throws CollectionNotFound.INSTANCE when the id cannot be parsed to a Long; callers run
     * it inside runCatching or safeCallSuspend, so it ends up as a failed Result.
     */
    internal fun requireCollectionId(collectionId: String): Long =
        ValueParser.parseLong(collectionId) ?: throw CollectionNotFound.INSTANCE

    private fun applyCovers(
        listDto: BelmeRiaCollectionListDto,
        covers: Map<String, String>
    ): BelmeRiaCollectionListDto {
        // With no saved covers, the same list object is returned and no copy is made.
        if (covers.isEmpty()) {
            return listDto
        }
        return listDto.copy(collections = listDto.collections?.map { collection -> applyCover(collection, covers) })
    }

    private fun matchesId(collection: BelmeRiaCollectionDto, collectionId: String): Boolean =
        collection.collectionId?.toString() == collectionId

    /** Uses the locally saved cover when the collection does not carry one of the preset covers. */
    private fun applyCover(
        collection: BelmeRiaCollectionDto,
        covers: Map<String, String>
    ): BelmeRiaCollectionDto {
        // A cover the server sends that CoverKey.fromValue recognises is kept; the local cover is
        // used only when that lookup returns null.
        if (CoverKey.fromValue(collection.coverKey) == null) {
            val cover = covers[collection.collectionId?.toString()]
            if (cover != null) {
                return collection.copy(coverKey = cover)
            }
        }
        return collection
    }

    companion object {
        @JvmField
        val ALREADY_IN_COLLECTION: Set<String> = setOf("already_in_collection")
    }
}
