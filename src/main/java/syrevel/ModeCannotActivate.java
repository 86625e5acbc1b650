/*
 * Fixed VocabError value exposed as INSTANCE with a null message. equals tests only for the
 * ModeCannotActivate type, hashCode returns a constant, and toString gives the class name.
 */
package syrevel;

public final class ModeCannotActivate extends VocabError {
    public static final ModeCannotActivate INSTANCE = new ModeCannotActivate(null);

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ModeCannotActivate)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 2018044944;
    }

    @Override
    public final String toString() {
        return "ModeCannotActivate";
    }

    public ModeCannotActivate(String str) {
        super(str);
    }
}
