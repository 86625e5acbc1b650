package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import app.belmeria.BelmeRiaOutboxEntity

class OutboxDao(private val dao: BelmeRiaOutboxDao) {
    /** Returns false when the row was not inserted. */
    suspend fun insert(entity: BelmeRiaOutboxEntity): Boolean {
        // A row id of -1 means the insert did not happen.
        return dao.insert(entity) != -1L
    }

    /** Rows of the given types for one owner and session, oldest first. */
    suspend fun selectPending(
        ownerKey: String,
        sessionId: String,
        familiarTypes: List<String>,
    ): List<BelmeRiaOutboxEntity> {
        // Only rows whose type is in familiarTypes are returned, scoped to this owner and session.
        return dao.selectPending(ownerKey, sessionId, familiarTypes)
    }

    suspend fun deleteByOwner(ownerKey: String, sessionId: String) {
        dao.deleteByOwner(ownerKey, sessionId)
    }

    suspend fun deleteByClientIds(clientRecordIds: List<String>) {
        // An empty list returns early without reaching the DAO.
        if (clientRecordIds.isEmpty()) return
        dao.deleteByClientIds(clientRecordIds)
    }

    /** Removes rows whose owner key is not in [ownerKeys]. */
    suspend fun deleteNotOwnedBy(ownerKeys: List<String>) {
        dao.deleteNotOwnedBy(ownerKeys)
    }
}
