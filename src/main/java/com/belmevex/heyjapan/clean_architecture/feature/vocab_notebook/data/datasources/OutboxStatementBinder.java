/*
 * Runs one of three fixed SQL statements on a connection, chosen by statementKind and filled from
 * the two strings. Kind 0 deletes one row of the notebook cache, kind 1 counts a failed attempt on
 * an outbox row and records its error, and any other kind replaces an outbox row's payload. Every
 * statement is prepared, bound, stepped once and closed in a finally block, so the statement is
 * released even when binding or stepping throws.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources;

public final class OutboxStatementBinder
        implements kotlin.jvm.functions.Function1 {
    public final int statementKind;
    public final String firstValue;
    public final String secondValue;

    /**
     * The constructor takes the kind last, unlike the field order, so callers pass (firstValue,
     * secondValue, kind).
     */
    public OutboxStatementBinder(String firstValue, String secondValue, int statementKind) {
        this.statementKind = statementKind;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    /**
     * The argument must be an SQLiteConnection, or the cast throws ClassCastException; the result
     * is always Unit.
     */
    @Override
    public final Object invoke(Object obj) {
        switch (this.statementKind) {
            case 0: {
                deleteCacheEntry((androidx.sqlite.SQLiteConnection) obj);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                recordFailedAttempt((androidx.sqlite.SQLiteConnection) obj);
                return kotlin.Unit.INSTANCE;
            }
            // Every kind other than 0 and 1 ends up here, so both 2 and -1 rewrite the payload.
            default: {
                updatePayload((androidx.sqlite.SQLiteConnection) obj);
                return kotlin.Unit.INSTANCE;
            }
        }
    }

    private void deleteCacheEntry(androidx.sqlite.SQLiteConnection sqlConnection) {
        // firstValue fills owner_key and secondValue fills cache_key; a null binds SQL NULL, and
        // since "= NULL" is never true in SQL, that deletes no rows.
        androidx.sqlite.SQLiteStatement sqlStatement = sqlConnection.prepare("DELETE FROM vocab_notebook_cache WHERE owner_key = ? AND cache_key = ?");
        try {
            String str = this.firstValue;
            if (str == null) {
                sqlStatement.bindNull(1);
            } else {
                sqlStatement.bindText(1, str);
            }
            String str2 = this.secondValue;
            if (str2 == null) {
                sqlStatement.bindNull(2);
            } else {
                sqlStatement.bindText(2, str2);
            }
            // Runs the statement once; nothing is read back.
            sqlStatement.step();
        } finally {
            sqlStatement.close();
        }
    }

    private void recordFailedAttempt(androidx.sqlite.SQLiteConnection sqlConnection) {
        // firstValue becomes last_error and secondValue selects the row by client_record_id; the
        // count is raised inside the statement, so no separate read is needed.
        androidx.sqlite.SQLiteStatement sqlStatement = sqlConnection.prepare("UPDATE vocab_notebook_outbox SET attempt_count = attempt_count + 1, last_error = ? WHERE client_record_id = ?");
        try {
            String str = this.firstValue;
            if (str == null) {
                sqlStatement.bindNull(1);
            } else {
                sqlStatement.bindText(1, str);
            }
            String str2 = this.secondValue;
            if (str2 == null) {
                sqlStatement.bindNull(2);
            } else {
                sqlStatement.bindText(2, str2);
            }
            sqlStatement.step();
        } finally {
            sqlStatement.close();
        }
    }

    private void updatePayload(androidx.sqlite.SQLiteConnection sqlConnection) {
        // firstValue holds the new JSON payload and secondValue the client_record_id of the row to
        // change.
        androidx.sqlite.SQLiteStatement sqlStatement = sqlConnection.prepare("UPDATE vocab_notebook_outbox SET payload_json = ? WHERE client_record_id = ?");
        try {
            sqlStatement.bindText(1, this.firstValue);
            String str = this.secondValue;
            if (str == null) {
                sqlStatement.bindNull(2);
            } else {
                sqlStatement.bindText(2, str);
            }
            sqlStatement.step();
        } finally {
            sqlStatement.close();
        }
    }
}
