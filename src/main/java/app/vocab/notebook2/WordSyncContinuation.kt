/*
 * Holds the remote notebook calls: loading one word's detail, paging through deleted words and
 * restoring a word, plus reads of cached home and status data. Each network call sends a request
 * through HttpClient on the remote service's client, using headers built from the language and the
 * token provider. It then unwraps the response with the error mapper. Responses are mapped into
 * domain types, and the requested id fills in when the server leaves the id out.
 */
package app.vocab.notebook2

import java.util.Locale
import syrevel.BelmeRiaDeletedWord
import syrevel.DeletedWordPage
import vocabmodel.NotebookWordDetail
import syrevel.RestoreMode
import syrevel.RestoreResult
import syrevel.BelmeRiaAudioVoice
import syrevel.BelmeRiaWord
import vocabdto.DeletedWordsResponse
import vocabdto.NotebookDtoMapper
import vocabdto.NotebookHomeDto
import vocabdto.NotebookStatusDto
import vocabdto.NotebookWordsQuery
import vocabdto.RestoreWordResponse
import vocabdto.WordDetailResponse
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookRemoteService
import apicalls.queryOf
import apicalls.safeApiCall
import apicalls.unwrap
import vocabmapping.audioOf
import vocabmapping.textOrEmpty
import vocabmapping.toCategory
import vocabmapping.toStatus
import progressmapping.nextCursorOf
import progressmapping.toWordProgress
import listmapping.groupIdsOf
import listmapping.toNotebookStatus
import homemapping.toNotebookHome

/**
 * Callers that need a Result instead go through fetchWordDetailResult, as refreshNotebookWord
 * does.
 */
suspend fun VocabSyncRepository.fetchWordDetail(wordId: String, language: String): NotebookWordDetail {
    val response = HttpClient.get(
        remoteService.client,
        NotebookRemoteService.wordPath(parseWordId(wordId)),
        NotebookRemoteService.headers(language, tokenProvider()),
        WordDetailResponse::class.java,
    )
    val detail: WordDetailResponse = unwrap(response, errorMapper)
    // The requested id is used when the server omits it.
    val id = detail.id?.toString() ?: wordId
    return NotebookWordDetail(
        id,
        textOrEmpty(detail.word),
        textOrEmpty(detail.meaning),
        detail.level,
        groupIdsOf(detail.groupIds),
        detail.progress?.let { toWordProgress(it) },
        detail.reviewCount,
    )
}

suspend fun VocabSyncRepository.fetchWordDetailResult(wordId: String, language: String) =
    safeApiCall(errorMapper) { fetchWordDetail(wordId, language) }

suspend fun VocabSyncRepository.fetchDeletedWords(cursor: String, language: String): DeletedWordPage {
    // Requests the "deleted" word set at the page number that NotebookDtoMapper derives from the
    // cursor.
    val query = NotebookWordsQuery("deleted", NotebookDtoMapper.pageNumberOf(cursor))
    val response = HttpClient.getWithQuery(
        remoteService.client,
        "v2/notebook/words",
        queryOf(query, language, tokenProvider()),
        null,
        DeletedWordsResponse::class.java,
    )
    val body: DeletedWordsResponse = unwrap(response, errorMapper)
    val words = ArrayList<BelmeRiaDeletedWord>()
    // A missing items list is handled as an empty page.
    for (item in body.items ?: emptyList()) {
        val id = item.id
        // Items without an id are skipped.
        val deletedWord = if (id != null) {
            val word = BelmeRiaWord(
                id.toString(),
                NotebookDtoMapper.cleanText(item.word),
                NotebookDtoMapper.cleanText(item.phonetic),
                NotebookDtoMapper.cleanMeaning(item.meaning),
                item.note ?: "",
                NotebookDtoMapper.wordTypeOf(item.type),
                toCategory(item.category),
                toStatus(item.status),
                item.isFavorite == true,
                item.isLearned == true,
                audioOf(item)?.urlFor(BelmeRiaAudioVoice.FEMALE) ?: textOrEmpty(item.audioUrl),
                audioOf(item),
            )
            // Negative remaining days are clamped, so -3 becomes 0. A null value stays null.
            BelmeRiaDeletedWord(word, item.remainingDays?.coerceAtLeast(0))
        } else {
            null
        }
        if (deletedWord != null) {
            words.add(deletedWord)
        }
    }
    // Without a server total, the count of kept words on this page is used, so skipped id-less
    // items are not counted.
    val total = body.total ?: words.size
    // A missing pageInfo gives a null next cursor.
    val nextCursor = body.pageInfo?.let { nextCursorOf(it) }
    return DeletedWordPage(total, words, nextCursor)
}

/**
 * Returns null when the cache holds no home entry for this user and language; no network call is
 * made.
 */
suspend fun VocabSyncRepository.readCachedHome(userId: String, language: String) =
    notebookCache.read(userId, "home", language, NotebookHomeDto::class.java)?.let { toNotebookHome(it, true) }

/**
 * Reads the same cache as the status write in refreshNotebookWord, under the "status" key.
 */
suspend fun VocabSyncRepository.readCachedStatus(userId: String, language: String) =
    notebookCache.read(userId, "status", language, NotebookStatusDto::class.java)?.let { toNotebookStatus(it, true) }

suspend fun VocabSyncRepository.restoreWordResult(wordId: String, language: String) =
    safeApiCall(errorMapper, RestoreWordBlock(null, wordId, language, this))

suspend fun VocabSyncRepository.restoreWord(wordId: String, language: String): RestoreResult {
    val response = HttpClient.post(
        remoteService.client,
        NotebookRemoteService.wordPath(parseWordId(wordId)) + "/restore",
        null,
        NotebookRemoteService.headers(language, tokenProvider()),
        null,
        RestoreWordResponse::class.java,
    )
    val body: RestoreWordResponse = unwrap(response, errorMapper)
    val id = body.id?.toString() ?: wordId
    val state = body.state?.trim()?.lowercase(Locale.ROOT)
    // "not_deleted" keeps the progress; unknown states start a new lifecycle.
    val mode = if (state != "not_deleted") {
        RestoreMode.entries.firstOrNull { it.key == state } ?: RestoreMode.NEW_LIFECYCLE
    } else {
        RestoreMode.KEPT_PROGRESS
    }
    return RestoreResult(
        id,
        mode,
        NotebookDtoMapper.wordTypeOf(body.type),
        toCategory(body.category),
        body.isFavorite == true,
        body.isLearned,
        body.progress?.let { toWordProgress(it) },
        groupIdsOf(body.groupIds),
        body.reviewCount,
    )
}
