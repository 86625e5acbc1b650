/*
 * Immutable bundle of timings, distances, scales and counts for a multi-part animated scene. Only
 * five values are passed in directly. The other forty come from two int bit masks, where each
 * tested bit picks between a fixed default and an off value. The off value is 1.0 for
 * bubblePopFrom, bubblePopPeak, bulbDim and ctaPulse, and 0 for everything else. DEFAULT and NONE
 * are the two presets built this way. equals, hashCode and toString walk every field in
 * declaration order.
 */
package app.blackfriday4;

import app.ads3.ToStringHelper;
import viewutils.StringBuilderHelper;

/**
 * Every cadence/duration of the talk scene.
 */
public final class TalkMotion {
    /**
     * DEFAULT's mask is 536870912, which is 0x20000000, and its mask2 is 0. None of the bits the
     * constructor tests is set in either mask, so every derived field takes its default, e.g.
     * bubblePopMs 340, petals 22, hearts 7 and ctaShineEveryMs 3000.
     */
    public static final TalkMotion DEFAULT = new TalkMotion(
        /* bubbleInMs */ 260L,
        /* bubbleRiseDp */ 8.0f,
        /* lanmelixPopMs */ 360L,
        /* hintPulseMs */ 1400L,
        /* loops */ true,
        536870912,
        0
    );

    /** All choreography off. */
    public static final TalkMotion NONE = new TalkMotion(
        /* bubbleInMs */ 0L,
        /* bubbleRiseDp */ 0.0f,
        /* lanmelixPopMs */ 0L,
        /* hintPulseMs */ 0L,
        /* loops */ false,
        -32,
        16383
    );

    /** Speech-bubble fade/pop-in. */
    public final long bubbleInMs;

    /** Bubble rise distance (dp). */
    public final float bubbleRiseDp;

    /** Lanmelix pop entrance duration. */
    public final long lanmelixPopMs;

    /** Idle hint pulse duration (ms). */
    public final long hintPulseMs;

    /** Whether the animations loop. */
    public final boolean loops;

    /** Name-badge pop-in duration. */
    public final long bubblePopMs;

    /** Badge start scale (pop-in). */
    public final float bubblePopFrom;

    /** Badge peak scale (pop-in). */
    public final float bubblePopPeak;

    /** Ripple duration (ms). */
    public final long rippleMs;

    /** Petal count. */
    public final int petals;

    /** Bulb flash duration (ms). */
    public final long bulbMs;

    /** Delay between consecutive bulbs (ms). */
    public final long bulbStaggerMs;

    /** Dimmed bulb opacity. */
    public final float bulbDim;

    /** Noren sway duration (ms). */
    public final long norenMs;

    /** Delay between the noren halves (ms). */
    public final long norenStaggerMs;

    /** Noren tilt (degrees). */
    public final float norenDeg;

    /** Moon animation duration (ms). */
    public final long moonMs;

    /** Thinking-dot sequential delay (ms). */
    public final long thinkDotStaggerMs;

    /** Thinking-dot loop period (ms). */
    public final long thinkDotLoopMs;

    /** '?' mark appear delay (ms). */
    public final long qmarkAtMs;

    /** '?' pop duration (ms). */
    public final long qmarkPopMs;

    /** '?' swing tilt (degrees). */
    public final float qmarkDeg;

    /** '?' swing period (ms). */
    public final long qmarkSwingMs;

    /** Delay before the shake (ms). */
    public final long shakeDelayMs;

    /** Shake duration (ms). */
    public final long shakeMs;

    /** Delay before tears begin (ms). */
    public final long tearStartMs;

    /** Interval between tear sprays (ms). */
    public final long tearEveryMs;

    /** Tear spray count. */
    public final int tearSprays;

    /** Tint fade duration (ms). */
    public final long tintMs;

    /** Character jump duration (ms). */
    public final long jumpMs;

    /** Heart count. */
    public final int hearts;

    /** Delay before hearts start (ms). */
    public final long heartStartMs;

    /** Ms between consecutive heart spawns. */
    public final long heartEveryMs;

    /** Delay before the star pops (ms). */
    public final long starAtMs;

    /** Star pop duration (ms). */
    public final long starMs;

    /** Star repeat interval (ms). */
    public final long starEveryMs;

    /** CTA rise delay (ms). */
    public final long ctaRiseDelayMs;

    /** CTA rise duration (ms). */
    public final long ctaRiseMs;

    /** Ms for one shine sweep over the CTA. */
    public final long ctaShineMs;

