/*
 * VocabError subtype with a null message, offered as INSTANCE. Because equals only tests the type
 * and hashCode returns a constant, extra instances made through the public constructor stay equal
 * to it.
 */
package syrevel;

public final class DevToolForbidden extends VocabError {
    public static final DevToolForbidden INSTANCE = new DevToolForbidden(null);

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DevToolForbidden)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1922704739;
    }

    @Override
    public final String toString() {
        return "DevToolForbidden";
    }

    public DevToolForbidden(String str) {
        super(str);
    }
}
