/*
 * VocabError for a name that is too long. The type alone decides equality and the fixed hash, and
 * INSTANCE is one shared object created with a null message.
 */
package syrevel;

public final class NameTooLongError extends VocabError {

    public static final NameTooLongError INSTANCE = new NameTooLongError(null);

    public NameTooLongError(String message) {
        super(message);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof NameTooLongError) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return 75813966;
    }

    public final String toString() {
        return "NameTooLong";
    }

}
