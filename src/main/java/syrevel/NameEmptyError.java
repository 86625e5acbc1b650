/*
 * VocabError marking an empty name. equals ignores the message, so any instance matches INSTANCE,
 * whose stack trace is filled once at class initialization.
 */
package syrevel;

public final class NameEmptyError extends VocabError {

    public static final NameEmptyError INSTANCE = new NameEmptyError(null);

    public NameEmptyError(String message) {
        super(message);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof NameEmptyError) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return -1242880213;
    }

    public final String toString() {
        return "NameEmpty";
    }

}
