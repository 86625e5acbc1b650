/*
 * Shared VocabError subtype whose INSTANCE has a null message. Two FeatureUnavailable objects are
 * always equal and hash alike, and toString yields the bare class name rather than any message.
 */
package syrevel;

public final class FeatureUnavailable extends VocabError {
    public static final FeatureUnavailable INSTANCE = new FeatureUnavailable(null);

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FeatureUnavailable)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -988885007;
    }

    @Override
    public final String toString() {
        return "FeatureUnavailable";
    }

    public FeatureUnavailable(String str) {
        super(str);
    }
}
