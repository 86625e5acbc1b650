/*
 * VocabError for an unfinished session. Instances are interchangeable under equals and hashCode,
 * and the shared INSTANCE holds the stack trace from when the class was first initialized.
 */
package syrevel;

public final class SessionNotCompletedError extends VocabError {

    public static final SessionNotCompletedError INSTANCE = new SessionNotCompletedError(null);

    public SessionNotCompletedError(String message) {
        super(message);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof SessionNotCompletedError) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return 532577495;
    }

    public final String toString() {
        return "SessionNotCompleted";
    }

}
