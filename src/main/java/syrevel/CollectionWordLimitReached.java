/*
 * Fixed VocabError value reached through INSTANCE, built with a null message. Any instance equals
 * any other, all share one constant hash, and toString returns just the class name.
 */
package syrevel;

public final class CollectionWordLimitReached extends VocabError {
    public static final CollectionWordLimitReached INSTANCE = new CollectionWordLimitReached(null);

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CollectionWordLimitReached)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1165792630;
    }

    @Override
    public final String toString() {
        return "CollectionWordLimitReached";
    }

    public CollectionWordLimitReached(String str) {
        super(str);
    }
}
