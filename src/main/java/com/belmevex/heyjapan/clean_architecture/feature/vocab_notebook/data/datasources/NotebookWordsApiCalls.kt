package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import app.belmeria.BelmeRiaAddWordRequestDto
import app.belmeria.BelmeRiaAddWordResultDto
import app.belmeria.BelmeRiaWordListDto
import app.coroutine.state.ApiResult
import app.coroutine.state.Failure
import app.coroutine.state.IdleState
import app.coroutine.state.Success
import java.util.TimeZone
import syrevel.BelmeRiaWord
import syrevel.FilterType
import syrevel.ListQuery
import syrevel.NetworkError
import syrevel.WordNotInNotebookError

/*
 * The word-list calls VocabSyncRepository2 makes on its data sources (SessionOptionsApi and
 * CollectionWordsApi hold the same HTTP client), under v2/notebook/words and
 * v2/notebook/collections/<id>/words. Each returns the parsed body and throws the request's failure
 * (the repository wraps the calls in safeCallSuspend). The device time zone goes with each request,
 * as with the notebook's other calls.
 */

@Suppress("UNCHECKED_CAST")
private fun <T> ApiResult<Any>.bodyOrThrow(): T = when (this) {
    is Success -> data as T
    is Failure -> throw exception
    is IdleState -> throw NetworkError()
}

/**
 * One page of the notebook's words for [query]: a favorites-only listing asks for the "favorite"
 * group, as the words screen's filter does; the keyword, cursor, collection, pick, limit and sort
 * are sent only when set. [ownerKey] names the cache owner on the repository's side and is not sent.
 */
suspend fun SessionOptionsApi.fetchWords(ownerKey: String, language: String, query: ListQuery): BelmeRiaWordListDto {
    val params = LinkedHashMap<String, Any?>()
    params["language"] = language
    params["timezone"] = TimeZone.getDefault().id
    params["group"] = if (query.sources == setOf(FilterType.FAVORITE)) "favorite" else query.group.key
    query.keyword?.let { params["q"] = it }
    query.cursor?.let { params["cursor"] = it }
    query.collectionId?.let { params["collection_id"] = it }
    query.pickForCollectionId?.let { params["pick_for_collection_id"] = it }
    query.limit?.let { params["limit"] = it }
    query.sort?.let { params["sort"] = it.key }
    return client.get("v2/notebook/words", params, null, BelmeRiaWordListDto::class.java).bodyOrThrow()
}

/** One page of the words deleted from the notebook (the deleted-words screen); [cursor] is the next page. */
suspend fun SessionOptionsApi.fetchDeletedWords(language: String, cursor: String?): BelmeRiaWordListDto {
    val params = linkedMapOf<String, Any?>("language" to language, "timezone" to TimeZone.getDefault().id, "group" to "deleted")
    cursor?.let { params["cursor"] = it }
    return client.get("v2/notebook/words", params, null, BelmeRiaWordListDto::class.java).bodyOrThrow()
}

/** Adds [word] to the notebook by its vocabulary id; a non-numeric id fails before any request. */
suspend fun SessionOptionsApi.saveWord(word: BelmeRiaWord) {
    val id = word.vocabularyId.trim().toLongOrNull() ?: throw WordNotInNotebookError.INSTANCE
    client.send(
        "v2/notebook/words",
        BelmeRiaAddWordRequestDto(id, TimeZone.getDefault().id),
        null,
        null,
        BelmeRiaAddWordResultDto::class.java,
    ).bodyOrThrow<BelmeRiaAddWordResultDto>()
}

/** The words of the collection [collectionId] (its first page); a non-numeric id fails before any request. */
suspend fun CollectionWordsApi.fetchWords(collectionId: String, language: String): BelmeRiaWordListDto {
    val id = collectionId.trim().toLongOrNull() ?: throw WordNotInNotebookError.INSTANCE
    return client.get(
        "v2/notebook/collections/$id/words",
        mapOf("language" to language, "timezone" to TimeZone.getDefault().id),
        null,
        BelmeRiaWordListDto::class.java,
    ).bodyOrThrow()
}
