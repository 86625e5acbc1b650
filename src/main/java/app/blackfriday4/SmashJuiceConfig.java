/*
 * Holds the smash feedback settings as an immutable value: hit stop, percent roll and pop, combo
 * pop, fever flash, rays and glow, plus two on/off flags. DEFAULT holds tuned values. ZERO sets
 * times and alphas to 0, both pop factors to 1 and both flags to false. The fields are declared in
 * a different order from the constructor parameters, and equals, hashCode and toString follow the
 * constructor order, so a new field needs placing in all three.
 */
package app.blackfriday4;

import app.dispatch.HashUtils;
import svg.util.SvgUtils;

public final class SmashJuiceConfig {

  /**
   * Arguments are positional in constructor order: hitStopMs 50, percentRollMs 250, percentPop
   * 1.15, comboPopMs 160, comboPop 1.3, feverFlashMs 240, feverFlashAlpha 0.35, feverRaysTurnMs
   * 4000, feverGlowAlpha 0.12, aimShards true and combo true.
   */
  public static final SmashJuiceConfig DEFAULT = new SmashJuiceConfig(50L, 250L, 1.15f, 160L, 1.3f, 240L, 0.35f, 4000L, 0.12f, true, true);

  /**
   * The pop factors are 1, the neutral multiplier, while alphas and durations are 0 and both flags
   * are off; the argument order matches DEFAULT.
   */
  public static final SmashJuiceConfig ZERO = new SmashJuiceConfig(0L, 0L, 1f, 0L, 1f, 0L, 0f, 0L, 0f, false, false);

  public final boolean combo;
  public final long feverFlashMs;
  public final float feverFlashAlpha;
  public final long feverRaysTurnMs;
  public final float feverGlowAlpha;
  public final long hitStopMs;
  public final long percentRollMs;
  public final float percentPop;
  public final long comboPopMs;
  public final float comboPop;
  public final boolean aimShards;

  /**
   * Parameter order differs from field declaration order, so positional construction must follow
   * this list, not the field list.
   */
  public SmashJuiceConfig(
    long hitStopMs,
    long percentRollMs,
    float percentPop,
    long comboPopMs,
    float comboPop,
    long feverFlashMs,
    float feverFlashAlpha,
    long feverRaysTurnMs,
    float feverGlowAlpha,
    boolean aimShards,
    boolean combo
  ) {
    this.hitStopMs = hitStopMs;
    this.percentRollMs = percentRollMs;
    this.percentPop = percentPop;
    this.comboPopMs = comboPopMs;
    this.comboPop = comboPop;
    this.feverFlashMs = feverFlashMs;
    this.feverFlashAlpha = feverFlashAlpha;
    this.feverRaysTurnMs = feverRaysTurnMs;
    this.feverGlowAlpha = feverGlowAlpha;
    this.aimShards = aimShards;
    this.combo = combo;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof SmashJuiceConfig)) return false;
    final SmashJuiceConfig that = (SmashJuiceConfig) o;
    if (this.hitStopMs != that.hitStopMs) return false;
    if (this.percentRollMs != that.percentRollMs) return false;
    // Float fields use Float.compare, which treats NaN as equal to itself and tells 0.0f apart
    // from -0.0f.
    if (Float.compare(this.percentPop, that.percentPop) != 0) return false;
    if (this.comboPopMs != that.comboPopMs) return false;
    if (Float.compare(this.comboPop, that.comboPop) != 0) return false;
    if (this.feverFlashMs != that.feverFlashMs) return false;
    if (Float.compare(this.feverFlashAlpha, that.feverFlashAlpha) != 0) return false;
    if (this.feverRaysTurnMs != that.feverRaysTurnMs) return false;
    if (Float.compare(this.feverGlowAlpha, that.feverGlowAlpha) != 0) return false;
    if (this.aimShards != that.aimShards) return false;
    return this.combo == that.combo;
  }

  @Override public int hashCode() {
    // Starts from hitStopMs times 31 and folds the longs, the floats and aimShards through the
    // combine helpers with multiplier 31. Boolean.hashCode(combo) is added at the end.
    int result = Long.hashCode(this.hitStopMs) * 31;
    result = SvgUtils.hashLongCombine(result, 31, this.percentRollMs);
    result = SvgUtils.hashFloatCombine(this.percentPop, result, 31);
    result = SvgUtils.hashLongCombine(result, 31, this.comboPopMs);
    result = SvgUtils.hashFloatCombine(this.comboPop, result, 31);
    result = SvgUtils.hashLongCombine(result, 31, this.feverFlashMs);
    result = SvgUtils.hashFloatCombine(this.feverFlashAlpha, result, 31);
    result = SvgUtils.hashLongCombine(result, 31, this.feverRaysTurnMs);
    result = SvgUtils.hashFloatCombine(this.feverGlowAlpha, result, 31);
    result = HashUtils.hashBooleanCombine(result, 31, this.aimShards);
    return Boolean.hashCode(this.combo) + result;
  }

  @Override public String toString() {
    final StringBuilder builder = new StringBuilder();
    // Printed under the label EventBlackFridaySmashJuice, with each field as name=value.
    builder.append("EventBlackFridaySmashJuice(");
    builder.append("hitStopMs=");
    builder.append(this.hitStopMs);
    builder.append(", ");
    builder.append("percentRollMs=");
    builder.append(this.percentRollMs);
    builder.append(", ");
    builder.append("percentPop=");
    builder.append(this.percentPop);
    builder.append(", ");
    builder.append("comboPopMs=");
    builder.append(this.comboPopMs);
    builder.append(", ");
    builder.append("comboPop=");
    builder.append(this.comboPop);
    builder.append(", ");
    builder.append("feverFlashMs=");
    builder.append(this.feverFlashMs);
    builder.append(", ");
    builder.append("feverFlashAlpha=");
    builder.append(this.feverFlashAlpha);
    builder.append(", ");
    builder.append("feverRaysTurnMs=");
    builder.append(this.feverRaysTurnMs);
    builder.append(", ");
    builder.append("feverGlowAlpha=");
    builder.append(this.feverGlowAlpha);
    builder.append(", ");
    builder.append("aimShards=");
    builder.append(this.aimShards);
    builder.append(", ");
    builder.append("combo=");
    builder.append(this.combo);
    builder.append(")");
    return builder.toString();
  }
}
