/*
 * Value object tying a name to an int attribute id and a TokenKind; two tokens are equal when all
 * three match.
 */
package app.reminder;

import app.dispatch.HashUtils;

import text.StringConcat;

public final class BelmeRiaToken {
    public final int attr;
    public final TokenKind kind;
    public final String name;

    /**
     * Argument order is name, id, kind; name must be non-null, since equals and hashCode
     * dereference it.
     */
    public BelmeRiaToken(String str, int i, TokenKind kind) {
        this.name = str;
        this.attr = i;
        this.kind = kind;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BelmeRiaToken)) {
            return false;
        }
        BelmeRiaToken belmeRiaToken = (BelmeRiaToken) obj;
        return this.name.equals(belmeRiaToken.name) && this.attr == belmeRiaToken.attr && this.kind == belmeRiaToken.kind;
    }

    public final int hashCode() {
        // Mixes all three fields that equals compares, so equal tokens always hash alike.
        return this.kind.hashCode() + HashUtils.combine(this.attr, this.name.hashCode() * 31, 31);
    }

    public final String toString() {
        StringBuilder p = StringConcat.builderOf(this.attr, "BelmeRiaToken(name=", this.name, ", attr=", ", kind=");
        p.append(this.kind);
        p.append(")");
        return p.toString();
    }
}
