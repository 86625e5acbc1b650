/*
 * VocabError for an unknown source. It equals any other SourceUnknownError regardless of message,
 * and INSTANCE is a single shared object constructed with a null message.
 */
package syrevel;

public final class SourceUnknownError extends VocabError {

    public static final SourceUnknownError INSTANCE = new SourceUnknownError(null);

    public SourceUnknownError(String message) {
        super(message);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof SourceUnknownError) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return -1788294952;
    }

    public final String toString() {
        return "SourceUnknown";
    }

}
