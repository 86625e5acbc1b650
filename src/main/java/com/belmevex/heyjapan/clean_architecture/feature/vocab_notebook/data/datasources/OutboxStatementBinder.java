package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources;

/**
 * Runs one of three fixed SQL statements on a connection: 0 deletes a cache entry, 1 records a
 * failed attempt, any other value updates a payload.
 */
public final class OutboxStatementBinder
        implements Po.l {
    public final int statementKind;
    public final String firstValue;
    public final String secondValue;

    /**
     * The argument order differs from the field order: both strings come first, then
     * statementKind.
     */
    public OutboxStatementBinder(String firstValue, String secondValue, int statementKind) {
        this.statementKind = statementKind;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.statementKind) {
            case 0: {
                deleteCacheEntry((Z1.a_2) obj);
                return Bo.B_2.a;
            }
            case 1: {
                recordFailedAttempt((Z1.a_2) obj);
                return Bo.B_2.a;
            }
            default: {
                updatePayload((Z1.a_2) obj);
                return Bo.B_2.a;
            }
        }
    }

    private void deleteCacheEntry(Z1.a_2 sqlConnection) {
        Z1.c_2 sqlStatement = sqlConnection.f0("DELETE FROM vocab_notebook_cache WHERE owner_key = ? AND cache_key = ?");
        try {
            String str = this.firstValue;
            // A null value binds SQL NULL, and "= NULL" matches no row, so the delete then removes
            // nothing.
            if (str == null) {
                sqlStatement.a(1);
            } else {
                sqlStatement.p(1, str);
            }
            String str2 = this.secondValue;
            if (str2 == null) {
                sqlStatement.a(2);
            } else {
                sqlStatement.p(2, str2);
            }
            sqlStatement.step();
        } finally {
            // Closing in finally releases the statement even when binding or step throws.
            sqlStatement.close();
        }
    }

    private void recordFailedAttempt(Z1.a_2 sqlConnection) {
        // attempt_count is raised in place, so repeated failures for one client_record_id add up.
        Z1.c_2 sqlStatement = sqlConnection.f0("UPDATE vocab_notebook_outbox SET attempt_count = attempt_count + 1, last_error = ? WHERE client_record_id = ?");
        try {
            String str = this.firstValue;
            if (str == null) {
                sqlStatement.a(1);
            } else {
                sqlStatement.p(1, str);
            }
            String str2 = this.secondValue;
            if (str2 == null) {
                sqlStatement.a(2);
            } else {
                sqlStatement.p(2, str2);
            }
            sqlStatement.step();
        } finally {
            sqlStatement.close();
        }
    }

    private void updatePayload(Z1.a_2 sqlConnection) {
        Z1.c_2 sqlStatement = sqlConnection.f0("UPDATE vocab_notebook_outbox SET payload_json = ? WHERE client_record_id = ?");
        try {
            sqlStatement.p(1, this.firstValue);
            String str = this.secondValue;
            if (str == null) {
                sqlStatement.a(2);
            } else {
                sqlStatement.p(2, str);
            }
            sqlStatement.step();
        } finally {
            sqlStatement.close();
        }
    }
}
