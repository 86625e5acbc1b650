/*
 * AccentColor variant that refers to a theme attribute by its resource id; two instances are equal
 * exactly when their ids match.
 */
package app.theme.remote;

import text.StringConcat;

public final class Attr implements AccentColor {
    public final int attrRes;

    public Attr(int attrRes) {
        this.attrRes = attrRes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof Attr) && this.attrRes == ((Attr) obj).attrRes;
        }
        return true;
    }

    /**
     * Uses only attrRes, matching equals.
     */
    public final int hashCode() {
        return Integer.hashCode(this.attrRes);
    }

    public final String toString() {
        return StringConcat.enclose(this.attrRes, "Attr(attrRes=", ")");
    }
}
