package app.transactions

import androidx.sqlite.SQLiteConnection
import app.adapters.RecordAdapter
import app.lesson.model2.LessonHistoryEntity
import app.lesson4.MultiRoleHolder

/**
 * Write block run inside a Room transaction (performSuspending(db, false, true, block)). Kind 7
 * (MultiRoleHolder.runInTransaction, the only caller) writes [entity] through the DAO role's
 * insert adapter (its secondary, a RecordAdapter) and returns the row id.
 */
class TransactionBlock(
    @JvmField val kind: Int,
    private val dao: MultiRoleHolder,
    private val entity: Any?,
) : (SQLiteConnection) -> Any? {

    override fun invoke(connection: SQLiteConnection): Any? =
        (dao.secondary as RecordAdapter).insertAndReturnId(connection, entity as LessonHistoryEntity)
}
