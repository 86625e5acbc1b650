/*
 * VocabError subtype with a null message held in INSTANCE. equals looks only at the type and
 * hashCode is constant, so the value can be matched by equality as well as by type.
 */
package syrevel;

public final class GuestTokenInvalid extends VocabError {
    public static final GuestTokenInvalid INSTANCE = new GuestTokenInvalid(null);

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GuestTokenInvalid)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1459271585;
    }

    @Override
    public final String toString() {
        return "GuestTokenInvalid";
    }

    public GuestTokenInvalid(String str) {
        super(str);
    }
}
