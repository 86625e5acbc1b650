/*
 * Immutable value object of four booleans: hidden, platinum, sold and variantOn. Two instances are
 * equal only when all four flags match, and hashCode is derived from exactly those four flags.
 * toString prints each flag by name for logging.
 */
package app.platinum.pron;

import app.dispatch.HashUtils;

import svg.util.SvgUtils;

public final class FilterInputs {
    public final boolean hidden;
    public final boolean platinum;
    public final boolean sold;
    public final boolean variantOn;

    public FilterInputs(boolean hidden, boolean platinum, boolean sold, boolean variantOn) {
        this.hidden = hidden;
        this.platinum = platinum;
        this.sold = sold;
        this.variantOn = variantOn;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FilterInputs)) {
            return false;
        }
        FilterInputs other = (FilterInputs) obj;
        if (hidden != other.hidden) {
            return false;
        }
        if (platinum != other.platinum) {
            return false;
        }
        if (sold != other.sold) {
            return false;
        }
        return variantOn == other.variantOn;
    }

    @Override
    public final int hashCode() {
        // Uses only the four fields that equals compares, in the same order, with 31 as the
        // multiplier at each step, so equal inputs give equal hashes.
        int r0 = HashUtils.hashBooleanCombine(HashUtils.hashBooleanCombine(Boolean.hashCode(this.hidden) * 31, 31, this.platinum), 31, this.sold);
        return Boolean.hashCode(this.variantOn) + r0;
    }

    @Override
    public final String toString() {
        // The text begins with "Inputs(hidden=" rather than the class name.
        // SvgUtils.appendBooleans appends sold, variantOn and the closing parenthesis.
        StringBuilder sb = new StringBuilder("Inputs(hidden=");
        sb.append(this.hidden);
        sb.append(", platinum=");
        sb.append(this.platinum);
        sb.append(", sold=");
        return SvgUtils.appendBooleans(sb, this.sold, ", variantOn=", this.variantOn, ")");
    }
}
