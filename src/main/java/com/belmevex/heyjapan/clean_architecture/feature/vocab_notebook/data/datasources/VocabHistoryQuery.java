/*
 * Wraps one SQL statement and its string arguments as a function over a SQLiteConnection: invoke
 * prepares the statement, binds args by position, then either steps it once or maps the first
 * result row, column by column, into a LessonHistoryEntity. Each branch closes its statement in a
 * finally block before returning. Any Throwable thrown along the way, checked or unchecked, is
 * rethrown unchanged through sneakyThrow rather than wrapped. Instances hold no connection and can
 * be invoked repeatedly, each call preparing a fresh statement.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources;

import java.util.Iterator;
import java.util.List;

import app.lesson.model2.LessonHistoryEntity;

/**
 * Runs one SQL statement on the connection passed to invoke. Kinds 0 and 1 execute it and return
 * kotlin.Unit.INSTANCE. Kind 2 and every other kind read at most one row into a LessonHistoryEntity, or return
 * null when no row matches.
 */
public final class VocabHistoryQuery implements kotlin.jvm.functions.Function1 {
    /**
     * Fixed at construction with no range check, so a value such as 7 or -1 falls into the default
     * row-reading branch.
     */
    public final int kind;
    /**
     * Prepared afresh on every invoke; its positional parameters are bound from args in order,
     * starting at position 1.
     */
    public final String sql;
    /**
     * Each element is cast to String while binding, so a non-String element throws
     * ClassCastException, while a null element binds SQL NULL; the list itself must be non-null
     * because invoke iterates it.
     */
    public final List args;

    /**
     * Stores its arguments as given without checks, so a null list only fails later, when invoke
     * iterates it.
     */
    public VocabHistoryQuery(int i, String str, List list) {
        this.kind = i;
        this.sql = str;
        this.args = list;
    }

