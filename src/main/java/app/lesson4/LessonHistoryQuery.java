/*
 * Runs one of three fixed lesson_history lookups for a lesson id and unit id, on a
 * SQLiteConnection passed to invoke. queryKind picks the query: a count of completed, active rows,
 * the most recently updated incomplete row, or the most recently updated completed row. Each
 * branch binds the same two parameters, steps once, maps the row, and closes the statement in a
 * finally block. Any Throwable, checked or not, is rethrown unchanged through sneakyThrow.
 */
package app.lesson4;

import androidx.room.util.SQLiteStatementUtil;

import callbacks.ValueCallback2;

import app.lesson.model2.LessonHistoryEntity;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

/**
 * Each instance is bound to one lesson id, unit id and query; invoke can run again on any
 * connection and repeats the same query.
 */
public final class LessonHistoryQuery implements ValueCallback2 {
    // 0: count completed active rows, 1: latest incomplete row, otherwise: latest completed row.
    public final int queryKind;
    public final String lessonId;
    public final int unitId;

    /**
     * The query kind is the last argument, so new LessonHistoryQuery(id, 7, 1) fetches the latest
     * incomplete row of unit 7 for that lesson.
     */
    public LessonHistoryQuery(String str, int i, int i2) {
        this.queryKind = i2;
        this.lessonId = str;
        this.unitId = i;
    }

