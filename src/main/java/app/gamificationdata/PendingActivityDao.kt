package app.gamificationdata

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.gamification2.PendingActivityEntity

/**
 * Access to the gamification_pending_activity table (learning activities recorded on the device
 * and not yet accepted by the server), with the columns the database schema declares. Every
 * statement takes its values as parameters.
 */
class PendingActivityDao(private val database: RoomDatabase) {

    /** Room's insert adapter for the table; an id of 0 lets SQLite assign the key. */
    val insertAdapter: EntityInsertAdapter<PendingActivityEntity> = object : EntityInsertAdapter<PendingActivityEntity>() {
        override fun createQuery(): String =
            "INSERT OR ABORT INTO `gamification_pending_activity` (`id`,`clientRecordId`,`activityType`,`courseKeyId`," +
                "`lessonKeyId`,`correct`,`total`,`listeningPct`,`speakingPct`,`perfect`,`occurredAt`,`tz`,`dirty`," +
                "`attemptCount`,`isGuest`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: PendingActivityEntity) {
            statement.bindLong(1, entity.id)
            statement.bindText(2, entity.clientRecordId)
            statement.bindText(3, entity.activityType)
            bindText(statement, 4, entity.courseKeyId)
            bindText(statement, 5, entity.lessonKeyId)
            bindInt(statement, 6, entity.correct)
            bindInt(statement, 7, entity.total)
            bindInt(statement, 8, entity.listeningPct)
            bindInt(statement, 9, entity.speakingPct)
            bindInt(statement, 10, entity.perfect?.let { if (it) 1 else 0 })
            statement.bindLong(11, entity.occurredAt)
            statement.bindText(12, entity.tz)
            statement.bindLong(13, if (entity.dirty) 1L else 0L)
            statement.bindLong(14, entity.attemptCount.toLong())
            statement.bindLong(15, if (entity.isGuest) 1L else 0L)
        }
    }

    /** Inserts the row and returns its id. */
    suspend fun insert(entity: PendingActivityEntity): Long =
        performSuspending(database, false, true) { connection -> insertAdapter.insertAndReturnId(connection, entity) }

    suspend fun delete(clientRecordId: String) {
        execute("DELETE FROM gamification_pending_activity WHERE clientRecordId = ?", clientRecordId)
    }

    /** Counts one more failed send for the row. */
    suspend fun incrementAttempts(clientRecordId: String) {
        execute("UPDATE gamification_pending_activity SET attemptCount = attemptCount + 1 WHERE clientRecordId = ?", clientRecordId)
    }

    /** Hands the rows recorded as a guest to the signed-in user. */
    suspend fun claimGuestRecords() {
        execute("UPDATE gamification_pending_activity SET isGuest = 0 WHERE isGuest = 1", null)
    }

    /** The rows still to send, oldest first (rows with equal times in id order). */
    suspend fun getDirtyRecords(): List<PendingActivityEntity> =
        performSuspending(database, true, false) { connection ->
            val st = connection.prepare(
                "SELECT id, clientRecordId, activityType, courseKeyId, lessonKeyId, correct, total, listeningPct, " +
                    "speakingPct, perfect, occurredAt, tz, dirty, attemptCount, isGuest FROM gamification_pending_activity " +
                    "WHERE dirty = 1 ORDER BY occurredAt ASC, id ASC"
            )
            try {
                val rows = ArrayList<PendingActivityEntity>()
                while (st.step()) {
                    rows.add(
                        PendingActivityEntity(
                            id = st.getLong(0),
                            clientRecordId = st.getText(1),
                            activityType = st.getText(2),
                            courseKeyId = if (st.isNull(3)) null else st.getText(3),
                            lessonKeyId = if (st.isNull(4)) null else st.getText(4),
                            correct = if (st.isNull(5)) null else st.getLong(5).toInt(),
                            total = if (st.isNull(6)) null else st.getLong(6).toInt(),
                            listeningPct = if (st.isNull(7)) null else st.getLong(7).toInt(),
                            speakingPct = if (st.isNull(8)) null else st.getLong(8).toInt(),
                            perfect = if (st.isNull(9)) null else st.getLong(9) != 0L,
                            occurredAt = st.getLong(10),
                            tz = st.getText(11),
                            dirty = st.getLong(12) != 0L,
                            attemptCount = st.getLong(13).toInt(),
                            isGuest = st.getLong(14) != 0L,
                        )
                    )
                }
                rows
            } finally {
                st.close()
            }
        }

    /** Deletes every row, dirty or not (GamificationLocalCache's clear on sign-out). */
    suspend fun clearAll() {
        execute("DELETE FROM gamification_pending_activity", null)
    }

    /** The Room database the statements run on (DatabaseTransactor runs its count query on it). */
    val roomDatabase: RoomDatabase get() = database

    private suspend fun execute(sql: String, arg: String?) {
        performSuspending(database, false, true) { connection ->
            val st = connection.prepare(sql)
            try {
                if (arg != null) st.bindText(1, arg)
                st.step()
            } finally {
                st.close()
            }
        }
    }

    private fun bindText(statement: SQLiteStatement, index: Int, value: String?) {
        if (value == null) statement.bindNull(index) else statement.bindText(index, value)
    }

    private fun bindInt(statement: SQLiteStatement, index: Int, value: Int?) {
        if (value == null) statement.bindNull(index) else statement.bindLong(index, value.toLong())
    }
}
