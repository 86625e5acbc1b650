package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import app.belmeria.BelmeRiaCollectionAddWordRequestDto
import app.belmeria.BelmeRiaCollectionAddWordResultDto
import app.belmeria.BelmeRiaCollectionDto
import app.belmeria.BelmeRiaCollectionListDto
import app.belmeria.BelmeRiaCollectionWordsRequestDto
import app.belmeria.BelmeRiaCreateCollectionRequestDto
import app.belmeria.BelmeRiaDeleteCollectionDto
import app.belmeria.BelmeRiaUpdateCollectionRequestDto
import app.coroutine.state.ApiResult
import app.coroutine.state.Failure
import app.coroutine.state.IdleState
import app.coroutine.state.Success
import syrevel.NetworkError

/*
 * The collection calls CollectionRepository makes on CollectionWordsApi, under the same
 * v2/notebook/collections/<id> paths as its saveCollectionWords/fetchCollectionWords. Each returns the
 * parsed body and throws the request's failure (the repository wraps the calls in runCatching/safeCallSuspend).
 */

@Suppress("UNCHECKED_CAST")
private fun <T> ApiResult<Any>.bodyOrThrow(): T = when (this) {
    is Success -> data as T
    is Failure -> throw exception
    is IdleState -> throw NetworkError()
}

private fun collectionPath(collectionId: Long) = "v2/notebook/collections/$collectionId"

private fun timezoneQuery(timezone: String) = mapOf("timezone" to timezone)

suspend fun CollectionWordsApi.createCollection(name: String, description: String, timezone: String): BelmeRiaCollectionDto =
    client.send(
        "v2/notebook/collections",
        BelmeRiaCreateCollectionRequestDto(name = name, description = description),
        timezoneQuery(timezone),
        null,
        BelmeRiaCollectionDto::class.java,
    ).bodyOrThrow()

suspend fun CollectionWordsApi.updateCollection(collectionId: Long, name: String, wordIds: List<String>, timezone: String): BelmeRiaCollectionDto =
    client.put(
        collectionPath(collectionId),
        BelmeRiaUpdateCollectionRequestDto(name, wordIds.mapNotNull { it.trim().toLongOrNull() }),
        timezoneQuery(timezone),
        null,
        BelmeRiaCollectionDto::class.java,
    ).bodyOrThrow()

/** DELETE of the collection (HttpClient.fetch is the client's DELETE with query parameters). */
suspend fun CollectionWordsApi.deleteCollection(collectionId: Long, timezone: String): BelmeRiaDeleteCollectionDto =
    client.fetch(collectionPath(collectionId), timezoneQuery(timezone), null, BelmeRiaDeleteCollectionDto::class.java).bodyOrThrow()

suspend fun CollectionWordsApi.fetchCollection(collectionId: Long, timezone: String): BelmeRiaCollectionDto =
    client.get(collectionPath(collectionId), timezoneQuery(timezone), null, BelmeRiaCollectionDto::class.java).bodyOrThrow()

/** The collection as fetchCollection gives it (name, word count, cover) for the words screen's header. */
suspend fun CollectionWordsApi.fetchCollectionWords(collectionId: Long, timezone: String): BelmeRiaCollectionDto =
    fetchCollection(collectionId, timezone)

suspend fun CollectionWordsApi.fetchCollections(page: Int, timezone: String): BelmeRiaCollectionListDto =
    client.get(
        "v2/notebook/collections",
        mapOf("page" to page, "timezone" to timezone),
        null,
        BelmeRiaCollectionListDto::class.java,
    ).bodyOrThrow()

/** Adds the words; gives the collection's word count after the change (null when the server sends none). */
suspend fun CollectionWordsApi.saveWords(collectionId: Long, wordIds: List<String>, timezone: String): Int? =
    client.send(
        collectionPath(collectionId) + "/words",
        BelmeRiaCollectionWordsRequestDto(wordIds.mapNotNull { it.trim().toLongOrNull() }, timezone),
        null,
        null,
        BelmeRiaCollectionAddWordResultDto::class.java,
    ).bodyOrThrow<BelmeRiaCollectionAddWordResultDto>().wordCount

/** Adds one word, as saveCollectionWords posts it; gives the collection's word count after the change. */
suspend fun CollectionWordsApi.addWord(collectionId: Long, wordId: String, timezone: String): Int? =
    client.send(
        collectionPath(collectionId) + "/words",
        BelmeRiaCollectionAddWordRequestDto(vocabularyId = wordId.trim().toLongOrNull(), timezone = timezone),
        null,
        null,
        BelmeRiaCollectionAddWordResultDto::class.java,
    ).bodyOrThrow<BelmeRiaCollectionAddWordResultDto>().wordCount
