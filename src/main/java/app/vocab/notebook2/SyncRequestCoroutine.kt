package app.vocab.notebook2

import app.helpers.AppUtils
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient
import dto.NotebookSessionSyncResponse
import dto.VocabularyResolveRequest
import dto.VocabularyResolveResponse

class SyncRequestCoroutine(repository: VocabIngestRepository, entries: List<Any>, caseIndex: Int) {

    private val caseIndex = caseIndex
    private val repository = repository
    private val entries = entries

    suspend fun run(): Any? =
        if (caseIndex == 0)
            AppUtils.unwrapResult(
                HttpClient.post(
                    repository.wordDao.httpClient,
                    "v2/notebook/sessions/sync",
                    repository.buildSessionSyncRequest(entries),
                    null,
                    null,
                    NotebookSessionSyncResponse::class.java
                ),
                repository.ioDispatcher
            )
        else AppUtils.unwrapResult(
            HttpClient.post(
                repository.reviewDao.httpClient,
                "v2/vocabulary/resolve",
                VocabularyResolveRequest(repository.userIdProvider(), entries),
                null,
                null,
                VocabularyResolveResponse::class.java
            ), repository.ioDispatcher
        )
}
