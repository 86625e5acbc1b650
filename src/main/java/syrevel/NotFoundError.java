/*
 * VocabError meaning something was not found. equals accepts any NotFoundError regardless of its
 * message, consistent with the constant hash, and INSTANCE is a shared object with a null message.
 */
package syrevel;

public final class NotFoundError extends VocabError {

    public static final NotFoundError INSTANCE = new NotFoundError(null);

    public NotFoundError(String message) {
        super(message);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof NotFoundError) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return -326909530;
    }

    public final String toString() {
        return "NotFound";
    }

}