    @Override
    public final Object invoke(Object p0) {
        // The argument must be a SQLiteConnection. Any other type throws ClassCastException.
        try {
            switch (this.queryKind) {
                case 0: {
                    int unitId = this.unitId;
                    // COUNT(*) always yields exactly one row, so this branch returns a number even
                    // when nothing matches, for example Integer 0 for an unknown lesson. Only rows
                    // with completed = 1 and active = 1 are counted.
                    SQLiteStatement statement = ((SQLiteConnection) p0)
                            .prepare("\n        SELECT COUNT(*) FROM lesson_history\n        WHERE lessonId = ? AND unitId = ? AND completed = 1 AND active = 1\n    ");
                    String lessonId = this.lessonId;
                    try {
                        // A null lessonId is bound as SQL NULL, and lessonId = NULL is never true
                        // in SQL, so a null id matches no rows: the count is 0 and the other two
                        // branches return null.
                        if (lessonId == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindText(1, lessonId);
                        }
                        // unitId widens from int to long for binding and fills the second
                        // placeholder, after lessonId.
                        statement.bindLong(2, unitId);
                        // The long count is narrowed to int and boxed. The result is null only if
                        // step finds no row or the column is NULL, which COUNT(*) does not
                        // produce.
                        return statement.step() && !statement.isNull(0) ? Integer.valueOf((int) statement.getLong(0)) : null;
                    } finally {
                        // Closing in finally releases the statement even when binding or reading
                        // throws, and the exception still propagates.
                        statement.close();
                    }
                }
                // Returns the newest row with completed = 0 for the lesson and unit, ordered by
                // updateTime. Unlike the count, active is not filtered, so an inactive incomplete
                // row can be returned. When updateTime values are equal, which row wins is not
                // fixed.
                case 1: {
                    int unitId = this.unitId;
                    SQLiteStatement statement = ((SQLiteConnection) p0)
                            .prepare("\n        SELECT * FROM lesson_history\n        WHERE lessonId = ? AND unitId = ? AND completed = 0\n        ORDER BY updateTime DESC\n        LIMIT 1\n    ");
                    String lessonId = this.lessonId;
                    Object entity;
                    try {
                        if (lessonId == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindText(1, lessonId);
                        }
                        statement.bindLong(2, unitId);
                        // SELECT * gives no fixed column order, so each index is looked up by
                        // name. A column missing from the table makes getColumnIndexOrThrow throw
                        // before any row is read.
                        int historyIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "historyId");
                        int lessonIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lessonId");
                        int unitIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "unitId");
                        int unitTagColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "unitTag");
                        int correctScoreColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "correctScore");
                        int totalScoreColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "totalScore");
                        int startTimeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "startTime");
                        int updateTimeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "updateTime");
                        int completedColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "completed");
                        int questionsAnsweredColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "questionsAnsweredJson");
                        int theoryAnsweredColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "theoryAnsweredJson");
                        int activeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "active");
                        int clientRecordIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "clientRecordId");
                        int lessonKeyIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lessonKeyId");
                        int languageColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "language");
                        int isDeletedColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isDeleted");
                        int dirtyColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "dirty");
                        // When no row matches, entity stays null, and invoke returns that null.
                        boolean step = statement.step();
                        String language = null;
                        entity = null;
                        if (step) {
                            // historyId, the scores, the times and the flags are read without an
                            // isNull check, so a NULL there reads as 0, or false for a flag; only
                            // unitId and the text columns keep NULL as null.
                            int historyId = (int) statement.getLong(historyIdColumn);
                            String rowLessonId = statement.isNull(lessonIdColumn) ? null : statement.getText(lessonIdColumn);
                            Integer rowUnitId;
                            if (statement.isNull(unitIdColumn)) {
                                rowUnitId = null;
                            } else {
                                // unitId is boxed so that a NULL column stays distinct from unit
                                // 0.
                                rowUnitId = (int) statement.getLong(unitIdColumn);
                            }
                            String unitTag = statement.isNull(unitTagColumn) ? null : statement.getText(unitTagColumn);
                            int correctScore = (int) statement.getLong(correctScoreColumn);
                            int totalScore = (int) statement.getLong(totalScoreColumn);
                            long startTime = statement.getLong(startTimeColumn);
                            long updateTime = statement.getLong(updateTimeColumn);
                            // A flag is true for any nonzero value, so a stored 2 reads as true,
                            // the same as 1.
                            boolean completed = (int) statement.getLong(completedColumn) != 0;
                            String questionsAnsweredJson = statement.isNull(questionsAnsweredColumn) ? null : statement.getText(questionsAnsweredColumn);
                            String theoryAnsweredJson = statement.isNull(theoryAnsweredColumn) ? null : statement.getText(theoryAnsweredColumn);
                            boolean active = (int) statement.getLong(activeColumn) != 0;
                            String clientRecordId = statement.isNull(clientRecordIdColumn) ? null : statement.getText(clientRecordIdColumn);
                            String lessonKeyId = statement.isNull(lessonKeyIdColumn) ? null : statement.getText(lessonKeyIdColumn);
                            if (!statement.isNull(languageColumn)) {
                                language = statement.getText(languageColumn);
                            }
                            boolean isDeleted = (int) statement.getLong(isDeletedColumn) != 0;
                            boolean dirty = (int) statement.getLong(dirtyColumn) != 0;
                            // LessonHistoryEntity takes these 17 values by position, so this order
                            // must match its constructor parameters.
                            entity = new LessonHistoryEntity(historyId, rowLessonId, rowUnitId, unitTag, correctScore, totalScore, startTime, updateTime, completed, questionsAnsweredJson, theoryAnsweredJson, active, clientRecordId, lessonKeyId, language, isDeleted, dirty);
                        }
                    } finally {
                        statement.close();
                    }
                    return entity;
                }
                // Any queryKind other than 0 or 1, negative numbers included, runs this query. It
                // returns the newest completed = 1 row, again with no active filter, so it can
                // return a row that the count in case 0 would skip.
                default: {
                    int unitId = this.unitId;
                    SQLiteStatement statement = ((SQLiteConnection) p0)
                            .prepare("\n        SELECT * FROM lesson_history\n        WHERE lessonId = ? AND unitId = ? AND completed = 1\n        ORDER BY updateTime DESC\n        LIMIT 1\n    ");
                    String lessonId = this.lessonId;
                    Object entity;
                    try {
                        if (lessonId == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindText(1, lessonId);
                        }
                        statement.bindLong(2, unitId);
                        int historyIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "historyId");
                        int lessonIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lessonId");
                        int unitIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "unitId");
                        int unitTagColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "unitTag");
                        int correctScoreColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "correctScore");
                        int totalScoreColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "totalScore");
                        int startTimeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "startTime");
                        int updateTimeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "updateTime");
                        int completedColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "completed");
                        int questionsAnsweredColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "questionsAnsweredJson");
                        int theoryAnsweredColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "theoryAnsweredJson");
                        int activeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "active");
                        int clientRecordIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "clientRecordId");
                        int lessonKeyIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lessonKeyId");
                        int languageColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "language");
                        int isDeletedColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isDeleted");
                        int dirtyColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "dirty");
                        boolean step = statement.step();
                        String language = null;
                        entity = null;
                        if (step) {
                            int historyId = (int) statement.getLong(historyIdColumn);
                            String rowLessonId = statement.isNull(lessonIdColumn) ? null : statement.getText(lessonIdColumn);
                            Integer rowUnitId;
                            if (statement.isNull(unitIdColumn)) {
                                rowUnitId = null;
                            } else {
                                rowUnitId = (int) statement.getLong(unitIdColumn);
                            }
                            String unitTag = statement.isNull(unitTagColumn) ? null : statement.getText(unitTagColumn);
                            int correctScore = (int) statement.getLong(correctScoreColumn);
                            int totalScore = (int) statement.getLong(totalScoreColumn);
                            long startTime = statement.getLong(startTimeColumn);
                            long updateTime = statement.getLong(updateTimeColumn);
                            boolean completed = (int) statement.getLong(completedColumn) != 0;
                            String questionsAnsweredJson = statement.isNull(questionsAnsweredColumn) ? null : statement.getText(questionsAnsweredColumn);
                            String theoryAnsweredJson = statement.isNull(theoryAnsweredColumn) ? null : statement.getText(theoryAnsweredColumn);
                            boolean active = (int) statement.getLong(activeColumn) != 0;
                            String clientRecordId = statement.isNull(clientRecordIdColumn) ? null : statement.getText(clientRecordIdColumn);
                            String lessonKeyId = statement.isNull(lessonKeyIdColumn) ? null : statement.getText(lessonKeyIdColumn);
                            if (!statement.isNull(languageColumn)) {
                                language = statement.getText(languageColumn);
                            }
                            boolean isDeleted = (int) statement.getLong(isDeletedColumn) != 0;
                            boolean dirty = (int) statement.getLong(dirtyColumn) != 0;
                            entity = new LessonHistoryEntity(historyId, rowLessonId, rowUnitId, unitTag, correctScore, totalScore, startTime, updateTime, completed, questionsAnsweredJson, theoryAnsweredJson, active, clientRecordId, lessonKeyId, language, isDeleted, dirty);
                        }
                    } finally {
                        statement.close();
                    }
                    return entity;
                }
            }
        } catch (Throwable throwable) {
            // Every Throwable from the connection or statement, SQLite errors and runtime
            // exceptions included, leaves invoke as it was thrown, without wrapping, although
            // invoke declares no checked exceptions.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions from the statement without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so it never fails and the original throwable is
        // thrown. The RuntimeException return type only lets callers write throw sneakyThrow(...);
        // the method never returns normally.
        throw (T) thrown;
    }
}
