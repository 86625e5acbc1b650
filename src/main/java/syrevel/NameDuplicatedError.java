/*
 * Checked VocabError signalling a duplicated name. All instances compare equal whatever their
 * message, and the shared INSTANCE keeps the stack trace captured when the class was initialized.
 */
package syrevel;

public final class NameDuplicatedError extends VocabError {

    public static final NameDuplicatedError INSTANCE = new NameDuplicatedError(null);

    public NameDuplicatedError(String message) {
        super(message);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof NameDuplicatedError) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return 206646683;
    }

    public final String toString() {
        return "NameDuplicated";
    }

}
