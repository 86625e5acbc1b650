/*
 * SlashLaunch is an immutable value holding eight floats: a start and a duration fraction, start
 * and end x positions, base and apex y positions, a starting rotation and a spin. equals compares
 * each field with Float.compare in declaration order, and hashCode folds the same fields in the
 * same order with the factor 31. Both therefore agree on NaN and signed zeros. No field is checked
 * for range, so any float, including negative or NaN values, is stored as given.
 */
package vocab.notebook;

public final class SlashLaunch {
  public final float startFraction;
  public final float durationFraction;
  public final float startXDp;
  public final float endXDp;
  public final float baseYDp;
  public final float apexYDp;
  public final float startRotationDeg;
  public final float spinDeg;

  public SlashLaunch(
      float startFraction,
      float durationFraction,
      float startXDp,
      float endXDp,
      float baseYDp,
      float apexYDp,
      float startRotationDeg,
      float spinDeg
  ) {
    this.startFraction = startFraction;
    this.durationFraction = durationFraction;
    this.startXDp = startXDp;
    this.endXDp = endXDp;
    this.baseYDp = baseYDp;
    this.apexYDp = apexYDp;
    this.startRotationDeg = startRotationDeg;
    this.spinDeg = spinDeg;
  }

  public boolean equals(Object obj) {
    if (this != obj) {
      if (obj instanceof SlashLaunch) {
        SlashLaunch that = (SlashLaunch)obj;
        // The fields are checked one at a time, so the first one that differs ends the comparison.
        // NaN equals NaN here, while 0.0F and -0.0F differ.
        if (Float.compare(this.startFraction, that.startFraction) != 0) {
          return false;
        } else if (Float.compare(this.durationFraction, that.durationFraction) != 0) {
          return false;
        } else if (Float.compare(this.startXDp, that.startXDp) != 0) {
          return false;
        } else if (Float.compare(this.endXDp, that.endXDp) != 0) {
          return false;
        } else if (Float.compare(this.baseYDp, that.baseYDp) != 0) {
          return false;
        } else if (Float.compare(this.apexYDp, that.apexYDp) != 0) {
          return false;
        } else if (Float.compare(this.startRotationDeg, that.startRotationDeg) != 0) {
          return false;
        } else {
          return Float.compare(this.spinDeg, that.spinDeg) == 0;
        }
      } else {
        return false;
      }
    } else {
      return true;
    }
  }

  public int hashCode() {
    // SlashLaunch with seven zero fields and a spinDeg of 1F hashes to 1065353216, since
    // Float.hashCode(0.0F) is 0 and each multiply by 31 keeps it 0. Larger values wrap silently in
    // int arithmetic.
    int result = Float.hashCode(this.startFraction);
    result = result * 31 + Float.hashCode(this.durationFraction);
    result = result * 31 + Float.hashCode(this.startXDp);
    result = result * 31 + Float.hashCode(this.endXDp);
    result = result * 31 + Float.hashCode(this.baseYDp);
    result = result * 31 + Float.hashCode(this.apexYDp);
    result = result * 31 + Float.hashCode(this.startRotationDeg);
    return result * 31 + Float.hashCode(this.spinDeg);
  }

  public String toString() {
    // The output is labelled BelmeRiaSlashLaunch rather than with the class name, so search logs
    // for that label when tracing values.
    StringBuilder sb = new StringBuilder("BelmeRiaSlashLaunch(")
        .append("startFraction=").append(this.startFraction)
        .append(", durationFraction=").append(this.durationFraction)
        .append(", startXDp=").append(this.startXDp)
        .append(", endXDp=").append(this.endXDp)
        .append(", baseYDp=").append(this.baseYDp)
        .append(", apexYDp=").append(this.apexYDp)
        .append(", startRotationDeg=").append(this.startRotationDeg)
        .append(", spinDeg=").append(this.spinDeg)
        .append(")");
    return sb.toString();
  }
}