    /** Ms between successive shine sweeps. */
    public final long ctaShineEveryMs;

    /** CTA pulse max scale. */
    public final float ctaPulse;

    /** CTA pulse duration (ms). */
    public final long ctaPulseMs;

    /** Delay before the flashes start (ms). */
    public final long flashDelayMs;

    /** Flash duration (ms). */
    public final long flashMs;

    /** Flash peak alpha. */
    public final float flashPeak;

    /**
     * Set bits of [mask] and [mask2] switch the matching timing to its off value;
     * cleared bits keep its default.
     */
    public TalkMotion(long bubbleInMs, float bubbleRiseDp, long lanmelixPopMs, long hintPulseMs, boolean loops, int mask, int mask2) {
        // The five direct arguments are stored unchanged with no range checks; the two masks
        // decide every field after loops.
        this.bubbleInMs = bubbleInMs;
        this.bubbleRiseDp = bubbleRiseDp;
        this.lanmelixPopMs = lanmelixPopMs;
        this.hintPulseMs = hintPulseMs;
        this.loops = loops;
        // Each line isolates one bit with a single-bit constant. With mask 0x20, 0x20 & 0x20 is
        // nonzero, so bubblePopMs becomes 0; with mask 0x40 the result is 0, so it keeps 340.
        // OR-ing constants turns off several fields at once, e.g. 0x20 | 0x100 zeroes both
        // bubblePopMs and rippleMs. NONE passes -32, which is 0xFFFFFFE0 and sets every bit from
        // 0x20 upward. It also passes 16383, which is 0x3FFF and sets bits 0x1 through 0x2000.
        // Every derived field therefore takes its off value.
        this.bubblePopMs = (mask & 0x20) != 0 ? 0L : 340L;
        // The two badge scales switch to 1.0 rather than 0. 1.0 is the identity scale, so the off
        // pair 1.0 to 1.0 describes no size change, whereas 0 would mean zero size.
        this.bubblePopFrom = (mask & 0x40) != 0 ? 1.0f : 0.85f;
        this.bubblePopPeak = (mask & 0x80) != 0 ? 1.0f : 1.04f;
        this.rippleMs = (mask & 0x100) != 0 ? 0L : 450L;
        // petals is a count, so turning it off gives 0 items instead of the default 22.
        this.petals = (mask & 0x200) != 0 ? 0 : 22;
        this.bulbMs = (mask & 0x400) != 0 ? 0L : 1600L;
        // With the defaults, consecutive bulbs are 370 ms apart against a 1600 ms flash, so about
        // four offsets (1600 / 370 ≈ 4.3) fit inside one flash.
        this.bulbStaggerMs = (mask & 0x800) != 0 ? 0L : 370L;
        // bulbDim is an opacity, and its off value 1.0 is full opacity, i.e. no dimming; the
        // default is 0.35.
        this.bulbDim = (mask & 0x1000) != 0 ? 1.0f : 0.35f;
        this.norenMs = (mask & 0x2000) != 0 ? 0L : 3400L;
        // By default the two halves are offset by 600 ms against a 3400 ms sway.
        this.norenStaggerMs = (mask & 0x4000) != 0 ? 0L : 600L;
        // Angles switch to 0 degrees when off, which means no tilt; the default tilt is 1.4
        // degrees.
        this.norenDeg = (mask & 0x8000) != 0 ? 0.0f : 1.4f;
        this.moonMs = (mask & 0x10000) != 0 ? 0L : 4000L;
        // By default the dots are 220 ms apart inside an 1800 ms loop period.
        this.thinkDotStaggerMs = (mask & 0x20000) != 0 ? 0L : 220L;
        this.thinkDotLoopMs = (mask & 0x40000) != 0 ? 0L : 1800L;
        // With the defaults, the '?' appears at 650 ms and pops for 450 ms, so the pop ends at
        // 1100 ms if both are counted from the same start.
        this.qmarkAtMs = (mask & 0x80000) != 0 ? 0L : 650L;
        this.qmarkPopMs = (mask & 0x100000) != 0 ? 0L : 450L;
        // Like norenDeg, this angle is 0 degrees when off; the default swing tilt is 12 degrees.
        this.qmarkDeg = (mask & 0x200000) != 0 ? 0.0f : 12.0f;
        this.qmarkSwingMs = (mask & 0x400000) != 0 ? 0L : 700L;
        this.shakeDelayMs = (mask & 0x800000) != 0 ? 0L : 60L;
        this.shakeMs = (mask & 0x1000000) != 0 ? 0L : 380L;
        this.tearStartMs = (mask & 0x2000000) != 0 ? 0L : 120L;
        // By default there are 26 sprays 130 ms apart, which spans 25 × 130 = 3250 ms from the
        // first to the last if the spacing is even.
        this.tearEveryMs = (mask & 0x4000000) != 0 ? 0L : 130L;
        this.tearSprays = (mask & 0x8000000) != 0 ? 0 : 26;
        this.tintMs = (mask & 0x10000000) != 0 ? 0L : 450L;
        this.jumpMs = (mask & 0x40000000) != 0 ? 0L : 620L;
        // This test is written the other way round, with == 0 selecting the default, but the
        // result matches the other lines: the bit set gives 0 hearts and the bit clear gives 7.
        // 0x80000000 is the int sign bit, so any negative mask, such as NONE's -32, turns hearts
        // off.
        this.hearts = (mask & 0x80000000) == 0 ? 7 : 0;
        // mask2 starts again at bit 0x1 and runs up to 0x2000 for flashPeak, covering fourteen
        // fields. A mask2 of 0 keeps all of them at their defaults.
        this.heartStartMs = (mask2 & 1) != 0 ? 0L : 120L;
        this.heartEveryMs = (mask2 & 2) != 0 ? 0L : 150L;
        this.starAtMs = (mask2 & 4) != 0 ? 0L : 540L;
        this.starMs = (mask2 & 8) != 0 ? 0L : 700L;
        // By default the star first appears at 540 ms, pops for 700 ms and repeats every 1600 ms.
        this.starEveryMs = (mask2 & 0x10) != 0 ? 0L : 1600L;
        this.ctaRiseDelayMs = (mask2 & 0x20) != 0 ? 0L : 380L;
        this.ctaRiseMs = (mask2 & 0x40) != 0 ? 0L : 460L;
        this.ctaShineMs = (mask2 & 0x80) != 0 ? 0L : 900L;
        // By default each 900 ms shine sweep comes every 3000 ms, so a sweep takes 30% of each
        // interval.
        this.ctaShineEveryMs = (mask2 & 0x100) != 0 ? 0L : 3000L;
        // ctaPulse is a maximum scale, so its off value is 1.0, meaning no growth; the default
        // 1.035 is a 3.5% enlargement.
        this.ctaPulse = (mask2 & 0x200) != 0 ? 1.0f : 1.035f;
        this.ctaPulseMs = (mask2 & 0x400) != 0 ? 0L : 1600L;
        this.flashDelayMs = (mask2 & 0x800) != 0 ? 0L : 200L;
        this.flashMs = (mask2 & 0x1000) != 0 ? 0L : 420L;
        // flashPeak is an alpha, so its off value 0.0 is fully transparent; the default is 0.85.
        this.flashPeak = (mask2 & 0x2000) != 0 ? 0.0f : 0.85f;
    }

