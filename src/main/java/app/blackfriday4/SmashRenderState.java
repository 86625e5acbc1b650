/*
 * Holds rendering inputs as an immutable snapshot: ten boolean flags; ints for art, labels,
 * percentages and crack level; a board tilt angle; and a PriceMode. Two static tables hold four
 * drawable resources and four string resources. equals compares every field, and hashCode mixes
 * them in the same constructor order. So two snapshots built from the same arguments and the same
 * PriceMode instance compare equal and hash alike.
 */
package app.blackfriday4;

import app.dispatch.HashUtils;
import com.belmevex.heyjapan.R;
import svg.util.SvgUtils;

public final class SmashRenderState {
  /**
   * Holds four drawable resources read by index, so valid indices are 0 to 3. final fixes only the
   * array reference; its entries can still be reassigned.
   */
  public static final int[] ICON_RES_IDS = {
      R.drawable.ch_boxer,
      R.drawable.ch_garment,
      R.drawable.ch_sneaker,
      R.drawable.ch_skateboard
  };
  /**
   * Holds four string resources, the same length as ICON_RES_IDS, so an index valid for one table
   * is valid for the other.
   */
  public static final int[] LABEL_RES_IDS = {
      R.string.black_friday3_boxing_likes_you,
      R.string.black_friday3_skate_history,
      R.string.black_friday3_street_trend,
      R.string.black_friday3_hype_watch
  };

  public final boolean idle;
  public final boolean floored;
  public final boolean chipBottomLeft;
  public final boolean timerVisible;
  public final boolean floorDecor;
  public final boolean progressVisible;
  public final boolean shardsVisible;
  public final boolean hammerVisible;
  public final boolean hintPillVisible;
  public final float boardTiltDeg;
  public final boolean chipTopRight;
  /**
   * lanmelixArt, lanmelixA11yLabel, bubbleArt and ctaLabel are plain ints. This class stores and
   * compares them without checking them against ICON_RES_IDS or LABEL_RES_IDS.
   */
  public final int lanmelixArt;
  public final int lanmelixA11yLabel;
  public final int bubbleArt;
  public final int ctaLabel;
  public final int percent;
  public final int progressPercent;
  public final int crackLevel;
  public final PriceMode priceMode;

