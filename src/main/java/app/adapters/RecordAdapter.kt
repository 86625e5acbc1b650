package app.adapters

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.lesson.model2.LessonHistoryEntity

/**
 * Room insert adapter of the lesson_history DAO role (MultiRoleHolder kind 0 builds it with kind
 * 4, the only kind any caller uses). Replaces on conflict, so writing a row read back from the
 * table (same historyId) updates it; historyId 0 is bound as NULL, so a new row gets the next
 * autoincrement id.
 */
class RecordAdapter(@JvmField val kind: Int) : EntityInsertAdapter<LessonHistoryEntity>() {

    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `lesson_history` (`historyId`,`lessonId`,`unitId`,`unitTag`,`correctScore`,`totalScore`," +
            "`startTime`,`updateTime`,`completed`,`questionsAnsweredJson`,`theoryAnsweredJson`,`active`,`clientRecordId`," +
            "`lessonKeyId`,`language`,`isDeleted`,`dirty`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: LessonHistoryEntity) {
        statement.bindLong(1, entity.historyId.toLong())
        statement.bindText(2, entity.lessonId)
        entity.unitId.let { if (it == null) statement.bindNull(3) else statement.bindLong(3, it.toLong()) }
        bindTextOrNull(statement, 4, entity.unitTag)
        statement.bindLong(5, entity.correctScore.toLong())
        statement.bindLong(6, entity.totalScore.toLong())
        statement.bindLong(7, entity.startTime)
        statement.bindLong(8, entity.updateTime)
        statement.bindLong(9, if (entity.completed) 1L else 0L)
        bindTextOrNull(statement, 10, entity.questionsAnsweredJson)
        bindTextOrNull(statement, 11, entity.theoryAnsweredJson)
        statement.bindLong(12, if (entity.active) 1L else 0L)
        statement.bindText(13, entity.clientRecordId)
        bindTextOrNull(statement, 14, entity.lessonKeyId)
        bindTextOrNull(statement, 15, entity.language)
        statement.bindLong(16, if (entity.isDeleted) 1L else 0L)
        statement.bindLong(17, if (entity.dirty) 1L else 0L)
    }

    private fun bindTextOrNull(statement: SQLiteStatement, index: Int, value: String?) {
        if (value == null) statement.bindNull(index) else statement.bindText(index, value)
    }
}
