/*
 * VocabError for a word absent from a notebook. equals accepts any instance of this type, the hash
 * is a fixed constant, and INSTANCE is constructed once with a null message.
 */
package syrevel;

public final class WordNotInNotebookError extends VocabError {

    public static final WordNotInNotebookError INSTANCE = new WordNotInNotebookError(null);

    public WordNotInNotebookError(String message) {
        super(message);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof WordNotInNotebookError) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return -1155885294;
    }

    public final String toString() {
        return "WordNotInNotebook";
    }

}
