/*
 * Holds the offer's eight motion settings as an immutable value: five millisecond timings, two
 * pulse scale factors and an urgent pulse duration. DEFAULT carries tuned values, and ZERO sets
 * every timing to 0 while leaving both scales at 1, the neutral factor. equals, hashCode and
 * toString follow the field declaration order, so a new field must be added to each of them.
 */
package app.blackfriday4;

import svg.util.SvgUtils;

/**
 * Motion timings and scales for the Black Friday offer.
 */
public final class OfferMotionConfig {
  /**
   * Arguments are positional in constructor order: strikeMs 300, dropDelayMs 300, dropMs 450,
   * shineEveryMs 3000, shineMs 700 (an int literal widened by the cast), pulseScale 1.04,
   * urgentPulseScale 1.08 and urgentPulseMs 200.
   */
  public static final OfferMotionConfig DEFAULT = new OfferMotionConfig(
      300L,
      300L,
      450L,
      3000L,
      (long) 700,
      1.04f,
      1.08f,
      200L
  );

  /**
   * Both scales are 1, so scaling by them is a no-op, while every delay and duration is zero.
   */
  public static final OfferMotionConfig ZERO = new OfferMotionConfig(
      0L,
      0L,
      0L,
      0L,
      (long) 0,
      1f,
      1f,
      0L
  );

  public final long strikeMs;
  public final long dropDelayMs;
  public final long dropMs;
  public final long shineEveryMs;
  public final long shineMs;
  public final float pulseScale;
  public final float urgentPulseScale;
  public final long urgentPulseMs;

  public OfferMotionConfig(
      long strikeMs,
      long dropDelayMs,
      long dropMs,
      long shineEveryMs,
      long shineMs,
      float pulseScale,
      float urgentPulseScale,
      long urgentPulseMs
  ) {
    this.strikeMs = strikeMs;
    this.dropDelayMs = dropDelayMs;
    this.dropMs = dropMs;
    this.shineEveryMs = shineEveryMs;
    this.shineMs = shineMs;
    this.pulseScale = pulseScale;
    this.urgentPulseScale = urgentPulseScale;
    this.urgentPulseMs = urgentPulseMs;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof OfferMotionConfig)) return false;
    OfferMotionConfig that = (OfferMotionConfig) o;
    // Compares the longs with != and the floats with Float.compare, and returns false at the first
    // field that differs.
    if (this.strikeMs != that.strikeMs) return false;
    if (this.dropDelayMs != that.dropDelayMs) return false;
    if (this.dropMs != that.dropMs) return false;
    if (this.shineEveryMs != that.shineEveryMs) return false;
    if (this.shineMs != that.shineMs) return false;
    if (Float.compare(this.pulseScale, that.pulseScale) != 0) return false;
    if (Float.compare(this.urgentPulseScale, that.urgentPulseScale) != 0) return false;
    if (this.urgentPulseMs != that.urgentPulseMs) return false;
    return true;
  }

  @Override public int hashCode() {
    // Seeds with strikeMs times 31 and folds each later field through the SvgUtils combine helpers
    // with multiplier 31. urgentPulseMs is added unmultiplied at the end.
    int result = Long.hashCode(this.strikeMs) * 31;
    result = SvgUtils.hashLongCombine(result, 31, this.dropDelayMs);
    result = SvgUtils.hashLongCombine(result, 31, this.dropMs);
    result = SvgUtils.hashLongCombine(result, 31, this.shineEveryMs);
    result = SvgUtils.hashLongCombine(result, 31, this.shineMs);
    result = SvgUtils.hashFloatCombine(this.pulseScale, result, 31);
    result = SvgUtils.hashFloatCombine(this.urgentPulseScale, result, 31);
    return Long.hashCode(this.urgentPulseMs) + result;
  }

  @Override public String toString() {
    StringBuilder builder = new StringBuilder();
    // The printed label is EventBlackFridayOfferMotion, not the class name.
    builder.append("EventBlackFridayOfferMotion(");
    builder.append("strikeMs=");
    builder.append(this.strikeMs);
    builder.append(", ");
    builder.append("dropDelayMs=");
    builder.append(this.dropDelayMs);
    builder.append(", ");
    builder.append("dropMs=");
    builder.append(this.dropMs);
    builder.append(", ");
    builder.append("shineEveryMs=");
    builder.append(this.shineEveryMs);
    builder.append(", ");
    builder.append("shineMs=");
    builder.append(this.shineMs);
    builder.append(", ");
    builder.append("pulseScale=");
    builder.append(this.pulseScale);
    builder.append(", ");
    builder.append("urgentPulseScale=");
    builder.append(this.urgentPulseScale);
    builder.append(", ");
    builder.append("urgentPulseMs=");
    builder.append(this.urgentPulseMs);
    builder.append(")");
    return builder.toString();
  }
}
