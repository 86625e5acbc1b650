/*
 * Immutable set of end-of-game buttons: a required primary EndAction, an optional secondary one
 * and a close flag.
 */
package vocab.notebook;

import app.helpers.StringHelpers;

public final class BelmeRiaGameEndButtons {
    public final boolean close;
    public final EndAction primary;
    public final EndAction secondary;

    public BelmeRiaGameEndButtons(EndAction primary, EndAction secondary, boolean close) {
        this.primary = primary;
        this.secondary = secondary;
        this.close = close;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BelmeRiaGameEndButtons)) {
            return false;
        }
        BelmeRiaGameEndButtons belmeRiaGameEndButtons = (BelmeRiaGameEndButtons) obj;
        // EndAction values are compared by reference, so equal sets need the same objects.
        if (this.primary != belmeRiaGameEndButtons.primary || this.secondary != belmeRiaGameEndButtons.secondary || this.close != belmeRiaGameEndButtons.close) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // primary is dereferenced and must be non-null, while a null secondary counts as 0; the
        // close flag's hash is added after the second multiply by 31.
        int hashCode = this.primary.hashCode() * 31;
        EndAction secondaryButton = this.secondary;
        return Boolean.hashCode(this.close) + ((hashCode + (secondaryButton == null ? 0 : secondaryButton.hashCode())) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("BelmeRiaGameEndButtons(primary=");
        sb.append(this.primary);
        sb.append(", secondary=");
        // A missing secondary is printed as null.
        sb.append(this.secondary);
        sb.append(", close=");
        return StringHelpers.finishBoolean(sb, this.close, ")");
    }
}
