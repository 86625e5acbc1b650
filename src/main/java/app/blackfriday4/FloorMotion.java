/*
 * Immutable bundle of seventeen timings, scales and counts for a sequence of beats: a flash, a
 * scaled stamp, a pop-in with overshoot, a board step, a haptic point, a call-to-action step and
 * repeating tear bursts. Two presets are built once. DEFAULT holds the tuned values. NONE sets
 * every duration, delay, count and the flash peak to zero and every scale to 1. Instances are
 * plain values; equals, hashCode and toString each visit all seventeen fields in constructor
 * order.
 */
package app.blackfriday4;

import app.ads3.ToStringHelper;
import app.dispatch.HashUtils;

/**
 * Every cadence/duration of the floor's beats.
 */
public final class FloorMotion {
    /**
     * DEFAULT beats: stamp at 180 ms, lanmelix at 120 ms, board and haptic together at 560 ms, CTA at
     * 1500 ms.
     */
    public static final FloorMotion DEFAULT = new FloorMotion(
        /* flashPeak */ 0.9f,
        /* flashMs */ 380,
        /* stampFromScale */ 2.6f,
        /* stampUnderScale */ 0.92f,
        /* stampDelayMs */ 180,
        /* stampMs */ 460,
        /* lanmelixFromScale */ 0.7f,
        /* lanmelixPeakScale */ 1.04f,
        /* lanmelixDelayMs */ 120,
        /* lanmelixMs */ 520,
        /* boardAtMs */ 560,
        /* boardMs */ 260,
        /* hapticAtMs */ 560,
        /* ctaDelayMs */ 1500,
        /* ctaMs */ 360,
        /* tearEveryMs */ 420,
        /* tearsPerBurst */ 2
    );

    /**
     * NONE sets the four scale fields to 1, the identity scale, rather than 0. With every
     * duration, delay, tearsPerBurst and flashPeak at 0, its values describe no movement at all.
     */
    public static final FloorMotion NONE = new FloorMotion(
        /* flashPeak */ 0f,
        /* flashMs */ 0,
        /* stampFromScale */ 1f,
        /* stampUnderScale */ 1f,
        /* stampDelayMs */ 0,
        /* stampMs */ 0,
        /* lanmelixFromScale */ 1f,
        /* lanmelixPeakScale */ 1f,
        /* lanmelixDelayMs */ 0,
        /* lanmelixMs */ 0,
        /* boardAtMs */ 0,
        /* boardMs */ 0,
        /* hapticAtMs */ 0,
        /* ctaDelayMs */ 0,
        /* ctaMs */ 0,
        /* tearEveryMs */ 0,
        /* tearsPerBurst */ 0
    );

    /** Flash overlay peak alpha. */
    public final float flashPeak;

    /** Flash duration. */
    public final long flashMs;

    /** Stamp scale-in start. */
    public final float stampFromScale;

    /** Stamp undershoot scale. */
    public final float stampUnderScale;

    /** Stamp impact. */
    public final long stampDelayMs;

    /**
     * Length of the stamp beat in milliseconds: 460 in DEFAULT, 0 in NONE.
     */
    public final long stampMs;

    /** Lanmelix pop-in start scale. */
    public final float lanmelixFromScale;

    /** Lanmelix overshoot peak. */
    public final float lanmelixPeakScale;

    /** Lanmelix beat. */
    public final long lanmelixDelayMs;

    /**
     * Lanmelix beat duration (ms).
     */
    public final long lanmelixMs;

    /** Board beat. */
    public final long boardAtMs;

    /**
     * Length of the board beat in milliseconds: 260 in DEFAULT, starting from boardAtMs 560, and 0
     * in NONE.
     */
    public final long boardMs;

    /** Impact-haptic timing. */
    public final long hapticAtMs;

    /** CTA beat. */
    public final long ctaDelayMs;

    /**
     * Length of the CTA beat in milliseconds: 360 in DEFAULT, after ctaDelayMs 1500.
     */
    public final long ctaMs;

    /** Tear cadence and burst size. */
    public final long tearEveryMs;

    /**
     * Number of tears in each burst. DEFAULT pairs 2 tears with a 420 ms tearEveryMs, which is
     * about 4.8 tears per second; NONE has 0.
     */
    public final int tearsPerBurst;

    /**
     * Stores all seventeen values positionally without checks, so negative milliseconds and any
     * float scale are accepted. Six consecutive long parameters, boardAtMs through tearEveryMs,
     * share a type, so swapping two of them still compiles.
     */
    public FloorMotion(float flashPeak, long flashMs, float stampFromScale, float stampUnderScale, long stampDelayMs, long stampMs, float lanmelixFromScale, float lanmelixPeakScale, long lanmelixDelayMs, long lanmelixMs, long boardAtMs, long boardMs, long hapticAtMs, long ctaDelayMs, long ctaMs, long tearEveryMs, int tearsPerBurst) {
        this.flashPeak = flashPeak;
        this.flashMs = flashMs;
        this.stampFromScale = stampFromScale;
        this.stampUnderScale = stampUnderScale;
        this.stampDelayMs = stampDelayMs;
        this.stampMs = stampMs;
        this.lanmelixFromScale = lanmelixFromScale;
        this.lanmelixPeakScale = lanmelixPeakScale;
        this.lanmelixDelayMs = lanmelixDelayMs;
        this.lanmelixMs = lanmelixMs;
        this.boardAtMs = boardAtMs;
        this.boardMs = boardMs;
        this.hapticAtMs = hapticAtMs;
        this.ctaDelayMs = ctaDelayMs;
        this.ctaMs = ctaMs;
        this.tearEveryMs = tearEveryMs;
        this.tearsPerBurst = tearsPerBurst;
    }

