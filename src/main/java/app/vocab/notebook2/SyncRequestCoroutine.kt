/*
 * Sends one batch to the server and returns the unwrapped response. A caseIndex of 0 posts the
 * entries as a session sync request, and any other value posts a vocabulary resolve request in the
 * language the repository currently provides.
 */
package app.vocab.notebook2

import app.helpers.AppUtils
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.post
import app.belmeria.BelmeRiaResolveItemDto
import app.belmeria.BelmeRiaResolveRequestDto
import app.belmeria.BelmeRiaResolveResponseDto
import app.belmeria.BelmeRiaSyncResponseDto

class SyncRequestCoroutine(repository: VocabIngestRepository, entries: List<Any>, caseIndex: Int) {

    private val caseIndex = caseIndex
    private val repository = repository
    private val entries = entries

    /**
     * For a resolve request, entries that are not BelmeRiaResolveItemDto are dropped. The result's
     * type depends on the branch taken, so callers must cast it.
     */
    suspend fun run(): Any? =
        if (caseIndex == 0)
            AppUtils.unwrapResult(
                repository.sessionsApi.client.post(
                    "v2/notebook/sessions/sync",
                    repository.toSessionSyncRequest(entries),
                    null,
                    null,
                    BelmeRiaSyncResponseDto::class.java
                ),
                repository.errorMapper
            )
        else AppUtils.unwrapResult(
            repository.ingestEndpoint.client.post(
                "v2/vocabulary/resolve",
                BelmeRiaResolveRequestDto(repository.languageProvider(), entries.filterIsInstance<BelmeRiaResolveItemDto>()),
                null,
                null,
                BelmeRiaResolveResponseDto::class.java
            ), repository.errorMapper
        )
}