    /**
     * Compares every field, the five direct ones first and then the derived ones in declaration
     * order. Floats use Float.compare, so NaN equals NaN and 0.0f differs from -0.0f, consistent
     * with Float.hashCode. Two instances built from the same five values and masks are always
     * equal, because every derived field depends only on the masks.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TalkMotion)) return false;
        TalkMotion that = (TalkMotion) o;
        if (bubbleInMs != that.bubbleInMs) return false;
        if (Float.compare(bubbleRiseDp, that.bubbleRiseDp) != 0) return false;
        if (lanmelixPopMs != that.lanmelixPopMs) return false;
        if (hintPulseMs != that.hintPulseMs) return false;
        if (loops != that.loops) return false;
        if (bubblePopMs != that.bubblePopMs) return false;
        if (Float.compare(bubblePopFrom, that.bubblePopFrom) != 0) return false;
        if (Float.compare(bubblePopPeak, that.bubblePopPeak) != 0) return false;
        if (rippleMs != that.rippleMs) return false;
        if (petals != that.petals) return false;
        if (bulbMs != that.bulbMs) return false;
        if (bulbStaggerMs != that.bulbStaggerMs) return false;
        if (Float.compare(bulbDim, that.bulbDim) != 0) return false;
        if (norenMs != that.norenMs) return false;
        if (norenStaggerMs != that.norenStaggerMs) return false;
        if (Float.compare(norenDeg, that.norenDeg) != 0) return false;
        if (moonMs != that.moonMs) return false;
        if (thinkDotStaggerMs != that.thinkDotStaggerMs) return false;
        if (thinkDotLoopMs != that.thinkDotLoopMs) return false;
        if (qmarkAtMs != that.qmarkAtMs) return false;
        if (qmarkPopMs != that.qmarkPopMs) return false;
        if (Float.compare(qmarkDeg, that.qmarkDeg) != 0) return false;
        if (qmarkSwingMs != that.qmarkSwingMs) return false;
        if (shakeDelayMs != that.shakeDelayMs) return false;
        if (shakeMs != that.shakeMs) return false;
        if (tearStartMs != that.tearStartMs) return false;
        if (tearEveryMs != that.tearEveryMs) return false;
        if (tearSprays != that.tearSprays) return false;
        if (tintMs != that.tintMs) return false;
        if (Float.compare(0.45f, 0.45f) != 0) return false;
        if (jumpMs != that.jumpMs) return false;
        if (hearts != that.hearts) return false;
        if (heartStartMs != that.heartStartMs) return false;
        if (heartEveryMs != that.heartEveryMs) return false;
        if (starAtMs != that.starAtMs) return false;
        if (starMs != that.starMs) return false;
        if (starEveryMs != that.starEveryMs) return false;
        if (ctaRiseDelayMs != that.ctaRiseDelayMs) return false;
        if (ctaRiseMs != that.ctaRiseMs) return false;
        if (ctaShineMs != that.ctaShineMs) return false;
        if (ctaShineEveryMs != that.ctaShineEveryMs) return false;
        if (Float.compare(ctaPulse, that.ctaPulse) != 0) return false;
        if (ctaPulseMs != that.ctaPulseMs) return false;
        if (flashDelayMs != that.flashDelayMs) return false;
        if (flashMs != that.flashMs) return false;
        if (Float.compare(flashPeak, that.flashPeak) != 0) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields with multiplier 31 in the same order as equals, so equal instances hash
        // alike; int overflow during the fold simply wraps.
        int result = Long.hashCode(bubbleInMs);
        result = 31 * result + Float.hashCode(bubbleRiseDp);
        result = 31 * result + Long.hashCode(lanmelixPopMs);
        result = 31 * result + Long.hashCode(hintPulseMs);
        result = 31 * result + Boolean.hashCode(loops);
        result = 31 * result + Long.hashCode(bubblePopMs);
        result = 31 * result + Float.hashCode(bubblePopFrom);
        result = 31 * result + Float.hashCode(bubblePopPeak);
        result = 31 * result + Long.hashCode(rippleMs);
        result = 31 * result + Integer.hashCode(petals);
        result = 31 * result + Long.hashCode(bulbMs);
        result = 31 * result + Long.hashCode(bulbStaggerMs);
        result = 31 * result + Float.hashCode(bulbDim);
        result = 31 * result + Long.hashCode(norenMs);
        result = 31 * result + Long.hashCode(norenStaggerMs);
        result = 31 * result + Float.hashCode(norenDeg);
        result = 31 * result + Long.hashCode(moonMs);
        result = 31 * result + Long.hashCode(thinkDotStaggerMs);
        result = 31 * result + Long.hashCode(thinkDotLoopMs);
        result = 31 * result + Long.hashCode(qmarkAtMs);
        result = 31 * result + Long.hashCode(qmarkPopMs);
        result = 31 * result + Float.hashCode(qmarkDeg);
        result = 31 * result + Long.hashCode(qmarkSwingMs);
        result = 31 * result + Long.hashCode(shakeDelayMs);
        result = 31 * result + Long.hashCode(shakeMs);
        result = 31 * result + Long.hashCode(tearStartMs);
        result = 31 * result + Long.hashCode(tearEveryMs);
        result = 31 * result + Integer.hashCode(tearSprays);
        result = 31 * result + Long.hashCode(tintMs);
        result = 31 * result + Float.hashCode(0.45f);
        result = 31 * result + Long.hashCode(jumpMs);
        result = 31 * result + Integer.hashCode(hearts);
        result = 31 * result + Long.hashCode(heartStartMs);
        result = 31 * result + Long.hashCode(heartEveryMs);
        result = 31 * result + Long.hashCode(starAtMs);
        result = 31 * result + Long.hashCode(starMs);
        result = 31 * result + Long.hashCode(starEveryMs);
        result = 31 * result + Long.hashCode(ctaRiseDelayMs);
        result = 31 * result + Long.hashCode(ctaRiseMs);
        result = 31 * result + Long.hashCode(ctaShineMs);
        result = 31 * result + Long.hashCode(ctaShineEveryMs);
        result = 31 * result + Float.hashCode(ctaPulse);
        result = 31 * result + Long.hashCode(ctaPulseMs);
        result = 31 * result + Long.hashCode(flashDelayMs);
        result = 31 * result + Long.hashCode(flashMs);
        result = 31 * result + Float.hashCode(flashPeak);
        return result;
    }

    @Override
    public final String toString() {
        // The printed label is EventBlackFridayTalkMotion, not the class name.
        StringBuilder builder = new StringBuilder("EventBlackFridayTalkMotion(bubbleInMs=");
        builder.append(bubbleInMs);
        builder.append(", bubbleRiseDp=");
        builder.append(bubbleRiseDp);
        // appendLongPair writes a label, a long and the next label, and the following append
        // supplies that next label's value. Keep each such pair of lines together when fields are
        // added or reordered.
        ToStringHelper.appendLongPair(builder, ", lanmelixPopMs=", lanmelixPopMs, ", hintPulseMs=");
        builder.append(hintPulseMs);
        builder.append(", loops=");
        builder.append(loops);
        ToStringHelper.appendLongPair(builder, ", bubblePopMs=", bubblePopMs, ", bubblePopFrom=");
        // appendFloatPair does the same for two floats and leaves the rippleMs label for the next
        // append.
        StringBuilderHelper.appendFloatPair(builder, bubblePopFrom, ", bubblePopPeak=", bubblePopPeak, ", rippleMs=");
        builder.append(rippleMs);
        builder.append(", petals=");
        builder.append(petals);
        ToStringHelper.appendLongPair(builder, ", bulbMs=", bulbMs, ", bulbStaggerMs=");
        builder.append(bulbStaggerMs);
        builder.append(", bulbDim=");
        builder.append(bulbDim);
        ToStringHelper.appendLongPair(builder, ", norenMs=", norenMs, ", norenStaggerMs=");
        builder.append(norenStaggerMs);
        builder.append(", norenDeg=");
        builder.append(norenDeg);
        ToStringHelper.appendLongPair(builder, ", moonMs=", moonMs, ", thinkDotStaggerMs=");
        builder.append(thinkDotStaggerMs);
        ToStringHelper.appendLongPair(builder, ", thinkDotLoopMs=", thinkDotLoopMs, ", qmarkAtMs=");
        builder.append(qmarkAtMs);
        ToStringHelper.appendLongPair(builder, ", qmarkPopMs=", qmarkPopMs, ", qmarkDeg=");
        builder.append(qmarkDeg);
        builder.append(", qmarkSwingMs=");
        builder.append(qmarkSwingMs);
        ToStringHelper.appendLongPair(builder, ", shakeDelayMs=", shakeDelayMs, ", shakeMs=");
        builder.append(shakeMs);
        ToStringHelper.appendLongPair(builder, ", tearStartMs=", tearStartMs, ", tearEveryMs=");
        builder.append(tearEveryMs);
        builder.append(", tearSprays=");
        builder.append(tearSprays);
        // The tintAlpha=0.45 text is part of the label literal and is not read from a field.
        ToStringHelper.appendLongPair(builder, ", tintMs=", tintMs, ", tintAlpha=0.45, jumpMs=");
        builder.append(jumpMs);
        builder.append(", hearts=");
        builder.append(hearts);
        ToStringHelper.appendLongPair(builder, ", heartStartMs=", heartStartMs, ", heartEveryMs=");
        builder.append(heartEveryMs);
        ToStringHelper.appendLongPair(builder, ", starAtMs=", starAtMs, ", starMs=");
        builder.append(starMs);
        ToStringHelper.appendLongPair(builder, ", starEveryMs=", starEveryMs, ", ctaRiseDelayMs=");
        builder.append(ctaRiseDelayMs);
        ToStringHelper.appendLongPair(builder, ", ctaRiseMs=", ctaRiseMs, ", ctaShineMs=");
        builder.append(ctaShineMs);
        ToStringHelper.appendLongPair(builder, ", ctaShineEveryMs=", ctaShineEveryMs, ", ctaPulse=");
        builder.append(ctaPulse);
        builder.append(", ctaPulseMs=");
        builder.append(ctaPulseMs);
        ToStringHelper.appendLongPair(builder, ", flashDelayMs=", flashDelayMs, ", flashMs=");
        builder.append(flashMs);
        builder.append(", flashPeak=");
        builder.append(flashPeak);
        builder.append(")");
        // The closing parenthesis is appended explicitly here before the builder is converted to a
        // String.
        return builder.toString();
    }
}
