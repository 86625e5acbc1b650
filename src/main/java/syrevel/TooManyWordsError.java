/*
 * VocabError for too many words. Every instance equals every other, and the shared INSTANCE
 * records its stack trace once, when the class initializes.
 */
package syrevel;

public final class TooManyWordsError extends VocabError {

    public static final TooManyWordsError INSTANCE = new TooManyWordsError(null);

    public TooManyWordsError(String message) {
        super(message);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof TooManyWordsError) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return 69102157;
    }

    public final String toString() {
        return "TooManyWords";
    }

}
