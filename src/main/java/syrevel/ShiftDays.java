/*
 * SetWordsResult carrying a day count. Any int, including zero or a negative number, is accepted.
 * Equality compares the count alone, and the hash is the count itself, so ShiftDays(3) hashes to
 * 3.
 */
package syrevel;

public final class ShiftDays implements SetWordsResult {

    public final int days;

    public ShiftDays(int days) {
        this.days = days;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ShiftDays)) {
            return false;
        }
        return this.days == ((ShiftDays) other).days;
    }

    public final int hashCode() {
        return Integer.hashCode(this.days);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ShiftDays(days=");
        sb.append(this.days);
        sb.append(")");
        return sb.toString();
    }
}
