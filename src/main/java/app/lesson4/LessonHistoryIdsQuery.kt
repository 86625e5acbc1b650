package app.lesson4

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.lesson.model2.LessonHistoryEntity

/**
 * lesson_history read over a list of lesson ids (the store keeps unit ids in lessonId), newest
 * update first, at most one row: [kind] 0 takes unfinished rows (the per-list form of
 * DispatchFunction kind 19), any other kind takes active rows. An empty id list matches nothing.
 * Run it through performSuspending with the database's connection.
 */
class LessonHistoryIdsQuery(private val lessonIds: List<String>, private val kind: Int) : (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        val filter = if (kind == 0) "completed = 0" else "active = 1"
        // One bound parameter per id.
        val marks = lessonIds.joinToString(",") { "?" }
        val statement = (p0 as SQLiteConnection).prepare(
            "SELECT * FROM lesson_history WHERE lessonId IN ($marks) AND $filter ORDER BY updateTime DESC LIMIT 1"
        )
        try {
            lessonIds.forEachIndexed { index, id -> statement.bindText(index + 1, id) }
            return if (statement.step()) readLessonHistoryRow(statement) else null
        } finally {
            statement.close()
        }
    }
}

/**
 * Maps the current lesson_history row of [statement] (a SELECT *) the way the DAO's other
 * lesson_history reads (LessonHistoryQuery, DispatchFunction 19/20) do.
 */
fun readLessonHistoryRow(statement: SQLiteStatement): LessonHistoryEntity {
    fun col(name: String) = getColumnIndexOrThrow(statement, name)
    fun text(name: String): String? = col(name).let { if (statement.isNull(it)) null else statement.getText(it) }
    fun flag(name: String): Boolean = statement.getLong(col(name)).toInt() != 0
    val unitIdColumn = col("unitId")
    return LessonHistoryEntity(
        historyId = statement.getLong(col("historyId")).toInt(),
        lessonId = text("lessonId") ?: "",
        unitId = if (statement.isNull(unitIdColumn)) null else statement.getLong(unitIdColumn).toInt(),
        unitTag = text("unitTag"),
        correctScore = statement.getLong(col("correctScore")).toInt(),
        totalScore = statement.getLong(col("totalScore")).toInt(),
        startTime = statement.getLong(col("startTime")),
        updateTime = statement.getLong(col("updateTime")),
        completed = flag("completed"),
        questionsAnsweredJson = text("questionsAnsweredJson"),
        theoryAnsweredJson = text("theoryAnsweredJson"),
        active = flag("active"),
        clientRecordId = text("clientRecordId") ?: "",
        lessonKeyId = text("lessonKeyId"),
        language = text("language"),
        isDeleted = flag("isDeleted"),
        dirty = flag("dirty"),
    )
}
