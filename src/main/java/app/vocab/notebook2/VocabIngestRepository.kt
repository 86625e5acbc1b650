package app.vocab.notebook2

import app.belmeria.BelmeRiaIngestRequestDto
import app.belmeria.BelmeRiaIngestResultDto
import app.belmeria.BelmeRiaOutboxEntity
import app.belmeria.BelmeRiaResolveItemDto
import app.belmeria.BelmeRiaSessionSyncItemDto
import app.belmeria.BelmeRiaSessionSyncRequestDto
import app.belmeria.BelmeRiaSyncResponseDto
import app.helpers.AppUtils
import app.helpers.unwrap
import app.util4.CommonUtils
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaOutboxDao
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookClientHolder
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookErrorMapper
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.post
import com.google.gson.JsonParser
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import syrevel.DeckTag
import syrevel.FlushResult
import syrevel.VocabError

/**
 * Sends the notebook outbox (vocab_notebook_outbox: answers, technical errors and completions
 * queued by BelmeRiaRepository) to the server and applies the per-record results to the outbox.
 * Rows are read per owner (the user id) and session; one flush runs at a time.
 */
class VocabIngestRepository(
    internal val outboxDao: BelmeRiaOutboxDao,
    /** Client of v2/notebook/sessions/sync. */
    internal val sessionsApi: NotebookClientHolder,
    /** Client of v2/notebook/words/ingest and v2/vocabulary/resolve. */
    internal val ingestEndpoint: NotebookClientHolder,
    internal val errorMapper: NotebookErrorMapper,
    internal val userIdProvider: () -> String,
    internal val languageProvider: () -> String,
) {
    private val flushLock = Mutex()

    /**
     * Flushes the pending answer, technical-error and completion rows of [sessionId] in pages of
     * [PAGE_SIZE] (see BatchSyncer). Fails only when a page failed with an error that cannot be
     * retried; the counts of every page are added up.
     */
    suspend fun syncPendingLessons(sessionId: String): Result<FlushResult> = flushLock.withLock {
        AppUtils.safeCallSuspend(errorMapper) {
            val rows = outboxDao.selectPending(
                userIdProvider(),
                sessionId,
                listOf(DeckTag.ANSWER.key, DeckTag.TECHNICAL_ERROR.key, DeckTag.COMPLETE.key)
            )
            if (rows.isEmpty()) return@safeCallSuspend FlushResult.EMPTY
            val syncer = BatchSyncer(this)
            syncer.syncAll(ArrayList(rows.chunked(PAGE_SIZE)))
            val error = syncer.lastError
            if (error != null && isNonRetryable(error)) throw error
            syncer.result
        }
    }

    /** Drops the current user's queued outbox rows of these sessions (their data is no longer needed locally). */
    suspend fun removeSessions(sessionIds: List<String>) {
        sessionIds.forEach { outboxDao.deleteByOwner(userIdProvider(), it) }
    }

    /** One sync item per row; a row whose session id is not a number cannot be sent and is left out. */
    fun toSessionSyncRequest(rows: List<*>): BelmeRiaSessionSyncRequestDto =
        BelmeRiaSessionSyncRequestDto(
            rows.filterIsInstance<BelmeRiaOutboxEntity>().mapNotNull { row ->
                val sessionId = row.sessionId?.toLongOrNull() ?: return@mapNotNull null
                BelmeRiaSessionSyncItemDto(sessionId, JsonParser.parseString(row.payloadJson))
            }
        )

    /**
     * Matches each sent row with its result (by client record id, else by position) and removes
     * the rows the server applied, already had or rejected; rows without a result or asked to
     * retry stay queued and count as kept.
     */
    suspend fun applyServerResults(items: List<BelmeRiaOutboxEntity>, response: Any?): FlushResult {
        val results = (response as? BelmeRiaSyncResponseDto)?.results.orEmpty()
        val byKey = results.filter { it.clientRecordId != null }.associateBy { it.clientRecordId }
        val byId = results.filter { it.index != null }.associateBy { it.index }
        var applied = 0
        var duplicate = 0
        var rejected = 0
        var kept = 0
        val done = ArrayList<String>()
        items.forEachIndexed { index, item ->
            val result = byKey[item.clientRecordId] ?: byId[index]
            when (result?.status?.trim()?.lowercase()) {
                "applied" -> { applied++; done.add(item.clientRecordId) }
                "duplicate" -> { duplicate++; done.add(item.clientRecordId) }
                "rejected" -> { rejected++; done.add(item.clientRecordId) }
                else -> kept++
            }
        }
        if (done.isNotEmpty()) outboxDao.deleteByClientIds(done)
        return FlushResult(applied, duplicate, rejected, kept)
    }

    /** Drops rows that can never be sent. */
    suspend fun discardInvalid(invalid: List<BelmeRiaOutboxEntity>) {
        if (invalid.isNotEmpty()) outboxDao.deleteByClientIds(invalid.map { it.clientRecordId })
    }

    /**
     * Counts a failed attempt of [entry]; on its tenth attempt (the limit BatchSyncer uses) the row
     * is dropped instead. Returns true when the row stays queued.
     */
    suspend fun retryOrFail(entry: BelmeRiaOutboxEntity, error: Throwable): Boolean {
        if (isNonRetryable(error) || entry.attemptCount + 1 >= MAX_ATTEMPTS) {
            outboxDao.deleteByClientIds(listOf(entry.clientRecordId))
            return false
        }
        outboxDao.markFailed(entry.clientRecordId, error.toString())
        return true
    }

    /** Posts one lesson ingest (v2/notebook/words/ingest). */
    suspend fun submitLessonIngest(request: BelmeRiaIngestRequestDto): BelmeRiaIngestResultDto =
        ingestEndpoint.client.post(
            "v2/notebook/words/ingest",
            request,
            BelmeRiaIngestResultDto::class.java
        ).unwrap(errorMapper)

    /** Asks the server to resolve words to dictionary entries (v2/vocabulary/resolve). */
    suspend fun requestResolutions(items: List<BelmeRiaResolveItemDto>): Any? =
        SyncRequestCoroutine(this, items, 1).run()

    companion object {
        const val PAGE_SIZE = 50
        const val MAX_ATTEMPTS = 10

        /** Errors other than an unreachable or unavailable server, or a retryable server error. */
        @JvmStatic
        fun isNonRetryable(error: Throwable): Boolean =
            error is VocabError && !CommonUtils.isCancellationError(error)

        @JvmStatic
        fun addCounts(current: FlushResult, applied: FlushResult): FlushResult = FlushResult(
            current.appliedCount + applied.appliedCount,
            current.duplicateCount + applied.duplicateCount,
            current.rejectedCount + applied.rejectedCount,
            current.keptCount + applied.keptCount
        )
    }
}
