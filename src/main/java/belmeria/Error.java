/*
 * NotebookUiEvent value holding a single retryable flag. Equality and hash depend only on that
 * flag, so every Error(true) equals every other Error(true). Boolean.hashCode yields 1231 for true
 * and 1237 for false.
 */
package belmeria;

import app.ads3.ToStringHelper;

public final class Error implements NotebookUiEvent {
    public final boolean retryable;

    public Error(boolean retryable) {
        this.retryable = retryable;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Error)) {
            return false;
        }
        Error error = (Error) other;
        return this.retryable == error.retryable;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.retryable);
    }

    @Override
    public final String toString() {
        // formatBoolean receives the prefix, the suffix and the flag to build the text.
        return ToStringHelper.formatBoolean("Error(retryable=", ")", this.retryable);
    }
}