    @Override
    public final Object invoke(Object obj) {
        // The whole dispatch sits in one try so that any Throwable, checked or not, leaves through
        // sneakyThrow as the same object.
        try {
            // Cases 0 and 1 have identical bodies, as do case 2 and default; they differ only in
            // the kind value that selects them.
            switch (this.kind) {
                case 0: {
                    List args = this.args;
                    // The connection argument is cast without a check; anything but a
                    // SQLiteConnection throws ClassCastException, which is rethrown as is.
                    androidx.sqlite.SQLiteStatement statement = ((androidx.sqlite.SQLiteConnection) obj).prepare(this.sql);
                    try {
                        Iterator iterator = args.iterator();
                        // SQLite parameter positions start at 1, so with args ["a", null] position
                        // 1 gets the text a and position 2 gets NULL.
                        int index = 1;
                        while (iterator.hasNext()) {
                            String arg = (String) iterator.next();
                            if (arg == null) {
                                statement.bindNull(index);
                            } else {
                                statement.bindText(index, arg);
                            }
                            index++;
                        }
                        // One step executes the statement; its has-row result is discarded because
                        // these kinds produce no value.
                        statement.step();
                    } finally {
                        // Closing in finally releases the statement even when binding or stepping
                        // throws.
                        statement.close();
                    }
                    // Leaving the switch leads to the shared return of kotlin.Unit.INSTANCE.
                    break;
                }
                // Behaves exactly like case 0: bind, one step, close, then fall through to the
                // Unit return.
                case 1: {
                    List args = this.args;
                    androidx.sqlite.SQLiteStatement statement = ((androidx.sqlite.SQLiteConnection) obj).prepare(this.sql);
                    try {
                        Iterator iterator = args.iterator();
                        int index = 1;
                        while (iterator.hasNext()) {
                            String arg = (String) iterator.next();
                            if (arg == null) {
                                statement.bindNull(index);
                            } else {
                                statement.bindText(index, arg);
                            }
                            index++;
                        }
                        statement.step();
                    } finally {
                        statement.close();
                    }
                    break;
                }
                case 2: {
                    List args = this.args;
                    // Binding matches the write kinds; the difference starts afterwards, when the
                    // result columns are resolved.
                    androidx.sqlite.SQLiteStatement statement = ((androidx.sqlite.SQLiteConnection) obj).prepare(this.sql);
                    Object entity;
                    try {
                        Iterator iterator = args.iterator();
                        int index = 1;
                        while (iterator.hasNext()) {
                            String arg = (String) iterator.next();
                            if (arg == null) {
                                statement.bindNull(index);
                            } else {
                                statement.bindText(index, arg);
                            }
                            index++;
                        }
                        // Column indexes are looked up by name before stepping, so the SQL may
                        // select columns in any order but must include all seventeen names,
                        // otherwise getColumnIndexOrThrow throws and the statement is closed.
                        int historyIdColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "historyId");
                        int lessonIdColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lessonId");
                        int unitIdColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "unitId");
                        int unitTagColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "unitTag");
                        int correctScoreColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "correctScore");
                        int totalScoreColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "totalScore");
                        int startTimeColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "startTime");
                        int updateTimeColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "updateTime");
                        int completedColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "completed");
                        int questionsColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "questionsAnsweredJson");
                        int theoryColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "theoryAnsweredJson");
                        int activeColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "active");
                        int clientRecordIdColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "clientRecordId");
                        int lessonKeyIdColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lessonKeyId");
                        int languageColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "language");
                        int isDeletedColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isDeleted");
                        int dirtyColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "dirty");
                        // Only this one step is taken, so when several rows match, the first is
                        // mapped and the rest are never read.
                        boolean hasRow = statement.step();
                        String language = null;
                        // Stays null when step reports no row, and that null is what invoke then
                        // returns.
                        entity = null;
                        if (hasRow) {
                            // Integer columns are read as long and narrowed with an int cast, so a
                            // stored 2147483648 becomes -2147483648.
                            int historyId = (int) statement.getLong(historyIdColumn);
                            // Nullable text columns are checked with isNull first and become Java
                            // null.
                            String lessonId = statement.isNull(lessonIdColumn) ? null : statement.getText(lessonIdColumn);
                            // unitId is the only integer field read with an isNull check; a NULL
                            // column yields a null Integer rather than a number.
                            Integer unitId = statement.isNull(unitIdColumn) ? null : Integer.valueOf((int) statement.getLong(unitIdColumn));
                            String unitTag = statement.isNull(unitTagColumn) ? null : statement.getText(unitTagColumn);
                            int correctScore = (int) statement.getLong(correctScoreColumn);
                            int totalScore = (int) statement.getLong(totalScoreColumn);
                            // startTime and updateTime keep the full long value with no narrowing,
                            // unlike the int fields.
                            long startTime = statement.getLong(startTimeColumn);
                            long updateTime = statement.getLong(updateTimeColumn);
                            // Booleans are stored as integers: 0 reads as false and any other
                            // value, such as 1 or -1, reads as true.
                            boolean completed = (int) statement.getLong(completedColumn) != 0;
                            String questionsAnsweredJson = statement.isNull(questionsColumn) ? null : statement.getText(questionsColumn);
                            String theoryAnsweredJson = statement.isNull(theoryColumn) ? null : statement.getText(theoryColumn);
                            boolean active = (int) statement.getLong(activeColumn) != 0;
                            String clientRecordId = statement.isNull(clientRecordIdColumn) ? null : statement.getText(clientRecordIdColumn);
                            String lessonKeyId = statement.isNull(lessonKeyIdColumn) ? null : statement.getText(lessonKeyIdColumn);
                            // language is set only when the column is non-NULL, otherwise keeping
                            // the null it started with.
                            if (!statement.isNull(languageColumn)) {
                                language = statement.getText(languageColumn);
                            }
                            boolean isDeleted = (int) statement.getLong(isDeletedColumn) != 0;
                            boolean dirty = (int) statement.getLong(dirtyColumn) != 0;
                            // Arguments follow the entity constructor's parameter order, so a
                            // change to that order must be made here and in the default branch
                            // alike.
                            entity = new LessonHistoryEntity(historyId, lessonId, unitId, unitTag, correctScore, totalScore,
                                    startTime, updateTime, completed, questionsAnsweredJson, theoryAnsweredJson, active,
                                    clientRecordId, lessonKeyId, language, isDeleted, dirty);
                        }
                    } finally {
                        // Closed on every path, including when a column name is missing or a read
                        // fails.
                        statement.close();
                    }
                    // Returns the mapped entity or null; this branch never reaches the Unit return
                    // after the switch.
                    return entity;
                }
                // Reached by any kind other than 0, 1 and 2, including negative values, and
                // repeats the case 2 mapping exactly.
                default: {
                    List args = this.args;
                    androidx.sqlite.SQLiteStatement statement = ((androidx.sqlite.SQLiteConnection) obj).prepare(this.sql);
                    Object entity;
                    try {
                        Iterator iterator = args.iterator();
                        int index = 1;
                        while (iterator.hasNext()) {
                            String arg = (String) iterator.next();
                            if (arg == null) {
                                statement.bindNull(index);
                            } else {
                                statement.bindText(index, arg);
                            }
                            index++;
                        }
                        // Same by-name column lookup as case 2, with the same seventeen required
                        // names.
                        int historyIdColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "historyId");
                        int lessonIdColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lessonId");
                        int unitIdColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "unitId");
                        int unitTagColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "unitTag");
                        int correctScoreColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "correctScore");
                        int totalScoreColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "totalScore");
                        int startTimeColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "startTime");
                        int updateTimeColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "updateTime");
                        int completedColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "completed");
                        int questionsColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "questionsAnsweredJson");
                        int theoryColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "theoryAnsweredJson");
                        int activeColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "active");
                        int clientRecordIdColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "clientRecordId");
                        int lessonKeyIdColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lessonKeyId");
                        int languageColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "language");
                        int isDeletedColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isDeleted");
                        int dirtyColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "dirty");
                        // As in case 2, at most one row is read.
                        boolean hasRow = statement.step();
                        String language = null;
                        entity = null;
                        if (hasRow) {
                            int historyId = (int) statement.getLong(historyIdColumn);
                            String lessonId = statement.isNull(lessonIdColumn) ? null : statement.getText(lessonIdColumn);
                            Integer unitId = statement.isNull(unitIdColumn) ? null : Integer.valueOf((int) statement.getLong(unitIdColumn));
                            String unitTag = statement.isNull(unitTagColumn) ? null : statement.getText(unitTagColumn);
                            int correctScore = (int) statement.getLong(correctScoreColumn);
                            int totalScore = (int) statement.getLong(totalScoreColumn);
                            long startTime = statement.getLong(startTimeColumn);
                            long updateTime = statement.getLong(updateTimeColumn);
                            boolean completed = (int) statement.getLong(completedColumn) != 0;
                            String questionsAnsweredJson = statement.isNull(questionsColumn) ? null : statement.getText(questionsColumn);
                            String theoryAnsweredJson = statement.isNull(theoryColumn) ? null : statement.getText(theoryColumn);
                            boolean active = (int) statement.getLong(activeColumn) != 0;
                            String clientRecordId = statement.isNull(clientRecordIdColumn) ? null : statement.getText(clientRecordIdColumn);
                            String lessonKeyId = statement.isNull(lessonKeyIdColumn) ? null : statement.getText(lessonKeyIdColumn);
                            if (!statement.isNull(languageColumn)) {
                                language = statement.getText(languageColumn);
                            }
                            boolean isDeleted = (int) statement.getLong(isDeletedColumn) != 0;
                            boolean dirty = (int) statement.getLong(dirtyColumn) != 0;
                            // Builds the same entity from the same seventeen values as case 2.
                            entity = new LessonHistoryEntity(historyId, lessonId, unitId, unitTag, correctScore, totalScore,
                                    startTime, updateTime, completed, questionsAnsweredJson, theoryAnsweredJson, active,
                                    clientRecordId, lessonKeyId, language, isDeleted, dirty);
                        }
                    } finally {
                        // Closed on every path, as in case 2.
                        statement.close();
                    }
                    // Returns the entity, or null when no row matched.
                    return entity;
                }
            }
            // Only kinds 0 and 1 get here, after their break.
            return kotlin.Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Written as a throw so the method visibly ends here; sneakyThrow itself always throws
            // the original Throwable, so callers see its real type rather than a wrapper.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the statement without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased, the cast does nothing at run time, so any Throwable passes through
        // unchanged.
        throw (T) thrown;
    }
}
