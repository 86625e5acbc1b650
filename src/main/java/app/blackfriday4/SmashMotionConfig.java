/*
 * Holds the smash animation durations in milliseconds as an immutable value, from swing and impact
 * through board bounce, screen shake, pops, fades, nudge and progress, plus particles and loops
 * switches. DEFAULT holds tuned timings, and ZERO sets every duration to 0 with both switches off.
 * The constructor, the field declarations, equals, hashCode and toString all use the same order,
 * which keeps the positional DEFAULT and ZERO argument lists easy to match with the fields. A new
 * field should be added to each of them.
 */
package app.blackfriday4;

import app.dispatch.HashUtils;
import svg.util.SvgUtils;

public final class SmashMotionConfig {
  /**
   * In order: swing 380, impact 212, boardBounce 320, screenShake 200, percentPop 200, lanmelixFade
   * 160, lanmelixPop 340, bubblePop 280, lanmelixNudge 260, progress 220 ms. particles and loops are on.
   */
  public static final SmashMotionConfig DEFAULT = new SmashMotionConfig(
    380L,
    212L,
    320L,
    200L,
    200L,
    160L,
    340L,
    280L,
    260L,
    220L,
    true,
    true
  );

  /**
   * Every duration is 0 and both particles and loops are false, in the same argument order as
   * DEFAULT.
   */
  public static final SmashMotionConfig ZERO = new SmashMotionConfig(
    0L,
    0L,
    0L,
    0L,
    0L,
    0L,
    0L,
    0L,
    0L,
    0L,
    false,
    false
  );

  public final long swingMs;
  public final long impactMs;
  public final long boardBounceMs;
  public final long screenShakeMs;
  public final long percentPopMs;
  public final long lanmelixFadeMs;

  public final long lanmelixPopMs;

  public final long bubblePopMs;
  public final long lanmelixNudgeMs;
  public final long progressMs;
  public final boolean particles;
  public final boolean loops;

  /**
   * Takes twelve positional parameters, ten longs then two booleans. Because the longs share a
   * type, swapping two of them is not caught by the compiler and silently changes which timing is
   * which.
   */
  public SmashMotionConfig(
    long swingMs,
    long impactMs,
    long boardBounceMs,
    long screenShakeMs,
    long percentPopMs,
    long lanmelixFadeMs,
    long lanmelixPopMs,
    long bubblePopMs,
    long lanmelixNudgeMs,
    long progressMs,
    boolean particles,
    boolean loops
  ) {
    // Values are stored as given, with no range checks, so negative durations are accepted.
    this.swingMs = swingMs;
    this.impactMs = impactMs;
    this.boardBounceMs = boardBounceMs;
    this.screenShakeMs = screenShakeMs;
    this.percentPopMs = percentPopMs;
    this.lanmelixFadeMs = lanmelixFadeMs;
    this.lanmelixPopMs = lanmelixPopMs;
    this.bubblePopMs = bubblePopMs;
    this.lanmelixNudgeMs = lanmelixNudgeMs;
    this.progressMs = progressMs;
    this.particles = particles;
    this.loops = loops;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof SmashMotionConfig)) return false;
    SmashMotionConfig that = (SmashMotionConfig) o;
    // Checks the fields in declaration order and returns false at the first mismatch; every field
    // is a primitive, so == is exact here.
    if (this.swingMs != that.swingMs) return false;
    if (this.impactMs != that.impactMs) return false;
    if (this.boardBounceMs != that.boardBounceMs) return false;
    if (this.screenShakeMs != that.screenShakeMs) return false;
    if (this.percentPopMs != that.percentPopMs) return false;
    if (this.lanmelixFadeMs != that.lanmelixFadeMs) return false;
    if (this.lanmelixPopMs != that.lanmelixPopMs) return false;
    if (this.bubblePopMs != that.bubblePopMs) return false;
    if (this.lanmelixNudgeMs != that.lanmelixNudgeMs) return false;
    if (this.progressMs != that.progressMs) return false;
    if (this.particles != that.particles) return false;
    if (this.loops != that.loops) return false;
    return true;
  }

  @Override public int hashCode() {
    // Seeds with swingMs times 31 and folds each later duration through the SvgUtils combine
    // helpers, and particles through HashUtils, each with multiplier 31. Boolean.hashCode(loops)
    // is added without a multiply.
    int result = Long.hashCode(this.swingMs) * 31;
    result = SvgUtils.hashLongCombine(result, 31, this.impactMs);
    result = SvgUtils.hashLongCombine(result, 31, this.boardBounceMs);
    result = SvgUtils.hashLongCombine(result, 31, this.screenShakeMs);
    result = SvgUtils.hashLongCombine(result, 31, this.percentPopMs);
    result = SvgUtils.hashLongCombine(result, 31, this.lanmelixFadeMs);
    result = SvgUtils.hashLongCombine(result, 31, this.lanmelixPopMs);
    result = SvgUtils.hashLongCombine(result, 31, this.bubblePopMs);
    result = SvgUtils.hashLongCombine(result, 31, this.lanmelixNudgeMs);
    result = SvgUtils.hashLongCombine(result, 31, this.progressMs);
    result = HashUtils.hashBooleanCombine(result, 31, this.particles);
    return Boolean.hashCode(this.loops) + result;
  }

  @Override public String toString() {
    StringBuilder builder = new StringBuilder();
    // The printed label is EventBlackFridaySmashMotion, and each field prints as name=value,
    // separated by commas.
    builder.append("EventBlackFridaySmashMotion(");
    builder.append("swingMs=");
    builder.append(this.swingMs);
    builder.append(", ");
    builder.append("impactMs=");
    builder.append(this.impactMs);
    builder.append(", ");
    builder.append("boardBounceMs=");
    builder.append(this.boardBounceMs);
    builder.append(", ");
    builder.append("screenShakeMs=");
    builder.append(this.screenShakeMs);
    builder.append(", ");
    builder.append("percentPopMs=");
    builder.append(this.percentPopMs);
    builder.append(", ");
    builder.append("lanmelixFadeMs=");
    builder.append(this.lanmelixFadeMs);
    builder.append(", ");
    builder.append("lanmelixPopMs=");
    builder.append(this.lanmelixPopMs);
    builder.append(", ");
    builder.append("bubblePopMs=");
    builder.append(this.bubblePopMs);
    builder.append(", ");
    builder.append("lanmelixNudgeMs=");
    builder.append(this.lanmelixNudgeMs);
    builder.append(", ");
    builder.append("progressMs=");
    builder.append(this.progressMs);
    builder.append(", ");
    builder.append("particles=");
    builder.append(this.particles);
    builder.append(", ");
    builder.append("loops=");
    builder.append(this.loops);
    builder.append(")");
    return builder.toString();
  }
}
