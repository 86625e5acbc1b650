package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources;

import java.util.Iterator;
import java.util.List;

import app.lesson.model2.LessonHistoryEntity;

/**
 * Runs one SQL statement on the connection passed to invoke. Kinds 0 and 1 execute it and return
 * Bo.B_2.a. Kind 2 and every other kind read at most one row into a LessonHistoryEntity, or return
 * null when no row matches.
 */
public final class VocabHistoryQuery implements Po.l {
    public final int kind;
    public final String sql;
    public final List args;

    public VocabHistoryQuery(int i, String str, List list) {
        this.kind = i;
        this.sql = str;
        this.args = list;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any throwable, checked ones included, is rethrown as it is rather than wrapped.
        try {
            switch (this.kind) {
                case 0: {
                    List args = this.args;
                    // The statement is closed in the finally below on every path, including a
                    // failed bind or step.
                    Z1.c_2 statement = ((Z1.a_2) obj).f0(this.sql);
                    try {
                        Iterator iterator = args.iterator();
                        // Parameters are 1-based, so the first element of args binds to index 1,
                        // the second to 2, and so on.
                        int index = 1;
                        while (iterator.hasNext()) {
                            // Every element must be a String; any other type fails this cast with
                            // ClassCastException.
                            String arg = (String) iterator.next();
                            if (arg == null) {
                                // Null elements take the separate a(index) path, so p only ever
                                // receives non-null strings.
                                statement.a(index);
                            } else {
                                statement.p(index, arg);
                            }
                            index++;
                        }
                        // Executed once for its effect; the boolean result and any rows are
                        // ignored.
                        statement.step();
                    } finally {
                        statement.close();
                    }
                    break;
                }
                case 1: {
                    // Kind 1 runs exactly the same bind-and-step sequence as kind 0.
                    List args = this.args;
                    Z1.c_2 statement = ((Z1.a_2) obj).f0(this.sql);
                    try {
                        Iterator iterator = args.iterator();
                        int index = 1;
                        while (iterator.hasNext()) {
                            String arg = (String) iterator.next();
                            if (arg == null) {
                                statement.a(index);
                            } else {
                                statement.p(index, arg);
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
                    Z1.c_2 statement = ((Z1.a_2) obj).f0(this.sql);
                    Object entity;
                    try {
                        Iterator iterator = args.iterator();
                        int index = 1;
                        while (iterator.hasNext()) {
                            String arg = (String) iterator.next();
                            if (arg == null) {
                                statement.a(index);
                            } else {
                                statement.p(index, arg);
                            }
                            index++;
                        }
                        // Column positions are looked up by name once, before stepping, and reused
                        // for the row read below.
                        int historyIdColumn = Sn.b_2.p(statement, "historyId");
                        int lessonIdColumn = Sn.b_2.p(statement, "lessonId");
                        int unitIdColumn = Sn.b_2.p(statement, "unitId");
                        int unitTagColumn = Sn.b_2.p(statement, "unitTag");
                        int correctScoreColumn = Sn.b_2.p(statement, "correctScore");
                        int totalScoreColumn = Sn.b_2.p(statement, "totalScore");
                        int startTimeColumn = Sn.b_2.p(statement, "startTime");
                        int updateTimeColumn = Sn.b_2.p(statement, "updateTime");
                        int completedColumn = Sn.b_2.p(statement, "completed");
                        int questionsColumn = Sn.b_2.p(statement, "questionsAnsweredJson");
                        int theoryColumn = Sn.b_2.p(statement, "theoryAnsweredJson");
                        int activeColumn = Sn.b_2.p(statement, "active");
                        int clientRecordIdColumn = Sn.b_2.p(statement, "clientRecordId");
                        int lessonKeyIdColumn = Sn.b_2.p(statement, "lessonKeyId");
                        int languageColumn = Sn.b_2.p(statement, "language");
                        int isDeletedColumn = Sn.b_2.p(statement, "isDeleted");
                        int dirtyColumn = Sn.b_2.p(statement, "dirty");
                        // Only the first row is read; further rows are left unread, and the result
                        // stays null when step reports none.
                        boolean hasRow = statement.step();
                        String language = null;
                        entity = null;
                        if (hasRow) {
                            // Integer columns are read as long and narrowed to int, so values
                            // outside the int range wrap.
                            int historyId = (int) statement.getLong(historyIdColumn);
                            String lessonId = statement.isNull(lessonIdColumn) ? null : statement.V(lessonIdColumn);
                            Integer unitId = statement.isNull(unitIdColumn) ? null : Integer.valueOf((int) statement.getLong(unitIdColumn));
                            String unitTag = statement.isNull(unitTagColumn) ? null : statement.V(unitTagColumn);
                            int correctScore = (int) statement.getLong(correctScoreColumn);
                            int totalScore = (int) statement.getLong(totalScoreColumn);
                            long startTime = statement.getLong(startTimeColumn);
                            long updateTime = statement.getLong(updateTimeColumn);
                            // Any nonzero value after narrowing counts as true; a stored
                            // 4294967296 narrows to 0 and reads as false.
                            boolean completed = (int) statement.getLong(completedColumn) != 0;
                            String questionsAnsweredJson = statement.isNull(questionsColumn) ? null : statement.V(questionsColumn);
                            String theoryAnsweredJson = statement.isNull(theoryColumn) ? null : statement.V(theoryColumn);
                            boolean active = (int) statement.getLong(activeColumn) != 0;
                            String clientRecordId = statement.isNull(clientRecordIdColumn) ? null : statement.V(clientRecordIdColumn);
                            String lessonKeyId = statement.isNull(lessonKeyIdColumn) ? null : statement.V(lessonKeyIdColumn);
                            // language keeps its null default when the column is NULL.
                            if (!statement.isNull(languageColumn)) {
                                language = statement.V(languageColumn);
                            }
                            boolean isDeleted = (int) statement.getLong(isDeletedColumn) != 0;
                            boolean dirty = (int) statement.getLong(dirtyColumn) != 0;
                            // Argument order must match the constructor exactly; swapped adjacent
                            // Strings or booleans would still compile.
                            entity = new LessonHistoryEntity(historyId, lessonId, unitId, unitTag, correctScore, totalScore,
                                    startTime, updateTime, completed, questionsAnsweredJson, theoryAnsweredJson, active,
                                    clientRecordId, lessonKeyId, language, isDeleted, dirty);
                        }
                    } finally {
                        statement.close();
                    }
                    return entity;
                }
                // Any kind other than 0, 1 or 2 lands here and reads a row exactly as kind 2 does.
                default: {
                    List args = this.args;
                    Z1.c_2 statement = ((Z1.a_2) obj).f0(this.sql);
                    Object entity;
                    try {
                        Iterator iterator = args.iterator();
                        int index = 1;
                        while (iterator.hasNext()) {
                            String arg = (String) iterator.next();
                            if (arg == null) {
                                statement.a(index);
                            } else {
                                statement.p(index, arg);
                            }
                            index++;
                        }
                        int historyIdColumn = Sn.b_2.p(statement, "historyId");
                        int lessonIdColumn = Sn.b_2.p(statement, "lessonId");
                        int unitIdColumn = Sn.b_2.p(statement, "unitId");
                        int unitTagColumn = Sn.b_2.p(statement, "unitTag");
                        int correctScoreColumn = Sn.b_2.p(statement, "correctScore");
                        int totalScoreColumn = Sn.b_2.p(statement, "totalScore");
                        int startTimeColumn = Sn.b_2.p(statement, "startTime");
                        int updateTimeColumn = Sn.b_2.p(statement, "updateTime");
                        int completedColumn = Sn.b_2.p(statement, "completed");
                        int questionsColumn = Sn.b_2.p(statement, "questionsAnsweredJson");
                        int theoryColumn = Sn.b_2.p(statement, "theoryAnsweredJson");
                        int activeColumn = Sn.b_2.p(statement, "active");
                        int clientRecordIdColumn = Sn.b_2.p(statement, "clientRecordId");
                        int lessonKeyIdColumn = Sn.b_2.p(statement, "lessonKeyId");
                        int languageColumn = Sn.b_2.p(statement, "language");
                        int isDeletedColumn = Sn.b_2.p(statement, "isDeleted");
                        int dirtyColumn = Sn.b_2.p(statement, "dirty");
                        boolean hasRow = statement.step();
                        String language = null;
                        entity = null;
                        if (hasRow) {
                            int historyId = (int) statement.getLong(historyIdColumn);
                            String lessonId = statement.isNull(lessonIdColumn) ? null : statement.V(lessonIdColumn);
                            Integer unitId = statement.isNull(unitIdColumn) ? null : Integer.valueOf((int) statement.getLong(unitIdColumn));
                            String unitTag = statement.isNull(unitTagColumn) ? null : statement.V(unitTagColumn);
                            int correctScore = (int) statement.getLong(correctScoreColumn);
                            int totalScore = (int) statement.getLong(totalScoreColumn);
                            long startTime = statement.getLong(startTimeColumn);
                            long updateTime = statement.getLong(updateTimeColumn);
                            boolean completed = (int) statement.getLong(completedColumn) != 0;
                            String questionsAnsweredJson = statement.isNull(questionsColumn) ? null : statement.V(questionsColumn);
                            String theoryAnsweredJson = statement.isNull(theoryColumn) ? null : statement.V(theoryColumn);
                            boolean active = (int) statement.getLong(activeColumn) != 0;
                            String clientRecordId = statement.isNull(clientRecordIdColumn) ? null : statement.V(clientRecordIdColumn);
                            String lessonKeyId = statement.isNull(lessonKeyIdColumn) ? null : statement.V(lessonKeyIdColumn);
                            if (!statement.isNull(languageColumn)) {
                                language = statement.V(languageColumn);
                            }
                            boolean isDeleted = (int) statement.getLong(isDeletedColumn) != 0;
                            boolean dirty = (int) statement.getLong(dirtyColumn) != 0;
                            entity = new LessonHistoryEntity(historyId, lessonId, unitId, unitTag, correctScore, totalScore,
                                    startTime, updateTime, completed, questionsAnsweredJson, theoryAnsweredJson, active,
                                    clientRecordId, lessonKeyId, language, isDeleted, dirty);
                        }
                    } finally {
                        statement.close();
                    }
                    return entity;
                }
            }
            // Reached only by kinds 0 and 1; the row-reading branches return before this.
            return Bo.B_2.a;
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw only lets the compiler see that the block ends
            // here.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the statement without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable is thrown unchanged.
        throw (T) thrown;
    }
}
