/*
 * Wraps several unrelated one-argument operations behind one function type and picks one by the
 * case number given at construction. Each call first casts its input to the type its case expects,
 * so a mismatched input fails with a ClassCastException before any work is done. Some cases are
 * small transforms: a null-value test on a map entry, an increment, a bullet prefix, reading a
 * segment's text, and clearing serial annotations. Others take an open SQLite connection and read
 * or delete rows of the lesson_history table. The class holds no field other than caseIndex.
 */
package app.auth4

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import app.lesson.model2.LessonHistoryEntity
import app.video.PronunciationSegment
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

/**
 * caseIndex is read on every invoke and never changes, so each instance keeps one behaviour for
 * its lifetime. Because the class implements (Any?) -> Any?, an instance can be passed wherever a
 * plain lambda of that shape is expected, for example to filter or map.
 */
class DispatchFunction(val caseIndex: Int) : (Any?) -> Any? {

    /**
     * The result type depends on the case: Boolean, Int, String, LessonHistoryEntity?, a list of
     * entities, or Unit, so callers must cast it back. Cases 19 and 20 leave invoke through return
     * statements inside their try blocks rather than through the value of the when, and their
     * finally blocks still run before the value reaches the caller.
     */
    override operator fun invoke(input: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                // Any Map.Entry is accepted, whatever its key and value types, and the key is
                // ignored.
                val entry = input as Map.Entry<*, *>

                val vari = entry.value

                // True only when the entry's value is null. An entry "a" to null gives true, and
                // "a" to 0 gives false.
                vari == null
            }
            1 -> {
                val i = input as Int

                // Plain Int addition, so 4 gives 5, and Int.MAX_VALUE wraps to Int.MIN_VALUE
                // instead of failing. A null input fails at the cast.
                i + 1
            }
            2 -> {
                val descriptor = input as ClassSerialDescriptorBuilder

                // Mutates the builder passed in and replaces whatever annotations it held with an
                // empty list.
                descriptor.annotations = emptyList()
                // The caller receives Unit, so the effect shows only through the mutated builder.
                Unit
            }
            19 -> {
                    val db = input as SQLiteConnection
                    // Picks the unfinished record touched most recently. Rows with completed = 0
                    // are sorted newest updateTime first, and only the first is kept. Rows whose
                    // completed holds any other value, including NULL, are excluded.
                    val _sql: String = "\n" +
                            "        SELECT * FROM lesson_history\n" +
                            "        WHERE completed = 0\n" +
                            "        ORDER BY updateTime DESC\n" +
                            "        LIMIT 1\n" +
                            "    "
                    // The prepared statement holds native resources, so everything after this
                    // point runs inside try, and the finally closes the statement even when a
                    // lookup or read throws.
                    val _stmt: SQLiteStatement = db.prepare(_sql)
                    try {
                        // Column positions are resolved by name once, before stepping, so the
                        // reads below do not depend on the table's column order. A missing column
                        // throws here instead of returning wrong data.
                        val _cursorIndexOfHistoryId: Int = getColumnIndexOrThrow(_stmt, "historyId")
                        val _cursorIndexOfLessonId: Int = getColumnIndexOrThrow(_stmt, "lessonId")
                        val _cursorIndexOfUnitId: Int = getColumnIndexOrThrow(_stmt, "unitId")
                        val _cursorIndexOfUnitTag: Int = getColumnIndexOrThrow(_stmt, "unitTag")
                        val _cursorIndexOfCorrectScore: Int = getColumnIndexOrThrow(_stmt, "correctScore")
                        val _cursorIndexOfTotalScore: Int = getColumnIndexOrThrow(_stmt, "totalScore")
                        val _cursorIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "startTime")
                        val _cursorIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
                        val _cursorIndexOfCompleted: Int = getColumnIndexOrThrow(_stmt, "completed")
                        val _cursorIndexOfQuestionsAnsweredJson: Int = getColumnIndexOrThrow(_stmt, "questionsAnsweredJson")
                        val _cursorIndexOfTheoryAnsweredJson: Int = getColumnIndexOrThrow(_stmt, "theoryAnsweredJson")
                        val _cursorIndexOfActive: Int = getColumnIndexOrThrow(_stmt, "active")
                        val _cursorIndexOfClientRecordId: Int = getColumnIndexOrThrow(_stmt, "clientRecordId")
                        val _cursorIndexOfLessonKeyId: Int = getColumnIndexOrThrow(_stmt, "lessonKeyId")
                        val _cursorIndexOfLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
                        val _cursorIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
                        val _cursorIndexOfDirty: Int = getColumnIndexOrThrow(_stmt, "dirty")
                        val _result: LessonHistoryEntity?
                        if (_stmt.step()) {
                            // Runs only when step() is positioned on a row. Integer columns are
                            // read as Long and narrowed with toInt(), which keeps the low 32 bits,
                            // so a stored 4294967297 comes back as 1.
                            val _tmpHistoryId: Int
                            _tmpHistoryId = _stmt.getLong(_cursorIndexOfHistoryId).toInt()
                            val _tmpLessonId: String
                            // The column is NOT NULL in the schema.
                            _tmpLessonId = _stmt.getText(_cursorIndexOfLessonId)
                            // Nullable columns are tested with isNull first, so SQL NULL becomes
                            // Kotlin null instead of going through getLong or getText.
                            val _tmpUnitId: Int?
                            if (_stmt.isNull(_cursorIndexOfUnitId)) {
                                _tmpUnitId = null
                            } else {
                                _tmpUnitId = _stmt.getLong(_cursorIndexOfUnitId).toInt()
                            }
                            val _tmpUnitTag: String?
                            if (_stmt.isNull(_cursorIndexOfUnitTag)) {
                                _tmpUnitTag = null
                            } else {
                                _tmpUnitTag = _stmt.getText(_cursorIndexOfUnitTag)
                            }
                            val _tmpCorrectScore: Int
                            _tmpCorrectScore = _stmt.getLong(_cursorIndexOfCorrectScore).toInt()
                            val _tmpTotalScore: Int
                            _tmpTotalScore = _stmt.getLong(_cursorIndexOfTotalScore).toInt()
                            val _tmpStartTime: Long
                            _tmpStartTime = _stmt.getLong(_cursorIndexOfStartTime)
                            val _tmpUpdateTime: Long
                            _tmpUpdateTime = _stmt.getLong(_cursorIndexOfUpdateTime)
                            // Booleans are stored as integers, and any non-zero value maps to
                            // true, so 1 or 2 give true and 0 gives false. The same rule holds for
                            // active, isDeleted and dirty below.
                            val _tmpCompleted: Boolean
                            val _tmp: Int
                            _tmp = _stmt.getLong(_cursorIndexOfCompleted).toInt()
                            _tmpCompleted = _tmp != 0
                            val _tmpQuestionsAnsweredJson: String?
                            if (_stmt.isNull(_cursorIndexOfQuestionsAnsweredJson)) {
                                _tmpQuestionsAnsweredJson = null
                            } else {
                                _tmpQuestionsAnsweredJson = _stmt.getText(_cursorIndexOfQuestionsAnsweredJson)
                            }
                            val _tmpTheoryAnsweredJson: String?
                            if (_stmt.isNull(_cursorIndexOfTheoryAnsweredJson)) {
                                _tmpTheoryAnsweredJson = null
                            } else {
                                _tmpTheoryAnsweredJson = _stmt.getText(_cursorIndexOfTheoryAnsweredJson)
                            }
                            val _tmpActive: Boolean
                            val _tmp_1: Int
                            _tmp_1 = _stmt.getLong(_cursorIndexOfActive).toInt()
                            _tmpActive = _tmp_1 != 0
                            val _tmpClientRecordId: String
                            // The column is NOT NULL in the schema.
                            _tmpClientRecordId = _stmt.getText(_cursorIndexOfClientRecordId)
                            val _tmpLessonKeyId: String?
                            if (_stmt.isNull(_cursorIndexOfLessonKeyId)) {
                                _tmpLessonKeyId = null
                            } else {
                                _tmpLessonKeyId = _stmt.getText(_cursorIndexOfLessonKeyId)
                            }
                            val _tmpLanguage: String?
                            if (_stmt.isNull(_cursorIndexOfLanguage)) {
                                _tmpLanguage = null
                            } else {
                                _tmpLanguage = _stmt.getText(_cursorIndexOfLanguage)
                            }
                            val _tmpIsDeleted: Boolean
                            val _tmp_2: Int
                            _tmp_2 = _stmt.getLong(_cursorIndexOfIsDeleted).toInt()
                            _tmpIsDeleted = _tmp_2 != 0
                            val _tmpDirty: Boolean
                            val _tmp_3: Int
                            _tmp_3 = _stmt.getLong(_cursorIndexOfDirty).toInt()
                            _tmpDirty = _tmp_3 != 0
                            // The arguments are positional, so their order must match the
                            // LessonHistoryEntity constructor's parameters. Adding or reordering a
                            // column means changing this call and the matching one in case 20.
                            _result = LessonHistoryEntity(_tmpHistoryId,_tmpLessonId,_tmpUnitId,_tmpUnitTag,_tmpCorrectScore,_tmpTotalScore,_tmpStartTime,_tmpUpdateTime,_tmpCompleted,_tmpQuestionsAnsweredJson,_tmpTheoryAnsweredJson,_tmpActive,_tmpClientRecordId,_tmpLessonKeyId,_tmpLanguage,_tmpIsDeleted,_tmpDirty)
                        } else {
                            // No unfinished row exists, which includes the empty-table case.
                            _result = null
                        }
                        // Returns from invoke directly, and the finally below still closes the
                        // statement first.
                        return _result
                    } finally {
                        // Closing in finally covers every path: after a row was read, after no row
                        // was found, and after an exception.
                        _stmt.close()
                    }
                }
            20 -> {
                    val db = input as SQLiteConnection
                    // Selects finished, active rows still flagged dirty, oldest updateTime first,
                    // so handling the list in order deals with earlier changes before later ones.
                    // There is no LIMIT, so every matching row is loaded into memory at once.
                    val _sql: String = "\n" +
                            "        SELECT * FROM lesson_history\n" +
                            "        WHERE dirty = 1 AND completed = 1 AND active = 1\n" +
                            "        ORDER BY updateTime ASC\n" +
                            "    "
                    val _stmt: SQLiteStatement = db.prepare(_sql)
                    try {
                        val _cursorIndexOfHistoryId: Int = getColumnIndexOrThrow(_stmt, "historyId")
                        val _cursorIndexOfLessonId: Int = getColumnIndexOrThrow(_stmt, "lessonId")
                        val _cursorIndexOfUnitId: Int = getColumnIndexOrThrow(_stmt, "unitId")
                        val _cursorIndexOfUnitTag: Int = getColumnIndexOrThrow(_stmt, "unitTag")
                        val _cursorIndexOfCorrectScore: Int = getColumnIndexOrThrow(_stmt, "correctScore")
                        val _cursorIndexOfTotalScore: Int = getColumnIndexOrThrow(_stmt, "totalScore")
                        val _cursorIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "startTime")
                        val _cursorIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
                        val _cursorIndexOfCompleted: Int = getColumnIndexOrThrow(_stmt, "completed")
                        val _cursorIndexOfQuestionsAnsweredJson: Int = getColumnIndexOrThrow(_stmt, "questionsAnsweredJson")
                        val _cursorIndexOfTheoryAnsweredJson: Int = getColumnIndexOrThrow(_stmt, "theoryAnsweredJson")
                        val _cursorIndexOfActive: Int = getColumnIndexOrThrow(_stmt, "active")
                        val _cursorIndexOfClientRecordId: Int = getColumnIndexOrThrow(_stmt, "clientRecordId")
                        val _cursorIndexOfLessonKeyId: Int = getColumnIndexOrThrow(_stmt, "lessonKeyId")
                        val _cursorIndexOfLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
                        val _cursorIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
                        val _cursorIndexOfDirty: Int = getColumnIndexOrThrow(_stmt, "dirty")
                        // Starts empty, so when no rows match, the result is an empty list and
                        // never null.
                        val _result: MutableList<LessonHistoryEntity> = ArrayList<LessonHistoryEntity>()
                        // Each step() advances one row and returns false after the last, which
                        // ends the loop. The per-row mapping follows the same rules as case 19.
                        while (_stmt.step()) {
                            val _item: LessonHistoryEntity
                            val _tmpHistoryId: Int
                            _tmpHistoryId = _stmt.getLong(_cursorIndexOfHistoryId).toInt()
                            val _tmpLessonId: String
                            // The column is NOT NULL in the schema.
                            _tmpLessonId = _stmt.getText(_cursorIndexOfLessonId)
                            val _tmpUnitId: Int?
                            if (_stmt.isNull(_cursorIndexOfUnitId)) {
                                _tmpUnitId = null
                            } else {
                                _tmpUnitId = _stmt.getLong(_cursorIndexOfUnitId).toInt()
                            }
                            val _tmpUnitTag: String?
                            if (_stmt.isNull(_cursorIndexOfUnitTag)) {
                                _tmpUnitTag = null
                            } else {
                                _tmpUnitTag = _stmt.getText(_cursorIndexOfUnitTag)
                            }
                            val _tmpCorrectScore: Int
                            _tmpCorrectScore = _stmt.getLong(_cursorIndexOfCorrectScore).toInt()
                            val _tmpTotalScore: Int
                            _tmpTotalScore = _stmt.getLong(_cursorIndexOfTotalScore).toInt()
                            val _tmpStartTime: Long
                            _tmpStartTime = _stmt.getLong(_cursorIndexOfStartTime)
                            val _tmpUpdateTime: Long
                            _tmpUpdateTime = _stmt.getLong(_cursorIndexOfUpdateTime)
                            val _tmpCompleted: Boolean
                            val _tmp: Int
                            _tmp = _stmt.getLong(_cursorIndexOfCompleted).toInt()
                            _tmpCompleted = _tmp != 0
                            val _tmpQuestionsAnsweredJson: String?
                            if (_stmt.isNull(_cursorIndexOfQuestionsAnsweredJson)) {
                                _tmpQuestionsAnsweredJson = null
                            } else {
                                _tmpQuestionsAnsweredJson = _stmt.getText(_cursorIndexOfQuestionsAnsweredJson)
                            }
                            val _tmpTheoryAnsweredJson: String?
                            if (_stmt.isNull(_cursorIndexOfTheoryAnsweredJson)) {
                                _tmpTheoryAnsweredJson = null
                            } else {
                                _tmpTheoryAnsweredJson = _stmt.getText(_cursorIndexOfTheoryAnsweredJson)
                            }
                            val _tmpActive: Boolean
                            val _tmp_1: Int
                            _tmp_1 = _stmt.getLong(_cursorIndexOfActive).toInt()
                            _tmpActive = _tmp_1 != 0
                            val _tmpClientRecordId: String
                            // The column is NOT NULL in the schema.
                            _tmpClientRecordId = _stmt.getText(_cursorIndexOfClientRecordId)
                            val _tmpLessonKeyId: String?
                            if (_stmt.isNull(_cursorIndexOfLessonKeyId)) {
                                _tmpLessonKeyId = null
                            } else {
                                _tmpLessonKeyId = _stmt.getText(_cursorIndexOfLessonKeyId)
                            }
                            val _tmpLanguage: String?
                            if (_stmt.isNull(_cursorIndexOfLanguage)) {
                                _tmpLanguage = null
                            } else {
                                _tmpLanguage = _stmt.getText(_cursorIndexOfLanguage)
                            }
                            val _tmpIsDeleted: Boolean
                            val _tmp_2: Int
                            _tmp_2 = _stmt.getLong(_cursorIndexOfIsDeleted).toInt()
                            _tmpIsDeleted = _tmp_2 != 0
                            val _tmpDirty: Boolean
                            val _tmp_3: Int
                            _tmp_3 = _stmt.getLong(_cursorIndexOfDirty).toInt()
                            _tmpDirty = _tmp_3 != 0
                            // A new entity is built for each row, and none is shared between
                            // iterations.
                            _item = LessonHistoryEntity(_tmpHistoryId,_tmpLessonId,_tmpUnitId,_tmpUnitTag,_tmpCorrectScore,_tmpTotalScore,_tmpStartTime,_tmpUpdateTime,_tmpCompleted,_tmpQuestionsAnsweredJson,_tmpTheoryAnsweredJson,_tmpActive,_tmpClientRecordId,_tmpLessonKeyId,_tmpLanguage,_tmpIsDeleted,_tmpDirty)
                            _result.add(_item)
                        }
                        // The list is built fresh on each call and keeps the rows in the query's
                        // ascending updateTime order.
                        return _result
                    } finally {
                        _stmt.close()
                    }
                }
            21 -> {
                    val db = input as SQLiteConnection
                    // There is no WHERE clause, so every row of lesson_history is removed,
                    // whatever its completed, dirty or isDeleted flags.
                    val _sql: String = "DELETE FROM lesson_history"
                    val _stmt: SQLiteStatement = db.prepare(_sql)
                    try {
                        // One step executes the DELETE. Its boolean result is not used, and the
                        // number of removed rows is not reported.
                        _stmt.step()
                    } finally {
                        _stmt.close()
                    }
                    // The caller sees only Unit, and a failure surfaces as an exception after the
                    // statement has been closed.
                    Unit
                }
            22 -> {
                    // This is the same test as case 0: any entry gives true exactly when its value
                    // is null.
                    val entry = input as Map.Entry<*, *>

                    val vari = entry.value

                    vari == null
            }
            23 -> {
                    // Again the null-value check, so cases 0, 22, 23 and 24 give the same result
                    // for the same entry.
                    val entry = input as Map.Entry<*, *>

                    val vari = entry.value

                    vari == null
            }
            24 -> {
                    val entry = input as Map.Entry<*, *>

                    val vari = entry.value

                    vari == null
            }
            25 -> {
                    // Any other input type throws ClassCastException. The result is the segment's
                    // text property, returned unchanged.
                    val segment = input as PronunciationSegment
                segment.text
            }
            26 -> {
                // Prefixes the line with a newline and a bullet, so "hello" becomes "\n• hello".
                // Joining several results therefore gives a block in which each item starts on its
                // own line. An empty string still yields the newline and bullet.
                val line = input as String
                "\n• $line"
                    }
            // cases 3-18 and 28 moved to app.auth4.DispatchFunctionUncreatedCases and the first commit's default case (an entry
            // formatted as key:value) to app.auth4.EntryKeyValueFormatter (nothing creates them).
            else -> {
                        // Kind 27 (and any kind without its own branch) ignores its input and
                        // returns Unit.
                        Unit
                    }
        }
    }

}
