/*
 * VocabError constant with a null message, reached via INSTANCE. Equality depends only on the type
 * and the hash never changes, so instances are interchangeable.
 */
package syrevel;

public final class MissingWordIdentity extends VocabError {
    public static final MissingWordIdentity INSTANCE = new MissingWordIdentity(null);

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MissingWordIdentity)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 401329367;
    }

    @Override
    public final String toString() {
        return "MissingWordIdentity";
    }

    public MissingWordIdentity(String str) {
        super(str);
    }
}
