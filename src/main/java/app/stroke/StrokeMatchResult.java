/*
 * Immutable record of how a drawn stroke compared with its target: a pass flag, a
 * StrokeMatchReason, mean and max error with their tolerances, and the shift, scale and length
 * ratio. equals, hashCode and toString cover all nine fields. A short constructor builds failed
 * results, and copy derives a result from another one with chosen fields replaced.
 */
package app.stroke;

import app.holder.CharUtils;
import app.viewutils.StringBuilderHelper;

import svg.util.SvgUtils;

public final class StrokeMatchResult {

    public final boolean ok;
    public final StrokeMatchReason reason;
    public final float meanError;
    public final float maxError;
    public final float meanTolerance;
    public final float maxTolerance;
    public final float shift;
    public final float scale;
    public final float lengthRatio;

    @Override
    public final boolean equals(Object o) {
        StrokeMatchResult other;
        // Floats are compared with Float.compare, so NaN equals NaN and 0.0f differs from -0.0f,
        // which keeps equals consistent with Float.hashCode below.
        if (this == o) {
            return true;
        }
        if (!(o instanceof StrokeMatchResult)) {
            return false;
        }
        other = (StrokeMatchResult) o;
        if (this.ok != other.ok) {
            return false;
        }
        if (this.reason != other.reason) {
            return false;
        }
        if (Float.compare(this.meanError, other.meanError) != 0) {
            return false;
        }
        if (Float.compare(this.maxError, other.maxError) != 0) {
            return false;
        }
        if (Float.compare(this.meanTolerance, other.meanTolerance) != 0) {
            return false;
        }
        if (Float.compare(this.maxTolerance, other.maxTolerance) != 0) {
            return false;
        }
        if (Float.compare(this.shift, other.shift) != 0) {
            return false;
        }
        if (Float.compare(this.scale, other.scale) != 0) {
            return false;
        }
        return Float.compare(this.lengthRatio, other.lengthRatio) == 0;
    }

    @Override
    public final int hashCode() {
        // Builds a 31-based hash: ok and reason go in first, each float is then folded in through
        // SvgUtils.hashFloatCombine, and lengthRatio's hash is added last. reason must be
        // non-null, since reason.hashCode() would otherwise throw.
        int result = Boolean.hashCode(this.ok);
        result = ((result * 31) + this.reason.hashCode()) * 31;
        result = SvgUtils.hashFloatCombine(this.meanError, result, 31);
        result = SvgUtils.hashFloatCombine(this.maxError, result, 31);
        result = SvgUtils.hashFloatCombine(this.meanTolerance, result, 31);
        result = SvgUtils.hashFloatCombine(this.maxTolerance, result, 31);
        result = SvgUtils.hashFloatCombine(this.shift, result, 31);
        result = SvgUtils.hashFloatCombine(this.scale, result, 31);
        return result + Float.hashCode(this.lengthRatio);
    }

    @Override
    public final String toString() {
        // The output starts like "StrokeMatchResult(ok=false, reason=..." and lists every field in
        // declaration order, ending with ")".
        StringBuilder sb = new StringBuilder();
        sb.append("StrokeMatchResult(ok=").append(this.ok);
        sb.append(", reason=").append(this.reason);
        sb.append(", meanError=");
        StringBuilderHelper.appendWithFloats(sb, this.meanError, ", maxError=", this.maxError, ", meanTolerance=");
        StringBuilderHelper.appendWithFloats(sb, this.meanTolerance, ", maxTolerance=", this.maxTolerance, ", shift=");
        StringBuilderHelper.appendWithFloats(sb, this.shift, ", scale=", this.scale, ", lengthRatio=");
        return CharUtils.appendInt(sb, this.lengthRatio, ")");
    }

    /**
     * Builds a failed result: ok is false and every error and tolerance is 0. Bit 64 of
     * defaultsMask replaces shift with 0, and bit 128 replaces scale with 1. For example, mask 192
     * gives shift 0 and scale 1 whatever was passed, while mask 0 keeps both arguments.
     * lengthRatio always comes from the argument.
     */
    public StrokeMatchResult(StrokeMatchReason reason, float shift, float scale, float lengthRatio, int defaultsMask) {
        this(false, reason, 0.0f, 0.0f, 0.0f, 0.0f,
                (defaultsMask & 64) != 0 ? 0.0f : shift,
                (defaultsMask & 128) != 0 ? 1.0f : scale,
                lengthRatio);
    }

    // A set bit in copyMask keeps the source's value for that field
    public static StrokeMatchResult copy(StrokeMatchResult source,
                                         boolean ok,
                                         StrokeMatchReason reason,
                                         float meanError,
                                         float maxError,
                                         float meanTolerance,
                                         float maxTolerance,
                                         int copyMask) {
        // Bits 1, 4, 8, 16 and 32 keep ok, meanError, maxError, meanTolerance and maxTolerance
        // from source. For example, mask 5 keeps ok and meanError and takes the other three from
        // the arguments. reason always comes from the argument, and shift, scale and lengthRatio
        // always come from source.
        boolean newOk = (copyMask & 1) != 0 ? source.ok : ok;
        float newMeanError = (copyMask & 4) != 0 ? source.meanError : meanError;
        float newMaxError = (copyMask & 8) != 0 ? source.maxError : maxError;
        float newMeanTolerance = (copyMask & 16) != 0 ? source.meanTolerance : meanTolerance;
        float newMaxTolerance = (copyMask & 32) != 0 ? source.maxTolerance : maxTolerance;
        return new StrokeMatchResult(newOk,
                reason,
                newMeanError,
                newMaxError,
                newMeanTolerance,
                newMaxTolerance,
                source.shift,
                source.scale,
                source.lengthRatio);
    }

    public StrokeMatchResult(boolean ok, StrokeMatchReason reason, float meanError, float maxError, float meanTolerance, float maxTolerance, float shift, float scale, float lengthRatio) {
        this.ok = ok;
        this.reason = reason;
        this.meanError = meanError;
        this.maxError = maxError;
        this.meanTolerance = meanTolerance;
        this.maxTolerance = maxTolerance;
        this.shift = shift;
        this.scale = scale;
        this.lengthRatio = lengthRatio;
    }
}