    /**
     * Field-by-field value equality over all seventeen fields. Floats go through Float.compare, so
     * NaN matches NaN and 0.0f differs from -0.0f, consistent with Float.hashCode below.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FloorMotion)) return false;
        FloorMotion that = (FloorMotion) o;
        if (Float.compare(flashPeak, that.flashPeak) != 0) return false;
        if (flashMs != that.flashMs) return false;
        if (Float.compare(stampFromScale, that.stampFromScale) != 0) return false;
        if (Float.compare(stampUnderScale, that.stampUnderScale) != 0) return false;
        if (stampDelayMs != that.stampDelayMs) return false;
        if (stampMs != that.stampMs) return false;
        if (Float.compare(lanmelixFromScale, that.lanmelixFromScale) != 0) return false;
        if (Float.compare(lanmelixPeakScale, that.lanmelixPeakScale) != 0) return false;
        if (lanmelixDelayMs != that.lanmelixDelayMs) return false;
        if (lanmelixMs != that.lanmelixMs) return false;
        if (boardAtMs != that.boardAtMs) return false;
        if (boardMs != that.boardMs) return false;
        if (hapticAtMs != that.hapticAtMs) return false;
        if (ctaDelayMs != that.ctaDelayMs) return false;
        if (ctaMs != that.ctaMs) return false;
        if (tearEveryMs != that.tearEveryMs) return false;
        if (tearsPerBurst != that.tearsPerBurst) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the same fields in the same order as equals with multiplier 31; int overflow
        // during the fold simply wraps.
        int result = Float.hashCode(flashPeak);
        result = 31 * result + Long.hashCode(flashMs);
        result = 31 * result + Float.hashCode(stampFromScale);
        result = 31 * result + Float.hashCode(stampUnderScale);
        result = 31 * result + Long.hashCode(stampDelayMs);
        result = 31 * result + Long.hashCode(stampMs);
        result = 31 * result + Float.hashCode(lanmelixFromScale);
        result = 31 * result + Float.hashCode(lanmelixPeakScale);
        result = 31 * result + Long.hashCode(lanmelixDelayMs);
        result = 31 * result + Long.hashCode(lanmelixMs);
        result = 31 * result + Long.hashCode(boardAtMs);
        result = 31 * result + Long.hashCode(boardMs);
        result = 31 * result + Long.hashCode(hapticAtMs);
        result = 31 * result + Long.hashCode(ctaDelayMs);
        result = 31 * result + Long.hashCode(ctaMs);
        result = 31 * result + Long.hashCode(tearEveryMs);
        result = 31 * result + Integer.hashCode(tearsPerBurst);
        return result;
    }

    @Override
    public final String toString() {
        // The printed label is EventBlackFridayFloorMotion, not the class name, so searches in
        // logs need that literal prefix.
        StringBuilder builder = new StringBuilder("EventBlackFridayFloorMotion(flashPeak=");
        builder.append(flashPeak);
        builder.append(", flashMs=");
        builder.append(flashMs);
        builder.append(", stampFromScale=");
        builder.append(stampFromScale);
        builder.append(", stampUnderScale=");
        builder.append(stampUnderScale);
        // Each appendLongPair call takes a label, a long and the next label, and the line after it
        // supplies that next field's value. Keep each pair of lines together when reordering
        // fields.
        ToStringHelper.appendLongPair(builder, ", stampDelayMs=", stampDelayMs, ", stampMs=");
        builder.append(stampMs);
        builder.append(", lanmelixFromScale=");
        builder.append(lanmelixFromScale);
        builder.append(", lanmelixPeakScale=");
        builder.append(lanmelixPeakScale);
        builder.append(", lanmelixDelayMs=");
        builder.append(lanmelixDelayMs);
        ToStringHelper.appendLongPair(builder, ", lanmelixMs=", lanmelixMs, ", boardAtMs=");
        builder.append(boardAtMs);
        ToStringHelper.appendLongPair(builder, ", boardMs=", boardMs, ", hapticAtMs=");
        builder.append(hapticAtMs);
        ToStringHelper.appendLongPair(builder, ", ctaDelayMs=", ctaDelayMs, ", ctaMs=");
        builder.append(ctaMs);
        ToStringHelper.appendLongPair(builder, ", tearEveryMs=", tearEveryMs, ", tearsPerBurst=");
        // The last int and the closing parenthesis go through HashUtils.appendIntThenString, whose
        // String result is returned as is.
        return HashUtils.appendIntThenString(tearsPerBurst, ")", builder);
    }
}
