/*
 * VocabError subtype exposed as INSTANCE with a null message. Equality checks only the type and
 * the hash never varies, so a freshly constructed CollectionNotFound still equals the shared one.
 */
package syrevel;

public final class CollectionNotFound extends VocabError {
    public static final CollectionNotFound INSTANCE = new CollectionNotFound(null);

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CollectionNotFound)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1274970716;
    }

    @Override
    public final String toString() {
        return "CollectionNotFound";
    }

    public CollectionNotFound(String str) {
        super(str);
    }
}
