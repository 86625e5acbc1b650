package database

import app.belmeria.BelmeRiaOutboxEntity
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaOutboxDao
import syrevel.VocabOutboxItem

/**
 * The notebook outbox as the repositories queue into it: an item is stored as a
 * vocab_notebook_outbox row of the current user until its request has gone through.
 */
class NotebookDatabase(
    private val outboxDao: BelmeRiaOutboxDao,
    private val userIdProvider: () -> String,
) {
    /** Queues [item] for the current user, fresh (no attempt, no error); an item already queued under its client record id is kept. */
    suspend fun insertOutboxItem(item: VocabOutboxItem): Long =
        outboxDao.insert(
            BelmeRiaOutboxEntity(
                clientRecordId = item.clientRecordId,
                ownerKey = userIdProvider(),
                type = item.type.key,
                sessionId = item.sessionId,
                path = item.path,
                // Outbox items carry no query parameters.
                queryJson = null,
                payloadJson = item.payloadJson,
                sessionDay = item.sessionDay,
                queuedAt = System.currentTimeMillis(),
                attemptCount = 0,
                lastError = null,
            )
        )

    /** Removes the queued item with this client record id, if any. */
    suspend fun deleteOutboxItem(clientRecordId: String) {
        outboxDao.deleteByClientIds(listOf(clientRecordId))
    }
}
