/*
 * VocabError for a word absent from the session. Instances differ only in their message, which
 * equals ignores, so INSTANCE and any new instance compare equal and hash alike.
 */
package syrevel;

public final class WordNotInSessionError extends VocabError {

    public static final WordNotInSessionError INSTANCE = new WordNotInSessionError(null);

    public WordNotInSessionError(String message) {
        super(message);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof WordNotInSessionError) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return -1428452737;
    }

    public final String toString() {
        return "WordNotInSession";
    }

}
