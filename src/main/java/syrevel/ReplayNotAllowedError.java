/*
 * VocabError for a refused replay. Its INSTANCE carries a null message, every instance equals
 * every other, and toString returns only the short name instead of Throwable's class-and-message
 * form.
 */
package syrevel;

public final class ReplayNotAllowedError extends VocabError {

    public static final ReplayNotAllowedError INSTANCE = new ReplayNotAllowedError(null);

    public ReplayNotAllowedError(String message) {
        super(message);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof ReplayNotAllowedError) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return 1439771859;
    }

    public final String toString() {
        return "ReplayNotAllowed";
    }

}
