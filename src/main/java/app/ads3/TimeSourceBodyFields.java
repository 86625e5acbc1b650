/*
 * An immutable record of three long clock readings with value equality over all three. Its hash is
 * built with an SvgUtils helper, and its text comes from a StringBuilder chain that HashUtils
 * finishes.
 */
package app.ads3;

import app.dispatch.HashUtils;
import svg.util.SvgUtils;

public final class TimeSourceBodyFields {
    public final long currentTimeMillis;
    public final long nanoTime;
    public final long uptimeMillis;

    public TimeSourceBodyFields(long currentTimeMillis, long nanoTime, long uptimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
        this.nanoTime = nanoTime;
        this.uptimeMillis = uptimeMillis;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TimeSourceBodyFields)) return false;
        TimeSourceBodyFields that = (TimeSourceBodyFields) other;
        // Plain long comparison; all three readings must match for two records to be equal.
        if (this.currentTimeMillis != that.currentTimeMillis) return false;
        if (this.nanoTime != that.nanoTime) return false;
        return this.uptimeMillis == that.uptimeMillis;
    }

    @Override
    public final int hashCode() {
        // Adds the uptime hash to SvgUtils.hashLongCombine, which is given the currentTimeMillis
        // hash times 31, the multiplier 31 and nanoTime.
        return Long.hashCode(this.uptimeMillis)
            + SvgUtils.hashLongCombine(Long.hashCode(this.currentTimeMillis) * 31, 31, this.nanoTime);
    }

    @Override
    public final String toString() {
        // Starts a builder with the first label and value and the nanoTime label, appends
        // nanoTime, then has HashUtils.finishWithLong complete the text with the uptime label, its
        // value and the closing parenthesis.
        return HashUtils.finishWithLong(
            SvgUtils.newStringBuilderWithLong("TimeSourceBodyFields(currentTimeMillis=", this.currentTimeMillis, ", nanoTime=")
                .append(this.nanoTime),
            ", uptimeMillis=",
            this.uptimeMillis,
            ")"
        );
    }
}
