/*
 * Bundles the eleven timing, scale and count settings of one floor sequence into an immutable
 * value with field-by-field equality. Two shared instances are provided: DEFAULT with tuned
 * numbers, and ZERO, whose durations and counts are zero while the two multipliers stay at 1, so
 * scaling by them leaves values unchanged. equals, hashCode and toString all walk the fields in
 * declaration order. A new field has to be added to all three so that equal instances still hash
 * alike.
 */
package app.blackfriday4;

import app.dispatch.HashUtils;
import svg.util.SvgUtils;

public final class FloorSequenceConfig {
  /**
   * Arguments are positional in constructor order: slowMs 300, slowTimeScale 0.35, zoom 1.08,
   * zoomMs, splitAtMs and splitMs 300 each, splitDeg 8, then confettiAtMs, confettiMs 1200,
   * confettiCount 40 and unzoomMs 380. confettiAtMs is 180 + (long)(460 * 0.7f): the float product
   * rounds to 322, the cast keeps 322, and the sum is 502.
   */
  public static final FloorSequenceConfig DEFAULT = new FloorSequenceConfig(
      300L,
      0.35f,
      1.08f,
      300L,
      300L,
      300L,
      8f,
      180L + (long) (460L * 0.7f),
      1200L,
      40,
      380L
  );

  /**
   * The slow and zoom factors are 1 rather than 0, so multiplying by them changes nothing, while
   * every delay, duration and the confetti count are zero.
   */
  public static final FloorSequenceConfig ZERO = new FloorSequenceConfig(
      0L,
      1f,
      1f,
      0L,
      0L,
      0L,
      0f,
      0L,
      0L,
      0,
      0L
  );

  public final long slowMs;
  public final float slowTimeScale;
  public final float zoom;
  public final long zoomMs;
  public final long splitAtMs;
  public final long splitMs;
  public final float splitDeg;
  public final long confettiAtMs;
  public final long confettiMs;
  public final int confettiCount;
  public final long unzoomMs;

  public FloorSequenceConfig(
      long slowMs,
      float slowTimeScale,
      float zoom,
      long zoomMs,
      long splitAtMs,
      long splitMs,
      float splitDeg,
      long confettiAtMs,
      long confettiMs,
      int confettiCount,
      long unzoomMs
  ) {
    this.slowMs = slowMs;
    this.slowTimeScale = slowTimeScale;
    this.zoom = zoom;
    this.zoomMs = zoomMs;
    this.splitAtMs = splitAtMs;
    this.splitMs = splitMs;
    this.splitDeg = splitDeg;
    this.confettiAtMs = confettiAtMs;
    this.confettiMs = confettiMs;
    this.confettiCount = confettiCount;
    this.unzoomMs = unzoomMs;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof FloorSequenceConfig)) return false;
    FloorSequenceConfig that = (FloorSequenceConfig) o;
    // Floats go through Float.compare, so NaN matches NaN and 0.0f differs from -0.0f, unlike with
    // ==.
    return this.slowMs == that.slowMs
        && Float.compare(this.slowTimeScale, that.slowTimeScale) == 0
        && Float.compare(this.zoom, that.zoom) == 0
        && this.zoomMs == that.zoomMs
        && this.splitAtMs == that.splitAtMs
        && this.splitMs == that.splitMs
        && Float.compare(this.splitDeg, that.splitDeg) == 0
        && this.confettiAtMs == that.confettiAtMs
        && this.confettiMs == that.confettiMs
        && this.confettiCount == that.confettiCount
        && this.unzoomMs == that.unzoomMs;
  }

  @Override public int hashCode() {
    // Seeds with slowMs times 31 and threads the running result through the SvgUtils and HashUtils
    // combine helpers, with multiplier 31, for each following field. unzoomMs is added last
    // without a multiply.
    int result = Long.hashCode(this.slowMs) * 31;
    result = SvgUtils.hashFloatCombine(this.slowTimeScale, result, 31);
    result = SvgUtils.hashFloatCombine(this.zoom, result, 31);
    result = SvgUtils.hashLongCombine(result, 31, this.zoomMs);
    result = SvgUtils.hashLongCombine(result, 31, this.splitAtMs);
    result = SvgUtils.hashLongCombine(result, 31, this.splitMs);
    result = SvgUtils.hashFloatCombine(this.splitDeg, result, 31);
    result = SvgUtils.hashLongCombine(result, 31, this.confettiAtMs);
    result = SvgUtils.hashLongCombine(result, 31, this.confettiMs);
    result = HashUtils.hashIntCombine(this.confettiCount, result, 31);
    return Long.hashCode(this.unzoomMs) + result;
  }

  @Override public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("EventBlackFridayFloorSequence(");
    builder.append("slowMs=");
    builder.append(this.slowMs);
    builder.append(", ");
    builder.append("slowTimeScale=");
    builder.append(this.slowTimeScale);
    builder.append(", ");
    builder.append("zoom=");
    builder.append(this.zoom);
    builder.append(", ");
    builder.append("zoomMs=");
    builder.append(this.zoomMs);
    builder.append(", ");
    builder.append("splitAtMs=");
    builder.append(this.splitAtMs);
    builder.append(", ");
    builder.append("splitMs=");
    builder.append(this.splitMs);
    builder.append(", ");
    builder.append("splitDeg=");
    builder.append(this.splitDeg);
    builder.append(", ");
    builder.append("confettiAtMs=");
    builder.append(this.confettiAtMs);
    builder.append(", ");
    builder.append("confettiMs=");
    builder.append(this.confettiMs);
    builder.append(", ");
    builder.append("confettiCount=");
    builder.append(this.confettiCount);
    builder.append(", ");
    builder.append("unzoomMs=");
    builder.append(this.unzoomMs);
    builder.append(")");
    return builder.toString();
  }
}
