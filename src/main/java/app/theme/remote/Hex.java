/*
 * AccentColor variant holding a color as one packed ARGB int, compared by value.
 */
package app.theme.remote;

import text.StringConcat;

public final class Hex implements AccentColor {
    public final int argb;

    /**
     * Opaque colors such as 0xFF112233 are negative ints here, and equals and hashCode handle them
     * like any other int.
     */
    public Hex(int argb) {
        this.argb = argb;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Hex)) {
            return false;
        }
        return this.argb == ((Hex) obj).argb;
    }

    public final int hashCode() {
        return Integer.hashCode(this.argb);
    }

    public final String toString() {
        return StringConcat.enclose(this.argb, "Hex(argb=", ")");
    }
}
