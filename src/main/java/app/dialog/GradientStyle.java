/*
 * Immutable value of two int endpoints and a diagonal flag, compared field by field, hashed and
 * printed as Gradient(start=…, end=…, diagonal=…).
 */
package app.dialog;

import app.dispatch.HashUtils;
import app.helpers.StringHelpers;

public final class GradientStyle {

    public final int start;

    public final int end;

    public final boolean diagonal;

    public GradientStyle(int start, int end, boolean diagonal) {
        this.start = start;
        this.end = end;
        this.diagonal = diagonal;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof GradientStyle) {
                GradientStyle style = (GradientStyle) other;
                // Equal only when all three fields match; any other type, including null, falls
                // through to false.
                if (this.start == style.start && this.end == style.end && this.diagonal == style.diagonal) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        int startHash = Integer.hashCode(this.start);
        // Mixes start first, then end through HashUtils.combineHash, and adds
        // Boolean.hashCode(diagonal) last, which is 1231 for true and 1237 for false.
        return Boolean.hashCode(this.diagonal) + HashUtils.combineHash(this.end, startHash * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Gradient(start=");
        builder.append(this.start);
        builder.append(", end=");
        builder.append(this.end);
        builder.append(", diagonal=");
        return StringHelpers.appendBoolAndString(builder, this.diagonal, ")");
    }
}
