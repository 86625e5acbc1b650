/*
 * Stateless VocabError subtype shared as INSTANCE with a null message. Comparison is by type only
 * and the hash is a fixed constant, so every instance is interchangeable.
 */
package syrevel;

public final class DevToolDisabled extends VocabError {
    public static final DevToolDisabled INSTANCE = new DevToolDisabled(null);

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DevToolDisabled)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 977198034;
    }

    @Override
    public final String toString() {
        return "DevToolDisabled";
    }

    public DevToolDisabled(String str) {
        super(str);
    }
}
