package app.vocab.notebook2

import app.belmeria.BelmeRiaCollectionDto
import app.belmeria.BelmeRiaCreateCollectionRequestDto
import app.belmeria.BelmeRiaWordsParams
import app.belmeria.WordsListResponseDto
import app.belmeria.parseIdOrNull
import app.belmeria.sortModeValue
import app.syrevel.CategoryFilterRequestDto
import app.syrevel.Collection
import syrevel.CoverKey
import app.syrevel.InvalidCollectionIdException
import app.syrevel.BelmeRiaFailure
import belmeria.WordFilter
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.get
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.post
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaCollectionDataSource

/**
 * Creates a collection and stores its cover key once the server has assigned an id.
 */
internal suspend fun CollectionRepository.createCollection(
    request: BelmeRiaCreateCollectionRequestDto,
    language: String,
    coverKey: CoverKey?,
    notebookId: String
): Collection {
    val token = tokenProvider()
    val dto = collectionDataSource.client.post(
        "v2/notebook/collections",
        request,
        BelmeRiaCollectionDataSource.languageTimezoneParams(language, token),
        BelmeRiaCollectionDto::class.java
    ).unwrapResult(remoteDataSource)
    // The server may omit the id; without it no cover is stored or attached to the result.
    val collectionId = dto.id?.toString()
    if (coverKey != null && collectionId != null) {
        // Storing the cover is best effort; the collection was already created.
        runCatching { storeCover(notebookId, collectionId, coverKey) }
    }
    // A cover entry is attached only when both the id and the key are present, so a failed store
    // still shows the chosen cover.
    val covers = if (collectionId != null && coverKey != null) mapOf(collectionId to coverKey.key) else null
    // A response that cannot be mapped to a collection is reported as a failure, even though the
    // server already created it.
    return applyCoverKeys(dto, covers ?: emptyMap()).toCollectionOrNull()
        ?: throw BelmeRiaFailure(null, null, false)
}

/**
 * Loads the words of a collection when one is selected, otherwise (or when the collection
 * gives no response) queries the general words endpoint. The response is cached when a key is given.
 */
internal suspend fun NotebookWordsRepository.fetchWordsByFilter(
    request: CategoryFilterRequestDto,
    language: String,
    cacheKey: String?,
    notebookId: String
) = run {
    val params = request.toWordsParams()
    val token = tokenProvider()
    // An unparsable collection id throws before any request is made.
    val collectionWords = request.collectionId?.let { collectionId ->
        val id = parseIdOrNull(collectionId) ?: throw InvalidCollectionIdException
        collectionDataSource.fetchCollectionWords(id, language, token, params)
    }
    val response = (collectionWords ?: wordsDataSource.client.get(
        "v2/notebook/words",
        params.toQueryParams(language, token),
        WordsListResponseDto::class.java
    )).unwrapResult(remoteDataSource)
    if (cacheKey != null) {
        // A failing cache write is ignored so the fetched words are still returned.
        runCatching { wordsCache.save(response, notebookId, cacheKey, language) }
    }
    response.toWordList(false)
}

// Favorites are queried as their own group, narrowed to the selected favorite list.
private fun CategoryFilterRequestDto.toWordsParams(): BelmeRiaWordsParams {
    val favorite = filters.contains(WordFilter.FAVORITE)
    return BelmeRiaWordsParams(
        if (favorite) "favorite" else group.key,
        sortModeValue(sortMode),
        searchText,
        if (favorite) favoriteList?.id else null,
        pageSize
    )
}
