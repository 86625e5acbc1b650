/*
 * Immutable value of six settings, three flags and three counts, compared by all six fields, with
 * a shared DEFAULT instance. The constructor stores its arguments as given without range checks,
 * so callers must supply sensible counts.
 */
package syrevel;

public final class BelmeRiaSurveyConfig {
  public final boolean enabled;
  public final boolean firstQuit;
  public final boolean done;
  public final int doneAfter;
  public final int doneMaxSessions;
  public final int gapDays;

  /**
   * DEFAULT turns on all three flags and sets doneAfter to 1, doneMaxSessions to 2 and gapDays to
   * 1.
   */
  public static final BelmeRiaSurveyConfig DEFAULT = new BelmeRiaSurveyConfig(true, true, true, 1, 2, 1);

  public BelmeRiaSurveyConfig(boolean enabled, boolean firstQuit, boolean done, int doneAfter, int doneMaxSessions, int gapDays) {
    this.enabled = enabled;
    this.firstQuit = firstQuit;
    this.done = done;
    this.doneAfter = doneAfter;
    this.doneMaxSessions = doneMaxSessions;
    this.gapDays = gapDays;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof BelmeRiaSurveyConfig)) return false;
    BelmeRiaSurveyConfig o = (BelmeRiaSurveyConfig) other;
    if (this.enabled != o.enabled) return false;
    if (this.firstQuit != o.firstQuit) return false;
    if (this.done != o.done) return false;
    if (this.doneAfter != o.doneAfter) return false;
    if (this.doneMaxSessions != o.doneMaxSessions) return false;
    if (this.gapDays != o.gapDays) return false;
    return true;
  }

  @Override
  public final int hashCode() {
    // Combines the fields in declaration order with the usual 31 multiplier; Boolean.hashCode
    // gives 1231 for true and 1237 for false, so flipping any flag changes the result, and equal
    // configs always hash alike.
    int result = Boolean.hashCode(this.enabled);
    result = 31 * result + Boolean.hashCode(this.firstQuit);
    result = 31 * result + Boolean.hashCode(this.done);
    result = 31 * result + this.doneAfter;
    result = 31 * result + this.doneMaxSessions;
    result = 31 * result + this.gapDays;
    return result;
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("BelmeRiaSurveyConfig(enabled=").append(enabled).append(", firstQuit=").append(firstQuit).append(", done=").append(done).append(", doneAfter=").append(doneAfter).append(", doneMaxSessions=").append(doneMaxSessions).append(", gapDays=").append(gapDays).append(")");
    return sb.toString();
  }
}