  /**
   * Parameter order differs from field declaration order. equals, hashCode and toString use this
   * parameter order, and callers must pass arguments in it, because many neighbouring parameters
   * share a type and a swap would not be caught by the compiler.
   */
  public SmashRenderState(
      boolean idle,
      boolean floored,
      int lanmelixArt,
      int lanmelixA11yLabel,
      int bubbleArt,
      int ctaLabel,
      boolean hintPillVisible,
      int percent,
      int crackLevel,
      float boardTiltDeg,
      boolean chipTopRight,
      boolean chipBottomLeft,
      int progressPercent,
      PriceMode priceMode,
      boolean timerVisible,
      boolean floorDecor,
      boolean progressVisible,
      boolean hammerVisible,
      boolean shardsVisible
  ) {
    // Values are stored with no validation, so percent, progressPercent and crackLevel keep any
    // int, including negatives or values over 100.
    this.idle = idle;
    this.floored = floored;
    this.lanmelixArt = lanmelixArt;
    this.lanmelixA11yLabel = lanmelixA11yLabel;
    this.bubbleArt = bubbleArt;
    this.ctaLabel = ctaLabel;
    this.hintPillVisible = hintPillVisible;
    this.percent = percent;
    this.crackLevel = crackLevel;
    this.boardTiltDeg = boardTiltDeg;
    this.chipTopRight = chipTopRight;
    this.chipBottomLeft = chipBottomLeft;
    this.progressPercent = progressPercent;
    this.priceMode = priceMode;
    this.timerVisible = timerVisible;
    this.floorDecor = floorDecor;
    this.progressVisible = progressVisible;
    this.hammerVisible = hammerVisible;
    this.shardsVisible = shardsVisible;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof SmashRenderState)) return false;
    SmashRenderState that = (SmashRenderState) o;
    if (this.idle != that.idle) return false;
    if (this.floored != that.floored) return false;
    if (this.lanmelixArt != that.lanmelixArt) return false;
    if (this.lanmelixA11yLabel != that.lanmelixA11yLabel) return false;
    if (this.bubbleArt != that.bubbleArt) return false;
    if (this.ctaLabel != that.ctaLabel) return false;
    if (this.hintPillVisible != that.hintPillVisible) return false;
    if (this.percent != that.percent) return false;
    if (this.crackLevel != that.crackLevel) return false;
    // boardTiltDeg uses Float.compare, so NaN equals NaN, and 0.0f and -0.0f count as distinct
    // tilts.
    if (Float.compare(this.boardTiltDeg, that.boardTiltDeg) != 0) return false;
    if (this.chipTopRight != that.chipTopRight) return false;
    if (this.chipBottomLeft != that.chipBottomLeft) return false;
    if (this.progressPercent != that.progressPercent) return false;
    // This is a reference comparison, so states are equal only when both hold the same PriceMode
    // instance.
    if (this.priceMode != that.priceMode) return false;
    if (this.timerVisible != that.timerVisible) return false;
    if (this.floorDecor != that.floorDecor) return false;
    if (this.progressVisible != that.progressVisible) return false;
    if (this.hammerVisible != that.hammerVisible) return false;
    return this.shardsVisible == that.shardsVisible;
  }

  @Override public int hashCode() {
    // Seeds with idle times 31 and folds each later field through the combine helpers with
    // multiplier 31. Boolean.hashCode(shardsVisible) is added at the end.
    int result = Boolean.hashCode(this.idle) * 31;
    result = HashUtils.hashBooleanCombine(result, 31, this.floored);
    result = HashUtils.hashIntCombine(this.lanmelixArt, result, 31);
    result = HashUtils.hashIntCombine(this.lanmelixA11yLabel, result, 31);
    result = HashUtils.hashIntCombine(this.bubbleArt, result, 31);
    result = HashUtils.hashIntCombine(this.ctaLabel, result, 31);
    result = HashUtils.hashBooleanCombine(result, 31, this.hintPillVisible);
    result = HashUtils.hashIntCombine(this.percent, result, 31);
    result = HashUtils.hashIntCombine(this.crackLevel, result, 31);
    result = SvgUtils.hashFloatCombine(this.boardTiltDeg, result, 31);
    result = HashUtils.hashBooleanCombine(result, 31, this.chipTopRight);
    result = HashUtils.hashBooleanCombine(result, 31, this.chipBottomLeft);
    result = HashUtils.hashIntCombine(this.progressPercent, result, 31);
    // priceMode's own hashCode is added to the running result before multiplying by 31. priceMode
    // must therefore be non-null here, even though equals and toString accept null.
    result = (this.priceMode.hashCode() + result) * 31;
    result = HashUtils.hashBooleanCombine(result, 31, this.timerVisible);
    result = HashUtils.hashBooleanCombine(result, 31, this.floorDecor);
    result = HashUtils.hashBooleanCombine(result, 31, this.progressVisible);
    result = HashUtils.hashBooleanCombine(result, 31, this.hammerVisible);
    return Boolean.hashCode(this.shardsVisible) + result;
  }

  /**
   * Some labels are shortened: lanmelixArt prints as lanmelix, lanmelixA11yLabel as lanmelixA11y, bubbleArt as
   * bubble and ctaLabel as cta.
   */
  @Override public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each field prints as name=value, comma-separated, in constructor order.
    builder.append("EventBlackFridaySmashRender(");
    builder.append("idle=");
    builder.append(this.idle);
    builder.append(", ");
    builder.append("floored=");
    builder.append(this.floored);
    builder.append(", ");
    builder.append("lanmelix=");
    builder.append(this.lanmelixArt);
    builder.append(", ");
    builder.append("lanmelixA11y=");
    builder.append(this.lanmelixA11yLabel);
    builder.append(", ");
    builder.append("bubble=");
    builder.append(this.bubbleArt);
    builder.append(", ");
    builder.append("cta=");
    builder.append(this.ctaLabel);
    builder.append(", ");
    builder.append("hintPillVisible=");
    builder.append(this.hintPillVisible);
    builder.append(", ");
    builder.append("percent=");
    builder.append(this.percent);
    builder.append(", ");
    builder.append("crackLevel=");
    builder.append(this.crackLevel);
    builder.append(", ");
    builder.append("boardTiltDeg=");
    builder.append(this.boardTiltDeg);
    builder.append(", ");
    builder.append("chipTopRight=");
    builder.append(this.chipTopRight);
    builder.append(", ");
    builder.append("chipBottomLeft=");
    builder.append(this.chipBottomLeft);
    builder.append(", ");
    builder.append("progressPercent=");
    builder.append(this.progressPercent);
    builder.append(", ");
    builder.append("priceMode=");
    // priceMode prints through its own toString, or as null when it is null.
    builder.append(this.priceMode);
    builder.append(", ");
    builder.append("timerVisible=");
    builder.append(this.timerVisible);
    builder.append(", ");
    builder.append("floorDecor=");
    builder.append(this.floorDecor);
    builder.append(", ");
    builder.append("progressVisible=");
    builder.append(this.progressVisible);
    builder.append(", ");
    builder.append("hammerVisible=");
    builder.append(this.hammerVisible);
    builder.append(", ");
    builder.append("shardsVisible=");
    builder.append(this.shardsVisible);
    builder.append(")");
    return builder.toString();
  }

}
