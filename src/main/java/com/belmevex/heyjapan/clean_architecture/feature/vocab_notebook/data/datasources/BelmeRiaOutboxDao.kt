package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import androidx.room.RoomDatabase
import androidx.room.util.getLastInsertedRowId
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.belmeria.BelmeRiaOutboxEntity

/**
 * Access to the vocab_notebook_outbox table (the notebook changes queued for the server), built
 * with the database. Every statement takes its values as parameters.
 */
class BelmeRiaOutboxDao(private val database: RoomDatabase) {

    /** Inserts the row unless one with the same client record id exists; -1 when it was not inserted. */
    suspend fun insert(entity: BelmeRiaOutboxEntity): Long =
        performSuspending(database, false, true) { connection ->
            val statement = connection.prepare(
                "INSERT OR IGNORE INTO vocab_notebook_outbox (client_record_id, owner_key, type, session_id, path, " +
                    "query_json, payload_json, session_day, queued_at, attempt_count, last_error) " +
                    "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)"
            )
            try {
                statement.bindText(1, entity.clientRecordId)
                statement.bindText(2, entity.ownerKey)
                statement.bindText(3, entity.type)
                bindNullable(statement, 4, entity.sessionId)
                statement.bindText(5, entity.path)
                bindNullable(statement, 6, entity.queryJson)
                statement.bindText(7, entity.payloadJson)
                bindNullable(statement, 8, entity.sessionDay)
                statement.bindLong(9, entity.queuedAt)
                statement.bindLong(10, entity.attemptCount.toLong())
                bindNullable(statement, 11, entity.lastError)
                statement.step()
            } finally {
                statement.close()
            }
            getLastInsertedRowId(connection)
        }

    /** Rows of the given types for one owner and session, oldest first. */
    suspend fun selectPending(ownerKey: String, sessionId: String, types: List<String>): List<BelmeRiaOutboxEntity> =
        performSuspending(database, true, false) { connection ->
            val placeholders = types.joinToString(", ") { "?" }
            val statement = connection.prepare(
                "SELECT client_record_id, owner_key, type, session_id, path, query_json, payload_json, session_day, " +
                    "queued_at, attempt_count, last_error FROM vocab_notebook_outbox " +
                    "WHERE owner_key = ? AND session_id = ? AND type IN ($placeholders) ORDER BY queued_at ASC"
            )
            try {
                statement.bindText(1, ownerKey)
                statement.bindText(2, sessionId)
                types.forEachIndexed { i, type -> statement.bindText(3 + i, type) }
                val rows = ArrayList<BelmeRiaOutboxEntity>()
                while (statement.step()) {
                    rows.add(
                        BelmeRiaOutboxEntity(
                            statement.getText(0),
                            statement.getText(1),
                            statement.getText(2),
                            textOrNull(statement, 3),
                            statement.getText(4),
                            textOrNull(statement, 5),
                            statement.getText(6),
                            textOrNull(statement, 7),
                            statement.getLong(8),
                            statement.getLong(9).toInt(),
                            textOrNull(statement, 10),
                        )
                    )
                }
                rows
            } finally {
                statement.close()
            }
        }

    suspend fun deleteByOwner(ownerKey: String, sessionId: String) {
        execute("DELETE FROM vocab_notebook_outbox WHERE owner_key = ? AND session_id = ?", listOf(ownerKey, sessionId))
    }

    suspend fun deleteByClientIds(clientRecordIds: List<String>) {
        val placeholders = clientRecordIds.joinToString(", ") { "?" }
        execute("DELETE FROM vocab_notebook_outbox WHERE client_record_id IN ($placeholders)", clientRecordIds)
    }

    /** Counts one more failed attempt for the row and keeps [error] as its last error. */
    suspend fun markFailed(clientRecordId: String, error: String) {
        execute(
            "UPDATE vocab_notebook_outbox SET attempt_count = attempt_count + 1, last_error = ? WHERE client_record_id = ?",
            listOf(error, clientRecordId)
        )
    }

    /** Removes the rows whose owner key is not one of [ownerKeys]. */
    suspend fun deleteNotOwnedBy(ownerKeys: List<String>) {
        val placeholders = ownerKeys.joinToString(", ") { "?" }
        execute("DELETE FROM vocab_notebook_outbox WHERE owner_key NOT IN ($placeholders)", ownerKeys)
    }

    private suspend fun execute(sql: String, args: List<String>) {
        performSuspending(database, false, true) { connection ->
            val statement = connection.prepare(sql)
            try {
                args.forEachIndexed { i, value -> statement.bindText(i + 1, value) }
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    private fun bindNullable(statement: SQLiteStatement, index: Int, value: String?) {
        if (value == null) statement.bindNull(index) else statement.bindText(index, value)
    }

    private fun textOrNull(statement: SQLiteStatement, index: Int): String? =
        if (statement.isNull(index)) null else statement.getText(index)
}
