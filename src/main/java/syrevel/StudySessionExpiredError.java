/*
 * VocabError for an expired study session. Equality ignores the message and depends only on the
 * type, consistent with the fixed hash, and INSTANCE is a shared object with a null message.
 */
package syrevel;

public final class StudySessionExpiredError extends VocabError {

    public static final StudySessionExpiredError INSTANCE = new StudySessionExpiredError(null);

    public StudySessionExpiredError(String message) {
        super(message);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof StudySessionExpiredError) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return 1674394689;
    }

    public final String toString() {
        return "StudySessionExpired";
    }

}
