package app.schedule

import androidx.sqlite.SQLiteConnection
import app.lesson4.readLessonHistoryRow

/**
 * lesson_history statements keyed by a record's clientRecordId, run through performSuspending on
 * the database's connection. The two kinds the app builds:
 * - 19 (LessonFileReadCoroutine kind 0, after the server accepted a synced record): clears the
 *   row's dirty flag, so the next sync does not send it again; returns Unit.
 * - 20 (LessonStatusSyncCoroutine): the stored row with that clientRecordId, or null.
 */
class CacheQueryFunction(private val clientRecordId: String, private val kind: Int) : (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        val connection = p0 as SQLiteConnection
        return if (kind == 19) {
            val statement = connection.prepare("UPDATE lesson_history SET dirty = 0 WHERE clientRecordId = ?")
            try {
                statement.bindText(1, clientRecordId)
                statement.step()
            } finally {
                statement.close()
            }
            Unit
        } else {
            val statement = connection.prepare("SELECT * FROM lesson_history WHERE clientRecordId = ? LIMIT 1")
            try {
                statement.bindText(1, clientRecordId)
                if (statement.step()) readLessonHistoryRow(statement) else null
            } finally {
                statement.close()
            }
        }
    }
}
