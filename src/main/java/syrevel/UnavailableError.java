/*
 * VocabError with a writesOnly flag. Two errors are equal exactly when their flags match, and the
 * hash is Boolean.hashCode: 1231 for true and 1237 for false.
 */
package syrevel;

public final class UnavailableError extends VocabError {

    public final boolean writesOnly;

    public UnavailableError(boolean writesOnly) {
        super(null);
        this.writesOnly = writesOnly;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof UnavailableError) {
            return this.writesOnly == ((UnavailableError) other).writesOnly;
        }
        return false;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.writesOnly);
    }

    public final String toString() {
        return "Unavailable(writesOnly=" + this.writesOnly + ")";
    }

}
