/*
 * VocabError for the no-words case. Equality depends only on the type, so INSTANCE and a freshly
 * built copy with a message compare equal.
 */
package syrevel;

public final class NoWordsError extends VocabError {

    public static final NoWordsError INSTANCE = new NoWordsError(null);

    public NoWordsError(String message) {
        super(message);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof NoWordsError) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return 2042106193;
    }

    public final String toString() {
        return "NoWords";
    }

}
